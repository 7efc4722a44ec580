/*
 * Stateless Android helpers for the login UI: color brightness, system bar height, window flags
 * for immersive and light status bars, view size updates, and video inspection through
 * MediaMetadataRetriever. Each video helper creates its own retriever, catches every Throwable and
 * releases the retriever in finally. Failures therefore come back as null, [0, 0] or false rather
 * than as exceptions. getVideoSize reads metadata through extractMetadata, which lets the hook
 * replace the platform call. Its [width, height] result has the shape getVideoAdjustFactor takes.
 */
package com.bytedance.account.sdk.login.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook

object UIUtils {
    /**
     * 判断颜色值是明显颜色还是暗色，返回true则明显，false则暗色
     *
     * 根据红、绿、蓝通道公式算出的值进行判断：
     * 红色通道值 * 0.299 + 绿色通道值 * 0.578 + 蓝色通道值 * 0.114 的值
     * @param color 颜色值
     * @return true明显颜色，false暗色
     */
    @JvmStatic
    fun getColorIsLightMode(color: Int): Boolean {
        val r = Color.red(color).toFloat()
        val g = Color.green(color).toFloat()
        val b = Color.blue(color).toFloat()
        // Weighted sum of the channels. White gives 255 × 0.991 ≈ 252.7, so it is light. Pure red
        // gives 76.2, so it is dark.
        val colorOfLight = r * 0.299 + g * 0.578 + b * 0.114
        // 192 is the cut-off: a sum at or above it counts as light.
        return colorOfLight >= 192
    }

    @JvmStatic
    fun getSystemBarHeight(context: Context?, barType: SystemBarType): Int {
        var statusBarHeight = 0
        // Looks up the platform dimension by name in the "android" package. A null context gives 0
        // here.
        val resourceId = context?.resources?.getIdentifier(
            when (barType) {
                SystemBarType.STATUS_BAR -> "status_bar_height"
                SystemBarType.NAV_VAR -> "navigation_bar_height"
            },
            "dimen", "android"
        ) ?: 0
        // A null context also makes this 0, so the method returns 0 without touching resources.
        statusBarHeight =
            context?.resources?.getDimensionPixelSize(resourceId) ?: 0
        return statusBarHeight
    }

    enum class SystemBarType {
        STATUS_BAR,
        NAV_VAR
    }

    /**
     * 获取视频自适应适应区域需要的缩放倍数
     * @return 0 代表无法使用 其他的代表应该缩放其宽高的倍数
     */
    @JvmStatic
    fun getVideoAdjustFactor(videoSize: IntArray, areaSize: IntArray): Float {
        // Both arrays must hold exactly [width, height]. Any other length, or a non-positive size,
        // returns 0, which callers treat as unusable.
        if (videoSize.size != 2 || areaSize.size != 2) return 0f
        val videoWidth = videoSize[0]
        val videoHeight = videoSize[1]
        val areaWidth = areaSize[0]
        val areaHeight = areaSize[1]
        if (videoWidth <= 0 || videoHeight <= 0 || areaWidth <= 0 || areaHeight <= 0) return 0f
        var ver = true
        // The ratios are compared by cross-multiplying in Long, so they are not truncated. Video
        // 1920×1080 (ratio ≈ 1.78) in area 1080×1920 (ratio 0.5625): the video ratio is not
        // smaller, so the factor is 1920/1080 ≈ 1.78. Video 720×1280 in the same area: the ratios
        // are equal, so the factor is 1920/1280 = 1.5.
        if (videoWidth.toLong() * areaHeight < areaWidth.toLong() * videoHeight) {
            ver = false
        }
        // The chosen factor scales the video so it covers the whole area and overflows on one
        // axis. For example, 1920×1080 scaled by 1.78 in a 1080×1920 area becomes about 3413 wide
        // and exactly 1920 high.
        return if (ver) {
            areaHeight.toFloat() / videoHeight
        } else {
            areaWidth.toFloat() / videoWidth
        }
    }

