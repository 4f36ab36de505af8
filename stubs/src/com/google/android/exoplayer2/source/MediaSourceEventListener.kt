/* Stand-in for the media player library's media source listener; e() hands a format change to the listener. */
package com.google.android.exoplayer2.source

class MediaLoadData

interface MediaSourceEventListener {
    fun onDownstreamFormatChanged(mediaLoadData: MediaLoadData) {}

    class EventDispatcher {
        companion object {
            @JvmStatic
            fun e(dispatcher: EventDispatcher, listener: MediaSourceEventListener, mediaLoadData: MediaLoadData) =
                listener.onDownstreamFormatChanged(mediaLoadData)
        }
    }
}
