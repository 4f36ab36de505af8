/* Stand-in for the media player library's decoder reuse result, which no package serves under this name. */
package com.google.android.exoplayer2.decoder

class DecoderReuseEvaluation
