/* Stand-in for the media player library's format type, which no package serves under this name. */
package com.google.android.exoplayer2

class Format