    /**
     * 获取视频第一帧图片
     * @param context Context
     * @param uri 视频地址
     * @return 第一帧图片
     */
    @JvmStatic
    fun getVideoFirstFrame(context: Context, uri: Uri): Bitmap? {
        var firstFrameBitmap: Bitmap? = null
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, uri)
            // Asks for the frame at time 0 µs. If setDataSource or the frame read throws, the
            // method returns null.
            firstFrameBitmap = retriever.getFrameAtTime(0L)
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        return firstFrameBitmap
    }

    /**
     * 获取视频宽高
     * @param context Context
     * @param uri 视频地址
     * @return 宽高 [width, height]
     */
    @JvmStatic
    fun getVideoSize(context: Context, uri: Uri): IntArray {
        var videoWidth = 0
        var videoHeight = 0
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, uri)
            // A missing key makes !! throw and non-numeric text makes toInt throw. Either way the
            // catch leaves both sizes at 0.
            val width = extractMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!.toInt()
            val height = extractMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!.toInt()
            // Both values are assigned only after both parse, so the result is never half filled.
            videoWidth = width
            videoHeight = height
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        return intArrayOf(videoWidth, videoHeight)
    }

    /**
     * 视频uri是否可用
     * @param context Context
     * @param uri 视频地址
     * @return true: 可用 false: 不可用
     */
    @JvmStatic
    fun isVideoUriUsable(context: Context, uri: Uri?): Boolean {
        if (uri == null) return false
        val retriever = MediaMetadataRetriever()
        var result = false
        try {
            // Usable means only that the retriever accepts the uri as a data source. No frame or
            // metadata is read.
            retriever.setDataSource(context, uri)
            result = true
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        return result
    }

    /**
     * 设置状态栏字体的黑白色
     */
    @JvmStatic
    fun setStatusBarLightModeOrigin(window: Window?, lightMode: Boolean) {
        val decorView = window?.decorView
        var visibility = decorView?.systemUiVisibility ?: 0
        // Each branch changes the flag only when it differs from the wanted state. The xor is
        // reached only when the bit is set, so it clears the bit without touching other flags.
        visibility = if (lightMode && (visibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0) {
            // 黑色字体模式
            visibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else if (!lightMode && (visibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
            // 白色字体模式
            visibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            visibility
        }
        // A null window leaves decorView null, so nothing is written.
        decorView?.systemUiVisibility = visibility
    }

    /**
     * 使状态栏透明并且全屏显示
     */
    @JvmStatic
    fun setSystemBarImmersive(activity: Activity): Boolean {
        var result = false
        // Clears the fullscreen and translucent flags first, so the layout flags and transparent
        // bar colors below take effect. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the
        // window's statusBarColor and navigationBarColor to apply.
        activity.window.let { window ->
            //退出全屏
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            //清除透明状态栏和透明导航栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            //布局延伸到状态栏和导航栏下方
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            //由window绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //statusBar透明
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
            // Set once the block has applied every flag. The method returns false only if the
            // block does not run.
            result = true
        }
        return result
    }

    /**
     * 设置view的宽高, 会合并有值的部分
     */
    @JvmStatic
    fun setViewLayoutParams(view: View, w: Int? = null, h: Int? = null) {
        // Only non-null sizes that differ from the current ones are written.
        val mlp = view.layoutParams
        var needSetLp = false
        if (w != null && mlp.width != w) {
            mlp.width = w
            needSetLp = true
        }
        if (h != null && mlp.height != h) {
            mlp.height = h
            needSetLp = true
        }
        // The layoutParams setter makes the view request a new layout, so it is called only when
        // something changed.
        if (needSetLp) {
            view.layoutParams = mlp
        }
    }

    private fun extractMetadata(retriever: MediaMetadataRetriever, metadata: Int): String? {
        // The hook is consulted before the real call. If it intercepts, its return value replaces
        // the retriever's, and that value may be null.
        val result = HeliosApiHook().preInvoke(100023, "android/media/MediaMetadataRetriever", "extractMetadata", retriever, arrayOf<Any?>(metadata), "java.lang.String", ExtraInfo(false, "(I)Ljava/lang/String;"))
        return if (result.isIntercept) {
            result.returnValue as String?
        } else {
            retriever.extractMetadata(metadata)
        }
    }
}
