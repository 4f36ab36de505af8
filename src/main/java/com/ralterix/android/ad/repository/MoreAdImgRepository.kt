package com.ralterix.android.ad.repository

import com.ralterix.android.repository.network.api.HealthApi

/** The ad images the server names. */
class MoreAdImgRepository(private val api: HealthApi) {
    /** The image for a signed-out user, or null when the server gives none. */
    suspend fun getNotLoginUrl(): String? =
        runCatching { api.get<Map<String, String>>("api/ad/images", emptyMap(), Map::class.java)["notLoginUrl"] }.getOrNull()
}
