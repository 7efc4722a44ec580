package com.bytedance.timon_monitor_impl.basicpipline

import com.bytedance.helios.api.config.ReturnConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InterceptUtilTest {
    @Test
    fun anInterceptedCallReturnsTheConfiguredValueOrTheTypesDefault() {
        val configured = InterceptUtil.handleInterceptResult(102006, ReturnConfig(defaultValue = "2"), "int")
        assertTrue(configured.intercept)
        assertEquals(2, configured.result)
        val default = InterceptUtil.handleInterceptResult(102302, null, "boolean")
        assertTrue(default.intercept)
        assertEquals(false, default.result)
        val void = InterceptUtil.handleInterceptResult(100018, null, "void")
        assertTrue(void.intercept)
        assertNull(void.result)
    }

    @Test
    fun permissionRequestsAValueThatDoesNotParseAndNoReturnTypeAreNotIntercepted() {
        assertFalse(InterceptUtil.handleInterceptResult(102600, null, "void").intercept)
        assertFalse(InterceptUtil.handleInterceptResult(102006, ReturnConfig(defaultValue = "two"), "int").intercept)
        assertFalse(InterceptUtil.handleInterceptResult(100014, null, null).intercept)
    }
}
