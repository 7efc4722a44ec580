package com.quasavex.assistant.friend.module

import android.app.NotificationManager
import android.content.Context
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RNSystemPermissionModuleTest {
    @Test
    fun permissionStateIsAnsweredAsASuccessEnvelopeAndFollowsTheSystemSwitch() {
        val app = RuntimeEnvironment.getApplication()
        val module = RNSystemPermissionModule(ReactApplicationContext(app))
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)

        val answer = Answer()
        module.checkPermissionEnable(1.0, answer)

        val map = answer.value as ReadableMap
        assertEquals(0, map.getInt("code"))
        assertEquals("success", map.getString("msg"))
        assertFalse(map.getBoolean("data"))
    }
}
