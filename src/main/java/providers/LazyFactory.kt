package providers

import android.content.Context
import com.google.gson.Gson
import com.ralterix.android.health.bean.BloodTypes

/** The screens' lazy values by code: 21 the blood pressure and blood sugar types (assets/blood_types.json). */
class LazyFactory(private val owner: Any, private val code: Int) : () -> Any? {
    override fun invoke(): Any? = when (code) {
        21 -> (owner as Context).assets.open("blood_types.json").reader().use { Gson().fromJson(it, BloodTypes::class.java) }
        else -> error("no lazy value $code")
    }
}
