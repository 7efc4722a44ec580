package com.bytedance.account.sdk.login

import android.os.Looper
import com.bytedance.account.sdk.login.entity.UiConfigEntity
import com.ss.android.AbsTTAccountConfig
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Sets up the account SDK as the app's login service does, with the app's own UI config for the pages. */
object AccountTestSupport {
    const val UI_CONFIG = """{
        "baseConfig": {"loginMode": 2},
        "pageContent": {
            "login": {"loginOrder": ["sms", "password"], "common": {"shouldDisplayCheckBox": 1}},
            "bindMobile": {"common": {"shouldDisplayCheckBox": 0}},
            "changeMobile": {},
            "changePassword": {"passwordRuleTips": "6-20位"}
        }
    }"""

    fun initAccountSdk() {
        val app = RuntimeEnvironment.getApplication()
        XAccountImpl.getInstance().init(
            InitParams.Builder()
                .setTtAccountConfig(object : AbsTTAccountConfig() {
                    override fun getApplicationContext() = app
                    override fun host() = "passport.local"
                })
                .setCustomUiConfig(UiConfigEntity.parse(app, UI_CONFIG))
                .build()
        )
    }

    /** Runs what the main thread has queued, and lets the click guard (500 ms) pass. */
    fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }
}
