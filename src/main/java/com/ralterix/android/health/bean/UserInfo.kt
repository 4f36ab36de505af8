package com.ralterix.android.health.bean

/** The signed-in user as the server answers it. */
data class UserInfo(val name: String? = null, val vip: Boolean = false)
