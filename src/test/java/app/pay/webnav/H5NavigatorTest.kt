package app.pay.webnav

import android.app.Activity
import app.pay.apiconfig.BridgeParams
import app.promotion.banner.BannerClickHandler
import com.android.ttcjpaysdk.base.h5.GaltaNorH5Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A banner's pay scheme opens the pay web page through the navigator, in the scheme's full-page mode. */
@RunWith(RobolectricTestRunner::class)
class H5NavigatorTest {

    @Test
    fun bannerSchemeOpensThePayPageInFullPageMode() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BannerClickHandler.handleBannerClick(host, "0",
            "sslocal://cjpay/webview?url=https%3A%2F%2Fh5.example%2Fpay%3Fa%3D1&fullpage=1&enable_animation=1", "t", null)

        val intent = shadowOf(host).nextStartedActivity
        assertEquals(GaltaNorH5Activity::class.java.name, intent.component!!.className)
        assertEquals("https://h5.example/pay?a=1&fullpage=1", intent.getStringExtra(GaltaNorH5Activity.EXTRA_URL))
        assertTrue(intent.getBooleanExtra("isScheme", false))
        assertTrue((intent.getSerializableExtra("webviewInfo") as BridgeParams).isFromBanner)
    }
}
