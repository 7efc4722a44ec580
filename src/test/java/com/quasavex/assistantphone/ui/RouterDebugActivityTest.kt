package com.quasavex.assistantphone.ui

import android.content.Context
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.router.IUriService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouterDebugActivityTest {
    private val opened = mutableListOf<String>()
    private val uriService = object : IUriService {
        override fun getHostSchema() = "pico8641"
        override fun handleSchema(context: Context, bundle: String): Boolean = opened.add(bundle)
        override fun handlerHttp(context: Context, bundle: String): Boolean = false
    }

    @After
    fun tearDown() = ServiceManager.unregisterService(IUriService::class.java, uriService)

    @Test
    fun typedSchemeAndFixedRowsGoToTheUriService() {
        ServiceManager.registerService(IUriService::class.java, uriService)
        val activity = Robolectric.buildActivity(RouterDebugActivity::class.java).setup().get()
        val binding = activity.binding

        binding.startRouter.performClick()          // empty field: nothing is opened
        binding.testUrl.setText("pico8641://assistant/friend")
        binding.startRouter.performClick()
        binding.routeStore.performClick()

        assertEquals(listOf("pico8641://assistant/friend", binding.routeStore.text.toString()), opened)
    }
}
