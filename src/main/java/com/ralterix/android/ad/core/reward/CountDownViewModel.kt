/*
 * Keeps a one-second countdown in a ViewModel so it survives configuration changes and is
 * cancelled along with viewModelScope.
 */
package com.ralterix.android.ad.core.reward

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** Counts whole seconds down to 0; remaining tells each second, from the start value on. */
class CountDown(private val scope: CoroutineScope) {
    /**
     * Null before start, so remaining stays silent and finished stays false.
     */
    private val left = MutableStateFlow<Int?>(null)
    private var job: Job? = null
    val remaining = left.filterNotNull()
    val finished get() = left.value == 0

    fun start(seconds: Int) {
        // A second start call is ignored, even after the countdown has ended, because job is never
        // cleared.
        if (job != null) return
        job = scope.launch {
            for (s in seconds downTo 0) {
                left.value = s
                // There is no delay after 0, so start(3) emits 3, 2, 1, 0 over three seconds.
                if (s > 0) delay(1000)
            }
        }
    }
}

class CountDownViewModel : ViewModel() {
    val countDown = CountDown(viewModelScope)
    var started = false
}
