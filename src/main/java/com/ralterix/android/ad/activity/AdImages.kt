/*
 * Exposes the Koin-provided ad image repository and loads image URLs into ImageViews through
 * Glide, center-cropped.
 */
package com.ralterix.android.ad.activity

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ralterix.android.ad.repository.MoreAdImgRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The app's singletons that the ad screens use. */
object app : KoinComponent {
    /**
     * Resolved lazily on first read, so Koin must be started by then.
     */
    val moreAdimgRepository: MoreAdImgRepository by inject()
}

fun ImageView.loadImageUrl(url: String) =
    Glide.with(this).load(url).centerCrop().into(this)
