package providers

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.ralterix.android.health.bean.BloodTypes
import com.ralterix.android.health.veiwmodel.BloodPressureViewModel
import com.ralterix.android.health.veiwmodel.BloodSugarViewModel
import com.ralterix.android.health.veiwmodel.MedicineViewModel
import com.ralterix.android.repository.network.api.HealthApi
import datastore.UserDataStore
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.java.KoinJavaComponent

/**
 * The lazy values the screens ask for by code: 17 the HTTP API, 18 the blood pressure view model, 19 and 20
 * the user store, 21 the blood pressure and blood sugar types (assets/blood_types.json); for the blood sugar
 * list 22 its view model, 24 the HTTP API, 23 and 25 the user store; 8 and 9 the medicine view model of an
 * activity, of a fragment; 10 the account hub's user store.
 */
class LazyFactory(private val owner: Any, private val code: Int) : () -> Any {
    override fun invoke(): Any = when (code) {
        8 -> (owner as ComponentActivity).getViewModel<MedicineViewModel>()
        9 -> (owner as Fragment).getViewModel<MedicineViewModel>()
        17, 24 -> KoinJavaComponent.get<HealthApi>(HealthApi::class.java)
        18 -> (owner as ComponentActivity).getViewModel<BloodPressureViewModel>()
        22 -> (owner as ComponentActivity).getViewModel<BloodSugarViewModel>()
        10, 19, 20, 23, 25 -> KoinJavaComponent.get<UserDataStore>(UserDataStore::class.java)
        21 -> (owner as Context).assets.open("blood_types.json").reader().use { Gson().fromJson(it, BloodTypes::class.java) }
        else -> throw IllegalArgumentException("LazyFactory code $code")
    }
}
