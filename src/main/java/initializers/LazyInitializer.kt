package initializers

import com.ralterix.android.health.dialog.RecognizeSucDialog
import com.ralterix.android.health.ui.activity.AddBloodSugarRecordActivity
import com.ralterix.android.health.veiwmodel.BloodSugarViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** Lazy values of the blood sugar entry screen: 9 the status dialog, 10 its view model. */
class LazyInitializer(private val owner: AddBloodSugarRecordActivity, private val code: Int) : () -> Any {
    override fun invoke(): Any = when (code) {
        9 -> RecognizeSucDialog()
        10 -> owner.getViewModel<BloodSugarViewModel>()
        else -> throw IllegalArgumentException("code $code")
    }
}
