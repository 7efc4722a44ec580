package account.userinfo

import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.sdk.account.information.method.upload_avatar.UploadAvatarResponse
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class AvatarUploadTaskTest {
    private val picture = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }

    private fun upload(path: String): UploadAvatarResponse {
        val answers = mutableListOf<UploadAvatarResponse>()
        Observable.create(AvatarUploadTask(path)).subscribe({ answers.add(it) }, {})
        AccountTestSupport.settle()
        return answers.single()
    }

    @Test
    fun uploadNamesThePictureByItsContentAndAnUnreadablePictureFailsTheProfileUpdate() {
        FirstStart.agree()
        AccountTestSupport.logInAs("+8613700003333")
        val first = upload(picture.path)
        assertTrue(first.success)
        assertTrue(first.webUri.startsWith("avatar/"))
        assertEquals(first.webUri, upload(picture.path).webUri)

        val missing = upload(File(picture.parentFile, "no-such-avatar.png").path)
        assertFalse(missing.success)
        val outcome = Observable.just(missing).flatMap { AvatarUrlMapper().apply(it) as Observable<*> }
            .map { "updated" }.onErrorReturn { it.message }.blockingFirst()
        assertEquals("upload avatar failed.", outcome)
    }
}
