package com.bytedance.ies.xbridge.account.model

import com.bytedance.ies.xbridge.model.collections.defaultimpl.DefaultXReadableMapImpl
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** x.login's params: a page's keepOpen reaches the model. */
@RunWith(RobolectricTestRunner::class)
class XLoginMethodParamModelTest {

    @Test
    fun keepOpenFalseWithoutContextIsKept() {
        val model = XLoginMethodParamModel.convert(DefaultXReadableMapImpl(JSONObject().put("keepOpen", false)))!!
        assertFalse(model.keepOpen)
    }
}
