package adreward

/** Hears a reward ad's result: 1 rewarded, 0 closed before the countdown ran out, -2 no video to show. */
fun interface RewardCallback {
    fun onResult(code: Int)
}

object RewardHolder {
    @JvmStatic
    var callback: RewardCallback? = null
}
