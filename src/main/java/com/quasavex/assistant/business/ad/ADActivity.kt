/*
 * Shows a cached splash ad full screen, either as a muted video or as an image, with a skip label
 * that counts down once a second and closes the page after it reaches zero. onCreate loads the ad
 * from AdCacheManager and finishes at once if the ad or its cached file is missing. Otherwise it
 * sets up the views, reports the show and starts CountdownTask on handler. In onClick, either
 * button stops the countdown, and the start button also reports a click and opens
 * AdCacheManager.clazz with the redirect data. onDestroy releases the player and any pending tick,
 * and the back key is swallowed.
 */
package com.quasavex.assistant.business.ad

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.ad.manager.AdCacheManager
import app.ad.manager.AdResourceCallback
import app.ad.manager.VideoPreparedListener
import app.network.util.NetworkUtils2
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.imc.resource.IMCResourceSDK
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.api.IRunModeService
import com.bytedance.quasavex.apilayer.stats.ITracker
import com.bytedance.quasavex.stargate.StargateManager
import com.facebook.drawee.view.SimpleDraweeView
import com.quasavex.assistant.business.ad.bean.AdBean
import com.quasavex.assistant.business.ad.widget.RoundCornerVideoViewAd
import com.quasavex.assistantphone.R
import com.ss.android.init.tasks.ImcSdkInit
import java.io.IOException

class ADActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Both services are looked up once, when the activity is constructed, and are used for the
     * show and click tracking events.
     */
    val tracker = ServiceManager.getService(ITracker::class.java)
    val appInfoProvider =
        ServiceManager.getService(AppInfoProvider::class.java)

    lateinit var videoView: RoundCornerVideoViewAd
    lateinit var imageView: SimpleDraweeView
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    lateinit var startAdText: TextView
    lateinit var jumpOutView: TextView

    /**
     * Holds the remaining seconds shown on jumpOutView; onCreate sets it from adBean.time and
     * CountdownTask decrements it.
     */
    var countdownSeconds = 0
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity. onClick sets it to null, and because CountdownTask reposts through
     * handler?.postDelayed, that stops the chain.
     */
    var handler: Handler? = Handler()
    lateinit var countdownTask: CountdownTask
    /**
     * Read from the cache in onCreate; the later !! uses rely on the null check there.
     */
    var adBean: AdBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adCacheManager = AdCacheManager.instance
        // onAdShow runs before the adBean check, so an activity that finishes at once still gets
        // the matching onAdDismiss in onDestroy while sharedHolder is set.
        if (AdCacheManager.sharedHolder != null) {
            StargateManager.onAdShow()
        }
        adBean = adCacheManager.getCachedAd()

        if (adBean == null) {
            Logger.d("ADActivity", "initView() called adbean is null finish")
            finish()
            return
        }
        // Lets the window draw the system bar backgrounds, which the bar colours set below depend
        // on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        setContentView(R.layout.ad_activity_layout)

        // Draw edge to edge with transparent system bars below SDK 35
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt < 35) {
            Logger.i("WindowEdgeController", "applyEdgeToEdge")
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // 0 is a fully transparent ARGB colour; light bar appearance asks the system for dark
            // bar icons.
            window.navigationBarColor = 0
            window.statusBarColor = 0
            controller.setAppearanceLightNavigationBars(true)
            controller.setAppearanceLightStatusBars(true)
            // layoutInDisplayCutoutMode exists from API 28; SHORT_EDGES lets content extend into a
            // cutout on the short edges of the screen.
            if (sdkInt >= 28) {
                window.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        } else {
            Logger.i("WindowEdgeController", "sdk >= 35, do nothing")
        }

        videoView = findViewById(R.id.video_view)
        imageView = findViewById(R.id.ad_image_view)
        startAdText = findViewById(R.id.bottom_start_ad)
        jumpOutView = findViewById(R.id.ad_jump_out)
        startAdText.setOnClickListener(this)
        jumpOutView.setOnClickListener(this)

        val type = adBean!!.type
        // Resolves the local File for this ad; null means nothing usable is cached, and the page
        // closes.
        val adAbsloutePath = adCacheManager.getAdCacheFile(applicationContext, adBean!!)
        // A missing cache file also finishes before countdownTask is created; onDestroy only
        // removes it once it is initialised.
        if (adAbsloutePath == null) {
            finish()
            return
        }
        Logger.d("ADActivity", "adbean  $adBean")
        Logger.d("ADActivity", "adbean localFile $adAbsloutePath")

        // Example: with time 5 the label shows 5s at once. CountdownTask then shows 4s, 3s, 2s, 1s
        // and 0s at seconds 1 through 5, and the tick at second 6 finishes the activity.
        countdownSeconds = adBean!!.time
        jumpOutView.text = String.format("跳过 %ss", countdownSeconds)

        countdownTask = CountdownTask()

        // An empty type matches neither branch, so both views keep their visibility from the
        // layout and nothing is loaded.
        if (!TextUtils.isEmpty(type) && adBean!!.isVideoType) {
            imageView.visibility = View.GONE
            videoView.visibility = View.VISIBLE

            val mediaPlayer = MediaPlayer()
            this.mediaPlayer = mediaPlayer
            // Both channel volumes are 0, so the video is silent.
            mediaPlayer.setVolume(0f, 0f)

            try {
                val adAbsloutePathString = adAbsloutePath.absolutePath
                mediaPlayer.setDataSource(adAbsloutePathString)
                videoView.setMediaPlayer(mediaPlayer)
                // No prepare or start call appears in this activity; the listener is handed the
                // activity itself.
                mediaPlayer.setOnPreparedListener(
                    VideoPreparedListener(this)
                )
            } catch (e: IOException) {
                // On a read failure the player is released and cleared so that onDestroy skips it,
                // while the video view stays visible.
                e.printStackTrace()
                mediaPlayer.release()
                this.mediaPlayer = null
            }
        } else if (!TextUtils.isEmpty(type) && !adBean!!.isVideoType) {
            videoView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            imageView.setImageURI(Uri.fromFile(adAbsloutePath))
        }

        // 行为记录
        if (adBean!!.isDynamic) {
            // Dynamic ads first report the show to IMCResourceSDK. The follow-up resource request
            // is skipped when there is no network or ImcSdkInit has not succeeded.
            IMCResourceSDK.getAction().onResourceShowSuccess(adBean!!.imcId, adBean!!.assertId)
            val context: Context = applicationContext
            Logger.d("AdManager", "start")
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                Logger.d("AdManager", "return")
            } else if (!ImcSdkInit.initSuccess) {
                Logger.d("AdManager", "ImcSdkInit not init return")
            } else {
                // The slot id depends on the run mode; a start-button click repeats this same
                // request.
                IMCResourceSDK.requestResourceData(
                    listOf(if (ServiceManager.getService(IRunModeService::class.java).isRLS()) "298" else "12367"),
                    AdResourceCallback(context)
                )
            }
        }
        // The show event carries the app id and the ad's imcId and assertId whether or not the ad
        // is dynamic.
        val bundle = Bundle()
        bundle.putString("app_id", appInfoProvider.getAid())
        bundle.putString("or_id", adBean!!.imcId)
        bundle.putString("asset_id", adBean!!.assertId)
        tracker.track("imc_or_show", bundle)
        // The first tick comes one second after onCreate.
        handler?.postDelayed(countdownTask, 1000)
    }

    /**
     * Passing 0 for both animations removes the transition on every finish, the countdown's
     * included.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onClick(v: View) {
        val id = v.id
        // Any click cancels the pending tick and drops the handler, so the countdown cannot finish
        // the activity later.
        if (handler != null) {
            handler!!.removeCallbacks(countdownTask)
            handler = null
        }
        if (id == R.id.bottom_start_ad) { // 跳转详情页面
            if (adBean == null) {
                finish()
                return
            }
            if (adBean!!.isDynamic) {
                IMCResourceSDK.getAction().onResourceClick(adBean!!.imcId, adBean!!.assertId)
                val context: Context = applicationContext
                Logger.d("AdManager", "start")
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    Logger.d("AdManager", "return")
                } else if (!ImcSdkInit.initSuccess) {
                    Logger.d("AdManager", "ImcSdkInit not init return")
                } else {
                    IMCResourceSDK.requestResourceData(
                        listOf(if (ServiceManager.getService(IRunModeService::class.java).isRLS()) "298" else "12367"),
                        AdResourceCallback(context)
                    )
                }
            }

            val bundle = Bundle()
            bundle.putString("app_id", appInfoProvider.getAid())
            bundle.putString("or_id", adBean!!.imcId)
            bundle.putString("asset_id", adBean!!.assertId)
            tracker.track("imc_or_click", bundle)

            // Only redirect type "5" percent-encodes the URL; if encoding throws, the unencoded
            // value is sent.
            val redirectType = adBean!!.redirectType
            val redirectId = adBean!!.redirectId
            var redirectUrl = adBean!!.redirectUrl
            if (TextUtils.equals(redirectType, "5")) {
                try {
                    redirectUrl = Uri.encode(redirectUrl)
                } catch (ignored: Exception) {
                }
            }
            // The target activity class comes from AdCacheManager. finish follows startActivity,
            // so this page closes once the target is launched.
            val intent = Intent(this, AdCacheManager.clazz)
            intent.putExtra("redirect_id", redirectId)
            intent.putExtra("redirect_type", redirectType)
            intent.putExtra("redirect_url", redirectUrl)
            startActivity(intent)
            finish()
        } else if (id == R.id.ad_jump_out) { // 结束当前页面
            // Finishes first, then reports the hide for dynamic ads; no tracker event is sent for
            // a skip.
            finish()
            if (adBean != null) {
                if (adBean!!.isDynamic) {
                    IMCResourceSDK.getAction().onResourceHide(adBean!!.imcId, adBean!!.assertId)
                }
            }
        }
    }

    override fun onDestroy() {
        // The player is stopped, released and nulled so it is torn down once.
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }

        // countdownTask is unset if onCreate returned early, and handler is null after any click;
        // both cases skip the removal.
        if (handler != null && ::countdownTask.isInitialized) {
            handler!!.removeCallbacks(countdownTask)
        }
        super.onDestroy()
        // Pairs with onAdShow in onCreate under the same sharedHolder check.
        if (AdCacheManager.sharedHolder != null) {
            StargateManager.onAdDismiss()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed without calling super, so the back key cannot dismiss the ad.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each run either shows one second less and reposts itself a second later, or finishes when
     * the count is already 0.
     */
    inner class CountdownTask() : Runnable {
        override fun run() {
            if (countdownSeconds > 0) {
                countdownSeconds -= 1
                jumpOutView.text = String.format("跳过 %ss", countdownSeconds)
                handler?.postDelayed(this, 1000)
            } else {
                finish()
            }
        }
    }
}
