package app.fingerprint

import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintVerifyCallback
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

/** Job "verify a payment by fingerprint", through the pay SDK's fingerprint service as the verify page asks for it. */
@RunWith(RobolectricTestRunner::class)
class FingerprintVerifyTest {
    @Test
    fun wrongFingersCountUpToTheLimitAndAMatchResetsTheCount() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val reader = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        reader.setIsHardwareDetected(true)
        reader.setDefaultFingerprints(1)
        TTCJPayUtils.getInstance().setContext(app)
        val service = GaltaNorServiceManager.getInstance().getIService(ICJPayFingerprintService::class.java)!!
        // No pay token was stored for this user, so fingerprint pay is not on.
        assertFalse(service.isLocalEnableFingerprint(app, "u1", true))

        val codes = ArrayList<Int>()
        service.verifyFingerprint("u1", object : ICJPayFingerprintVerifyCallback {
            override fun onVerifySucceeded(token: String) {
                codes.add(0)
            }

            override fun onVerifyFailed(code: Int, msg: String) {
                codes.add(code)
            }
        })
        repeat(6) { reader.authenticationFails() }
        assertEquals(listOf(-1003, -1003, -1003, -1003, -1003, -1004), codes)

        // A matched finger with no stored token (no key store here) cannot unlock one; the count starts again.
        codes.clear()
        reader.authenticationSucceeds()
        reader.authenticationFails()
        assertEquals(listOf(-1005, -1003), codes)
    }
}
