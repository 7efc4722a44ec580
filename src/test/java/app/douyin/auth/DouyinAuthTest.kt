package app.douyin.auth

import android.app.Activity
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.douyin.DouyinAuthCallback
import com.bytedance.quasavex.apilayer.douyin.IDouyinSDK
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Douyin sign-in through the app's registered SDK: without the partner app a video-binding scope is refused with -2. */
@RunWith(RobolectricTestRunner::class)
class DouyinAuthTest {
    @Test
    fun aVideoBindingScopeIsRefusedWithoutThePartnerApp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var result: Int? = null
        ServiceManager.getService(IDouyinSDK::class.java).getAccessToken(activity, "user_info,video.create.bind", false,
            object : DouyinAuthCallback {
                override fun onAuthResult(errorCode: Int, errorMsg: String, code: String) {
                    result = errorCode
                }
            })
        assertEquals(-2, result)
    }
}
