/* Stand-in for the media player library's decoder reuse result; the library is left out with its format type (see Format). */
package com.google.android.exoplayer2.decoder

class DecoderReuseEvaluation
