/*
 * Stand-in for the ad networks, which can't be had: every splash, feed, interstitial and reward request is
 * answered at once with a plain placeholder ad that shows the word 广告. Its images are the server stand-in's
 * files; its video addresses name no file there, so a real player reports an error for them.
 */
package com.ralterix.android.stubs.ads

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.ralterix.android.ad.R
import com.ralterix.android.ad.repository.model.InsertBean
import feedad.ExpressFeedAd
import feedad.FeedAd

object AdNetwork {
    /** The platform tag of the module's own (local) ads. */
    const val PLATFORM = "5"

    fun splash(context: Context): View = placeholder(context, 40f)

    fun expressFeed(context: Context) = ExpressFeedAd(placeholder(context, 20f).apply { minimumHeight = (120 * resources.displayMetrics.density).toInt() })

    fun feed() = FeedAd("广告", "占位信息流广告", PLATFORM)

    fun insert(video: Boolean) = InsertBean(
        R.layout.ad_insert_template, "广告", "占位插屏广告", "了解详情", "#FFFFFF", "#FF6966FB", 18f, PLATFORM,
        file("ad_logo.png"), video, if (video) file("ad.mp4") else null, file("ad_more.png"),
    )

    fun reward() = Bundle().apply {
        putString("videoUrl", file("ad.mp4"))
        putInt("countdown_time", 15)
        putString("imageUrl", file("ad_more.png"))
        putString("jumpType", "1")
        putString("jumpUrl", file("ad_more.png"))
    }

    private fun file(name: String) = System.getProperty("api.base.url")?.let { "${it}files/$name" }

    private fun placeholder(context: Context, size: Float) = TextView(context).apply {
        text = "广告"
        textSize = size
        gravity = Gravity.CENTER
        setTextColor(Color.DKGRAY)
        setBackgroundColor(Color.rgb(224, 224, 224))
    }
}
