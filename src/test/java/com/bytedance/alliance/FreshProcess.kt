package com.bytedance.alliance

import android.app.Application
import com.bytedance.alliance.core.AllianceApiImpl
import com.bytedance.alliance.support.AllianceSupport
import com.quasavex.assistantphone.ui.FirstStart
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
        FirstStart.agreeAndClearStarts()
        shadowOf(PushThreadHandlerManager.inst().looper).idle()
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
