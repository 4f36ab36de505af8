package com.ralterix.android.health

import android.app.Application
import com.ralterix.android.repository.datastore.UserDataStoreImpl
import datastore.UserDataStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

val appModule = module {
    single<UserDataStore> { UserDataStoreImpl(androidContext()) }
}

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
    }
}
