/* Stand-in for the media player library's format type; the library is left out, as PostedTask calls members its listeners lack. */
package com.google.android.exoplayer2

class Format
