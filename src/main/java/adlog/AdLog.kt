package adlog

import android.util.Log

object AdLog {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}

/** A tagged logger: tag(...) sets the tag of the next lines. */
class Logger {
    private var tag = "AdLog"

    fun tag(tag: String) = apply { this.tag = tag }

    fun e(t: Throwable, message: String, args: Array<Any>) {
        Log.e(tag, message.format(*args), t)
    }
}

object LogManager {
    @JvmStatic
    val logger = Logger()
}
