package com.quasavex.mrc.business.ui.viewmodel

import android.Manifest
import android.os.Looper
import app.connect.device.ConnectRouter
import app.helper.util.common.FeatureFlags
import app.lanserver.net.LanServer
import com.quasavex.assistantphone.R
import com.quasavex.mrc.business.lanserver.data.MrcAction
import com.quasavex.mrc.business.ui.activity.MrcMainActivity
import com.quasavex.mrc.business.ui.activity.MrcSplashActivity
import com.quasavex.mrc.business.utils.CommonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The headset's MRC client names its version and the phone app it needs when it connects to the MRC page. */
@RunWith(RobolectricTestRunner::class)
class LanServerObserverTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aHeadsetThatNeedsANewerPhoneAppAsksForTheUpdate() {
        val headset = LanServer.getInstance().actionLiveData
        headset.value = MrcAction(0)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ConnectRouter.openMrc(app, "PA7110", CommonUtils.localIp, "Headset")
        val splash = Robolectric.buildActivity(MrcSplashActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        splash.binding.skipText.performClick()
        val main = Robolectric.buildActivity(MrcMainActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()

        headset.value = MrcAction(702, name = "3.1.0", data = FeatureFlags.getVersionName())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(main.viewModel.confirmDialog)

        headset.value = MrcAction(702, name = "3.1.0", data = "99.0.0")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.viewModel.confirmDialog!!
        assertTrue(dialog.isAdded)
        assertEquals(app.getString(R.string.update_phone_tips), dialog.tipConfirm!!.content)
    }
}
