package ext

import android.graphics.Color
import android.widget.TextView

/** Sets the text when there is one. */
fun TextView.setValueEx(value: String?) {
    if (!value.isNullOrEmpty()) text = value
}

/** The colour of "#RRGGBB" / "#AARRGGBB", or null when it is none. */
fun String?.parseColorInt(): Int? = if (isNullOrEmpty()) null else runCatching { Color.parseColor(this) }.getOrNull()
