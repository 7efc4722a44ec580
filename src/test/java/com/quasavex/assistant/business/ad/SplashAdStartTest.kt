package com.quasavex.assistant.business.ad

import android.content.Intent
import android.os.Looper
import android.view.View
import com.quasavex.assistantphone.R
import app.dialog.PrivacyPolicyManager
import com.blankj.utilcode.util.SPUtils
import com.quasavex.assistantphone.ui.MainActivity
import com.quasavex.assistantphone.ui.MainLoopShadow
import com.quasavex.assistantphone.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.time.Duration

/** Splash ad: a launcher start with a downloaded ad goes from the splash through the main screen to the ad page, whose "View details" opens the ad's page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class SplashAdStartTest {

    @Test
    fun launcherStartWithACachedAdOpensTheAdPage() {
        val app = RuntimeEnvironment.getApplication()
        val url = "http://127.0.0.1:9/ad.png"
        // What the ad download leaves: the file under its url's md5 and the bean marked cached.
        val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(url.toByteArray())).toString(16).padStart(32, '0')
        File(app.cacheDir, "splash_cache").apply { mkdirs() }.resolve("$md5.png").writeBytes(byteArrayOf(1))
        app.getSharedPreferences("sp_ad_data", 0).edit()
            .putString("key_ad_bean", """{"id":7,"type":"image","url":"$url","time":2,"isCached":true}""").commit()
        // A later start (the first one opens the main screen at once, without the ad), consent given before.
        SPUtils.getInstance("sp_cache").put("spVersionCode", 100901)
        PrivacyPolicyManager.agreed = true

        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val toMain = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        val toAd = started.single { it.component?.className == ADActivity::class.java.name }

        // "View details" hands the ad's redirect to the main screen.
        val ad = Robolectric.buildActivity(ADActivity::class.java, toAd).setup().get()
        ad.findViewById<View>(R.id.bottom_start_ad).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(ad).nextStartedActivity.component!!.className)
    }
}
