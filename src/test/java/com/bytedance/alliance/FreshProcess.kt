package com.bytedance.alliance

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.dialog.PrivacyPolicyManager
import com.bytedance.alliance.core.AllianceApiImpl
import com.bytedance.alliance.support.AllianceSupport
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.SplashActivity
import com.ss.android.message.PushThreadHandlerManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Modifier

/**
 * Robolectric keeps static fields from test to test, while each test has a new application (a new
 * process on a phone): the alliance singletons start empty, then the user agrees on a first start and the
 * app starts its push. One such start a test class (the class runs in its own process): a later test's
 * application would start push itself, with the consent kept, before the singletons are emptied.
 * Its tests replace the crash catcher's main loop (MainLoopShadow).
 */
internal object FreshProcess {
    fun startPush(app: Application, beforeStart: () -> Unit = {}) {
        reset()
        beforeStart()
        PrivacyPolicyManager.agreed = false
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = splash.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        find(dialog.dialog!!.window!!.decorView, splash.getString(R.string.private_policy_agree_button))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(app).nextStartedActivity != null) Unit
        while (shadowOf(app).nextStartedService != null) Unit
        shadowOf(PushThreadHandlerManager.inst().looper).idle()
    }

    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    fun reset() {
        for (cls in listOf(AllianceSupport::class.java, AllianceApiImpl::class.java)) {
            for (field in cls.declaredFields) {
                if (Modifier.isStatic(field.modifiers) && !Modifier.isFinal(field.modifiers) && !field.type.isPrimitive) {
                    field.isAccessible = true
                    field.set(null, null)
                }
            }
        }
        val holder = Class.forName("com.bytedance.alliance.support.AllianceSupport\$InstanceHolder").getDeclaredField("sSupport")
        holder.isAccessible = true
        holder.set(null, AllianceSupport())
    }
}
