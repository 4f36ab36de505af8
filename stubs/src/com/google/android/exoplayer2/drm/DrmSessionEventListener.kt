/* Stand-in for the media player library's DRM session listener; e() hands an error to the listener. */
package com.google.android.exoplayer2.drm

interface DrmSessionEventListener {
    fun onDrmSessionManagerError(error: Exception) {}

    class EventDispatcher {
        companion object {
            @JvmStatic
            fun e(dispatcher: EventDispatcher, listener: DrmSessionEventListener, error: Exception) =
                listener.onDrmSessionManagerError(error)
        }
    }
}
