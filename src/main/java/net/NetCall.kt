package net

import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.audio.PostedTask
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** One HTTP call; cancelState is the OkHttp call, which also tells whether it was canceled. */
class NetCall(@JvmField val cancelState: Call) {
    fun enqueue(callback: NetCallback) = cancelState.enqueue(CallTask(this, callback))

    fun cancel() = cancelState.cancel()

    /** Suspends until the answer arrives; canceling the coroutine cancels the call. */
    suspend fun await(): NetResponse = suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { cancel() }
        enqueue(object : NetCallback {
            override fun onResponse(call: NetCall, response: NetResponse?) =
                if (response != null) cont.resume(response) else cont.resumeWithException(IOException("No response"))

            override fun onFailure(call: NetCall, e: Throwable?) = cont.resumeWithException(e ?: IOException("Failed"))
        })
    }
}

/** Hears a call's result on the main thread. */
interface NetCallback {
    fun onResponse(call: NetCall, response: NetResponse?)
    fun onFailure(call: NetCall, e: Throwable?)
}

class NetResponse(val code: Int, val body: String?) {
    val isSuccessful get() = code in 200..299
}

/** Reads OkHttp's answer on its thread and posts it to the main thread as PostedTask 9 (response) or 10 (failure). */
class CallTask(@JvmField val call: NetCall, private val callback: NetCallback) : Callback {
    override fun onResponse(call: Call, response: Response) {
        val result = try {
            response.use { NetResponse(it.code, it.body?.string()) }
        } catch (e: IOException) {
            return onFailure(call, e)
        }
        post(PostedTask(9, this, callback, result))
    }

    override fun onFailure(call: Call, e: IOException) = post(PostedTask(10, this, callback, e))

    private fun post(task: PostedTask) {
        Handler(Looper.getMainLooper()).post(task)
    }
}
