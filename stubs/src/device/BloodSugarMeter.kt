/* Stand-in for the blood sugar meter, which can't be had here: a search that takes 3 s and finds no device. */
package device

import kotlinx.coroutines.delay

object BloodSugarMeter {
    /** The name of the meter found, or null. */
    suspend fun search(): String? {
        delay(3000)
        return null
    }
}
