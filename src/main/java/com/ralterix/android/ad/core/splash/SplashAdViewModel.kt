package com.ralterix.android.ad.core.splash

import androidx.lifecycle.ViewModel

/** How many splash ads the cold splash has shown. */
class SplashAdViewModel : ViewModel() {
    var loadCount = 0
}
