package handlers

import android.graphics.Typeface
import androidx.activity.ComponentActivity
import com.ralterix.android.health.veiwmodel.LoginViewModel
import com.ralterix.android.health.veiwmodel.VipBenefitsViewModel
import com.ralterix.android.repository.datastore.TravelMemoStore
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.java.KoinJavaComponent

/**
 * Lazy values of the account screens: 11-13 and 18 the account view model (log out, write off), 14 the memo
 * store, 15 and 16 the VIP view model, 17 the title font, 19 a lock.
 */
class LazyProvider(private val owner: Any, private val code: Int) : () -> Any {
    override fun invoke(): Any = when (code) {
        11, 12, 13, 18 -> (owner as ComponentActivity).getViewModel<LoginViewModel>()
        14 -> KoinJavaComponent.get<TravelMemoStore>(TravelMemoStore::class.java)
        15, 16 -> (owner as ComponentActivity).getViewModel<VipBenefitsViewModel>()
        17 -> Typeface.DEFAULT_BOLD
        19 -> Any()
        else -> throw IllegalArgumentException("LazyProvider code $code")
    }
}
