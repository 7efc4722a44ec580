package com.quasavex.assistantphone.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.dialog.PrivacyPolicyManager
import com.quasavex.assistantphone.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A first start, no consent kept: the splash shows the privacy dialog and the user taps agree. */
object FirstStart {
    fun agree(intent: Intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)): SplashActivity {
        PrivacyPolicyManager.agreed = false
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val consent = splash.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        find(consent.dialog!!.window!!.decorView, splash.getString(R.string.private_policy_agree_button))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return splash
    }

    /** [agree], then the pages and services that start started are taken off Robolectric's lists of started ones. */
    fun agreeAndClearStarts() {
        agree()
        val app = RuntimeEnvironment.getApplication()
        while (shadowOf(app).nextStartedActivity != null) Unit
        while (shadowOf(app).nextStartedService != null) Unit
    }

    /** After consent, a plain start, then a post link from outside ([postId]): the splash that takes the link goes on; the pages it started. */
    fun openPostLink(postId: Int): List<Intent> {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        while (shadowOf(app).nextStartedActivity != null) Unit
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("vendor8641://details?id=$postId"))
        val splashInfo = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        Robolectric.buildActivity(SplashActivity::class.java, Intent(link).setClassName(splashInfo.packageName, splashInfo.name)).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        return generateSequence { shadowOf(app).nextStartedActivity }.toList()
    }

    /** The text view under [view] that shows [text]. */
    fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
