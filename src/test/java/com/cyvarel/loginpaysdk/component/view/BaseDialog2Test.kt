package com.cyvarel.loginpaysdk.component.view

import android.app.Activity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A dialog built on BaseDialog2 is made for the page that shows it. */
@RunWith(RobolectricTestRunner::class)
class BaseDialog2Test {

    @Test
    fun aSubclassIsBuiltForItsPage() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = object : BaseDialog2(page) {}
        assertNotNull(dialog.window)
    }
}
