/*
 * Runs one of several deferred callbacks chosen by the integer code a. It casts b, c_3 and d to
 * the types that case needs only when run executes, so an argument of the wrong type fails with
 * ClassCastException at that point. Codes 0 to 3 forward to static helpers on ExoPlayer event
 * dispatchers, and 4 to 6 deliver ad display and render results. Codes 7 and 8 load a deferred ad
 * range into a list adapter, 9 delivers a network response, and any other code reports d as a
 * network failure.
 */
package com.google.android.exoplayer2.audio

import adcore.AdCallback
import android.app.Activity
import android.view.ViewGroup
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.ralterix.android.health.adapter.BaseListAdAdapter
import com.ralterix.android.health.adapter.BaseQuickAdAdapter
import feedad.ExpressAdRender
import feedad.ExpressFeedAd
import feedad.FeedAd
import feedad.FeedAdRender
import java.io.IOException
import kotlin.jvm.internal.Ref
import net.CallTask
import net.NetCall
import net.NetCallback
import net.NetResponse
import showad.ShowFeedAdFunction

class PostedTask(
  @JvmField val a: Int,
  @JvmField val b: Any?,
  @JvmField val c_3: Any?,
  @JvmField val d: Any?
) : Runnable {
  override fun run() {
    when (a) {
      0 -> AudioRendererEventListener.EventDispatcher.d(
        b as AudioRendererEventListener.EventDispatcher,
        c_3 as Format,
        d as DecoderReuseEvaluation?
      )

      1 -> DrmSessionEventListener.EventDispatcher.e(
        b as DrmSessionEventListener.EventDispatcher,
        c_3 as DrmSessionEventListener,
        d as Exception
      )

      2 -> MediaSourceEventListener.EventDispatcher.e(
        b as MediaSourceEventListener.EventDispatcher,
        c_3 as MediaSourceEventListener,
        d as MediaLoadData
      )

      3 -> VideoRendererEventListener.EventDispatcher.i(
        b as VideoRendererEventListener.EventDispatcher,
        c_3 as Format,
        d as DecoderReuseEvaluation?
      )

      4 -> (b as ShowFeedAdFunction).invoke(c_3 as Activity, d as ViewGroup)
      // Width and height are read from the render's adView when the task runs; a view that has not
      // been laid out yet reports 0.
      5 -> (b as AdCallback).onRenderSuccess(c_3 as FeedAd, (d as FeedAdRender).adView.width, d.adView.height)
      6 -> (b as AdCallback).onRenderSuccess(c_3 as ExpressFeedAd, (d as ExpressAdRender).adView.width, d.adView.height)

      // 信息流延迟渲染：仅当区间仍是最近一次记录的区间时才渲染
      7 -> {
        // A range posted earlier is loaded only if it still equals the adapter's pending range. A
        // stale post loads nothing and leaves the newer pending range in place.
        val start = b as Ref.IntRef
        val adapter = c_3 as BaseListAdAdapter<*>
        // The refs are read when run executes, not when the task was built, so a later write to
        // either IntRef by the poster is the value that gets compared.
        val end = d as Ref.IntRef

        if (start.element == adapter.pendingStart && end.element == adapter.pendingEnd) {
          adapter.loadAdsInRange(start.element, end.element, true)
          // 渲染派发完毕后，清空重置记录位
          adapter.pendingStart = -1
          adapter.pendingEnd = -1
        }
      }

      8 -> {
        val start = b as Ref.IntRef
        val adapter = c_3 as BaseQuickAdAdapter<*>
        val end = d as Ref.IntRef

        // Same pending-range check as case 7, for BaseQuickAdAdapter. Example: pending 10..20 and
        // posted 10..20 loads 10..20 and resets both marks to -1. If the adapter recorded 15..25
        // in between, the 10..20 post does nothing.
        if (start.element == adapter.pendingStart && end.element == adapter.pendingEnd) {
          adapter.loadAdsInRange(start.element, end.element, true)
          // 渲染派发完毕后，清空重置记录位
          adapter.pendingStart = -1
          adapter.pendingEnd = -1
        }
      }

      9 -> {
        val task = b as CallTask
        val callback = c_3 as NetCallback
        val response = d as NetResponse?
        val call = task.call as NetCall
        // Cancellation is checked at delivery time, so a call canceled after the response arrived
        // but before this task ran is reported as a failure with an IOException. Otherwise the
        // response, possibly null, is passed through unchanged.
        if (call.cancelState.isCanceled()) {
          callback.onFailure(call, IOException("Canceled"))
        } else {
          callback.onResponse(call, response)
        }
      }

      else -> (c_3 as NetCallback).onFailure((b as CallTask).call as NetCall, d as Throwable?)
    }
  }
}
