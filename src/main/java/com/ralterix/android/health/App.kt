/*
 * Starts Koin when the process starts and registers the hot splash tracker. appModule wires the
 * user data store, one shared OkHttpClient, the API client, the repositories and the screens'
 * ViewModels.
 */
package com.ralterix.android.health

import android.app.Application
import com.ralterix.android.ad.core.splash.HotSplashStarter
import com.ralterix.android.ad.repository.MoreAdImgRepository
import com.ralterix.android.health.veiwmodel.BloodOxygenViewModel
import com.ralterix.android.health.veiwmodel.BloodPressureViewModel
import com.ralterix.android.health.veiwmodel.BloodSugarViewModel
import com.ralterix.android.health.veiwmodel.LoginViewModel
import com.ralterix.android.health.veiwmodel.MedicineViewModel
import com.ralterix.android.health.veiwmodel.VipBenefitsViewModel
import com.ralterix.android.repository.datastore.TravelMemoStore
import com.ralterix.android.repository.datastore.UserDataStoreImpl
import com.ralterix.android.repository.network.api.HealthApi
import datastore.UserDataStore
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

val appModule = module {
    single<UserDataStore> { UserDataStoreImpl(androidContext()) }
    single { OkHttpClient() }
    // If the api.base.url system property is set, it wins over the api_base_url string resource.
    single { HealthApi(System.getProperty("api.base.url") ?: androidContext().getString(R.string.api_base_url), get()) }
    // A viewModel entry gives one instance per owner, while a single entry holds one instance for
    // the whole app.
    viewModel { BloodPressureViewModel(get()) }
    viewModel { BloodSugarViewModel(get()) }
    viewModel { BloodOxygenViewModel(get()) }
    viewModel { MedicineViewModel(get()) }
    viewModel { LoginViewModel(get(), get()) }
    viewModel { VipBenefitsViewModel(get()) }
    single { TravelMemoStore(androidContext()) }
    single { MoreAdImgRepository(get()) }
}

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // startKoin must run only once per process; a second call throws.
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
        // Registered in onCreate, before any activity is created, so the started count sees every
        // activity.
        registerActivityLifecycleCallbacks(HotSplashStarter())
    }
}
