/* Stand-in for the sign-in service, which can't be had: one button signs a local user in and closes. */
package com.ralterix.android.health.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralterix.android.health.R
import com.ralterix.android.repository.datastore.UserDataStoreImpl
import datastore.UserDataStore
import java.util.UUID
import org.koin.android.ext.android.get

class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        findViewById<View>(R.id.btn_login).setOnClickListener {
            (get<UserDataStore>() as UserDataStoreImpl).signIn(UUID.randomUUID().toString(), "本地用户")
            finish()
        }
    }
}
