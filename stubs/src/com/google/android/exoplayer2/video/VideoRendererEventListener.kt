/* Stand-in for the media player library's video renderer listener; i() hands a new input format to it. */
package com.google.android.exoplayer2.video

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation

interface VideoRendererEventListener {
    fun onVideoInputFormatChanged(format: Format, evaluation: DecoderReuseEvaluation?) {}

    class EventDispatcher(val listener: VideoRendererEventListener) {
        companion object {
            @JvmStatic
            fun i(dispatcher: EventDispatcher, format: Format, evaluation: DecoderReuseEvaluation?) =
                dispatcher.listener.onVideoInputFormatChanged(format, evaluation)
        }
    }
}
