/* Stand-in for the media player library's audio renderer listener; d() hands a new input format to it. */
package com.google.android.exoplayer2.audio

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation

interface AudioRendererEventListener {
    fun onAudioInputFormatChanged(format: Format, evaluation: DecoderReuseEvaluation?) {}

    class EventDispatcher(val listener: AudioRendererEventListener) {
        companion object {
            @JvmStatic
            fun d(dispatcher: EventDispatcher, format: Format, evaluation: DecoderReuseEvaluation?) =
                dispatcher.listener.onAudioInputFormatChanged(format, evaluation)
        }
    }
}
