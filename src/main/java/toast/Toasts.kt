package toast

import android.content.Context
import android.widget.Toast

fun Context.toastError(message: String) = ToastUtil.show(this, message, 0L, null, 0)

object ToastUtil {
    /** Shows a short toast, or a long one when duration is over two seconds. */
    @JvmStatic
    fun show(context: Context, message: String, duration: Long, icon: Any?, mask: Int) {
        Toast.makeText(context, message, if (duration > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
