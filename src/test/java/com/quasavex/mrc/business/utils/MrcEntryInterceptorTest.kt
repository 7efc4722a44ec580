package com.quasavex.mrc.business.utils

import android.Manifest
import android.content.Intent
import com.bytedance.router.RouteIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MrcEntryInterceptorTest {

    private val interceptor = MrcEntryInterceptor(object : MrcEntryToaster {
        override fun showMrcEntryToast(message: String) {}
    })

    private fun route(url: String) = RouteIntent(url, Intent())

    @Test
    fun mrcRouteWaitsForCameraAndMicrophone() {
        assertTrue(interceptor.matchInterceptRules(route("//assistant_local/connect/mrc?sn=PA7110")))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        assertTrue(interceptor.matchInterceptRules(route("//assistant_local/connect/mrc?sn=PA7110")))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        assertFalse(interceptor.matchInterceptRules(route("//assistant_local/connect/mrc?sn=PA7110")))
    }

    @Test
    fun otherRoutesAreNotIntercepted() {
        assertFalse(interceptor.matchInterceptRules(route("//assistant/main_page_home")))
        assertFalse(interceptor.matchInterceptRules(null))
    }
}
