package com.quasavex.assistantphone.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.widget.ImageView
import app.network.waitOnMainLooper
import backend.P23Endpoints
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.sdk.account.impl.PassportServer
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.usercenter.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class QRCodeActivityTest {
    private val phone = "13800138000"

    @Before
    fun setUp() {
        P23Endpoints.reset()
    }

    private fun poster(): ByteArray {
        val image = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** Signs in on the app's login page with the SMS code (an account the passport already has); the app then gets the forum
     *  Authorization and the user center's profile. */
    private fun signIn() {
        PassportServer.findOrRegister(phone)
        AccountTestSupport.signInBySms(phone)
        waitOnMainLooper { UserManager.getInstance().authorization.isNotEmpty() && UserManager.getInstance().openId == "u$phone" }
    }

    private fun idle(times: Int, done: () -> Boolean = { false }) {
        repeat(times) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(25)
        }
    }

    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun invitePageShowsThePosterWithTheUsersPhoneAsQrCode() {
        P23Endpoints.setPromotionImage(poster())
        signIn()

        val activity = Robolectric.buildActivity(QRCodeActivity::class.java).setup().get()
        val qr = activity.findViewById<ImageView>(R.id.qr_code_iv)
        idle(400) { qr.drawable != null }

        assertNotNull(activity.findViewById<ImageView>(R.id.bg_iv).drawable)
        val expected = Base64.encodeToString(phone.toByteArray(), Base64.DEFAULT)
        assertEquals(expected, decode((qr.drawable as BitmapDrawable).bitmap))
    }

    @Test
    fun anAuthorizationTheForumNoLongerKnowsGetsNoPosterAndNoCode() {
        signIn()
        P23Endpoints.reset()
        P23Endpoints.setPromotionImage(poster())

        val activity = Robolectric.buildActivity(QRCodeActivity::class.java).setup().get()
        idle(40)

        assertNull(activity.findViewById<ImageView>(R.id.bg_iv).drawable)
        assertNull(activity.findViewById<ImageView>(R.id.qr_code_iv).drawable)
    }
}
