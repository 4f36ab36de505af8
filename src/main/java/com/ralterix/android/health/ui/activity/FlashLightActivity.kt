/*
 * Switches the device torch on and off. At start it finds the first camera that reports a flash.
 * Each tap on the flash icon flips torchOn and applies it to that camera. onDestroy switches the
 * torch off. If no flash camera exists, cameraId stays null and taps do nothing.
 */
package com.ralterix.android.health.ui.activity

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.ralterix.android.health.R
import com.ralterix.android.health.databinding.ActivityFlashLightBinding
import com.ralterix.android.health.ui.BaseActivity
import toast.toastError

class FlashLightActivity : BaseActivity() {
    private lateinit var dataBinding: ActivityFlashLightBinding
    private var cameraManager: CameraManager? = null
    private var cameraId: String? = null
    private var torchOn = false

    private val statusBarHeight: Int

    /**
     * Resources.getSystem() needs no context, so this can run during construction. If the dimen is
     * not found, getIdentifier returns 0 and getDimensionPixelSize throws
     * Resources.NotFoundException.
     */
    init {
        val res = Resources.getSystem()
        statusBarHeight = res.getDimensionPixelSize(
            res.getIdentifier(
                "status_bar_height",
                "dimen",
                "android"
            )
        )
    }

    override fun createContentView(): View {

        val binding = ActivityFlashLightBinding.inflate(layoutInflater);
        dataBinding = binding;
        return binding.root
    }

    override fun hasTopBar(): Boolean {
        return true
    }

    override fun initViews() {
        super.initViews()

        val dataBinding = dataBinding

        dataBinding.ivBack.setOnClickListener {
            finish()
        }
        val immersionBar = ImmersionBar.with(this@FlashLightActivity)
        immersionBar.statusBarDarkFont(false)
        immersionBar.barParams.statusBarColor = Color.TRANSPARENT
        immersionBar.titleBarMarginTop(dataBinding.clContainer)
        immersionBar.init()

        // 初始化相机管理器
        cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager

        // 获取带有闪光灯功能的相机ID
        try {
            // When no flash camera is found, findFlashCameraId throws CameraAccessException. The
            // toast is shown and cameraId stays null.
            cameraId = findFlashCameraId()
        } catch (e: CameraAccessException) {
            e.printStackTrace()
            toastError("没有发现带手电筒的相机")
        }

        dataBinding.ivBack.setOnClickListener {
            finish()
        }
        dataBinding.ivFlashLight.setOnClickListener {
            val manager = cameraManager
            val id = cameraId
            if (manager != null && id != null) {
                try {
                    // The flag is flipped before the call, so it holds the torch state being
                    // requested.
                    torchOn = !torchOn
                    manager.setTorchMode(id, torchOn)
                } catch (e: CameraAccessException) {
                    e.printStackTrace()
                }
            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        try {
            if (cameraId != null && cameraManager != null) {
                // The torch is turned off on exit so it does not stay lit after the activity
                // closes. This happens only when a flash camera was found.
                cameraManager!!.setTorchMode(
                        cameraId!!,
            false
                )
                dataBinding.clContainer.setBackgroundResource(2131099692)
                dataBinding.ivFlashLight.setImageResource(R.drawable.bg_flash_down)
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    // 方法用于查找带有闪光灯的相机ID
    @Throws(CameraAccessException::class)
    private fun findFlashCameraId(): String {
        if (cameraManager != null) {
            // Cameras are checked in the order cameraIdList gives them, and the first one with a
            // flash wins. A missing FLASH_INFO_AVAILABLE entry counts as no flash.
            for (id in cameraManager!!.cameraIdList) {
                val cameraCharacteristics = cameraManager!!.getCameraCharacteristics(
                    id
                )

                // 检查这个相机是否带有闪光灯
                val isFlashAvailable = cameraCharacteristics[CameraCharacteristics.FLASH_INFO_AVAILABLE]?:false
                if (isFlashAvailable) {
                    return id
                }
            }
        }
        // Throwing CameraAccessException also for "none found" lets the caller's single catch
        // handle both access errors and the absence of a flash.
        throw CameraAccessException(CameraAccessException.CAMERA_ERROR, "No camera with flashlight found")
    }

    companion object
}
