/*
 * Shows a locally rendered interstitial ad described by an InsertBean taken from the launching
 * intent. A template layout is filled with the bean's text, button, platform tag and logo,
 * alongside either a looping video with skip, feedback and mute buttons or a static close button.
 * Video playback follows the activity lifecycle, and every finish reports the close through the
 * companion's callback.
 */
package com.ralterix.android.ad.activity

import adcore.AdCallback
import adcore.AdItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.core.content.IntentCompat
import click.AdClickListener
import com.allen.library.shape.ShapeButton
import com.bumptech.glide.Glide
import com.ralterix.android.ad.R
import com.ralterix.android.ad.repository.model.InsertBean
import ext.parseColorInt
import ext.setValueEx
import insertad.InsertAdClickListener
import kotlinx.coroutines.launch
import player.VideoPlayerFactory
import style.ButtonStyleFunction
import xyz.doikki.videoplayer.player.VideoView

class LocalInsertAdActivity : FragmentActivity() {

  private lateinit var videoContainer: ViewGroup
  private lateinit var videoView: VideoView
  private lateinit var btnSkip: TextView
  private lateinit var btnMute: ImageView
  private lateinit var btnFeedback: TextView
  private lateinit var adImage: ImageView
  private lateinit var templateLayout: FrameLayout
  private lateinit var btnClose: ImageView

  private lateinit var insertBean: InsertBean

  /**
   * Static, so they outlive any one activity instance. finish reads them without resetting them
   * and notifies only when both are non-null.
   */
  companion object {
    var pendingAd: AdItem? = null
    var pendingCallback: AdCallback? = null
  }

  override fun finish() {
    super.finish()
    // Passing 0 for both animations removes the exit transition.
    overridePendingTransition(0, 0)
    // Runs on every finish, including the early one in onCreate when the intent carries no bean.
    pendingAd?.let { pendingCallback?.onAdClose(it) }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_insertad_local_media)
    // IntentCompat reads the typed Parcelable extra on every API level. A missing extra gives
    // null, and the activity closes before any view is bound.
    val bean = IntentCompat.getParcelableExtra(intent, "insertBean", InsertBean::class.java)
    if (bean == null) {
      finish()
      return
    }
    insertBean = bean
    // 拦截返回键
    onBackPressedDispatcher.addCallback { }
    adImage = findViewById(R.id.ivAdImage)
    // 初始化 Video 相关 View
    videoContainer = findViewById(R.id.video_container)
    videoView = findViewById(R.id.video_view)
    btnMute = findViewById(R.id.mute_button)
    btnFeedback = findViewById(R.id.feedback_button)
    btnSkip = findViewById(R.id.skip_button)
    templateLayout= findViewById(R.id.container_card)
    btnClose=findViewById(R.id.btnClose)

    // The coroutine is tied to the activity lifecycle and is cancelled on destroy. The image loads
    // only when the repository returns a non-null URL.
    lifecycleScope.launch {
      app.moreAdimgRepository.getNotLoginUrl()?.let {
        adImage.loadImageUrl(it)
      }
    }

    // Inflating with no parent ignores the template root's XML layout attributes, and
    // templateLayout gives it default params when it is added at the end. Every lookup below is
    // null-safe, so a template may omit any of these views.
    bean.layoutRes . let { layoutRes ->
      val adView = LayoutInflater.from(this).inflate(layoutRes, null)
      // 查找通用视图组件
      val ctaButton = adView.findViewById<ShapeButton>(R.id.cta_button)
      val logoTag = adView.findViewById<TextView>(R.id.logo_tag)
      val description = adView.findViewById<TextView>(R.id.description)
      val title = adView.findViewById<TextView>(R.id.title)
      val logoIcon = adView.findViewById<ImageView>(R.id.logo_icon)

      title?.setValueEx(bean.title)
      description?.setValueEx(bean.intro)

      ctaButton?.let { btn ->
        btn.setValueEx(bean.buttonText)
        // A null result from parseColorInt leaves the button's current text color.
        val textColorInt = bean.buttonTextColor.parseColorInt()
        if (textColorInt != null) {
          btn.setTextColor(textColorInt)
        }
        ButtonStyleFunction(bean, 4).invoke(btn.attributeSetData)
        // ButtonStyleFunction gets attributeSetData before applyShape reads it, so the shape is
        // built from the data as it stands after that call.
        btn.shapeBuilder?.applyShape(btn,btn.attributeSetData)
        btn.setOnClickListener(AdClickListener(5, bean, this))
      }

      // -1 marks an unmapped platform. For example, "3" shows csj_diachu at the tag's start, while
      // "2" hides the tag.
      val iconRes = when (bean.adPlatform) {
        "1" -> R.drawable.data_share
        "3" -> R.drawable.csj_diachu
        "5" -> R.drawable.local_logo
        "7" -> R.drawable.kuaishou_diachu
        else -> -1
      }
      if (iconRes != -1) {
        logoTag?.apply {
          visibility = View.VISIBLE
          setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        }
      } else {
        logoTag?.visibility = View.GONE
      }

      if (bean.logoUrl.isNullOrEmpty()) {
        logoIcon?.visibility = View.GONE
      } else {
        logoIcon?.apply {
          visibility = View.VISIBLE
          Glide.with(this)
            .load(bean.logoUrl)
            .centerCrop()
            .into(this)
        }
      }
      templateLayout.addView(adView)
    }

    // Video mode hides the close button, leaving skip, feedback and mute as the controls. Playback
    // starts only when videoUrl is non-null, but the buttons are wired either way.
    if (insertBean.isVideo) {
      videoContainer.visibility = View.VISIBLE
      btnClose.visibility=View.GONE
      // 配置视频播放器
      insertBean.videoUrl?.let { url ->
        videoView.setPlayerFactory(VideoPlayerFactory(0))
        videoView.setUrl(url)
        videoView.setVideoController(null) // 禁用默认控制器
        videoView.setLooping(true)
        videoView.start()
      }
      // 绑定按钮事件
      btnSkip.setOnClickListener(InsertAdClickListener(this, 0))
      btnFeedback.setOnClickListener(InsertAdClickListener(this, 1))
      btnMute.setOnClickListener(InsertAdClickListener(this, 2))
    } else {
      videoContainer.visibility = View.GONE
      btnClose.visibility=View.VISIBLE
      btnClose.setOnClickListener(InsertAdClickListener(this, 3))
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // onCreate 中缺少 insertBean 时已直接 finish
    if (!::insertBean.isInitialized) return
    if (insertBean.isVideo) videoView.release()
  }

  /**
   * Calling finish() inside onCreate makes Android go straight to onDestroy without onResume or
   * onPause, so these two need no initialization check.
   */
  override fun onPause() {
    super.onPause()
    if (insertBean.isVideo) videoView.pause()
  }

  override fun onResume() {
    super.onResume()
    if (insertBean.isVideo) videoView.resume()
  }
}
