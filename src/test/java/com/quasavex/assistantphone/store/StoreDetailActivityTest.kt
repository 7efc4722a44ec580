package com.quasavex.assistantphone.store

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import backend.P23Endpoints
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.store.util.CommonUtils
import com.quasavex.assistantphone.widget.SignUpButton
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StoreDetailActivityTest {

    @Test
    fun detailPageShowsTheStoreAppWithItsPriceAndInfoRows() {
        P23Endpoints.reset()
        P23Endpoints.addApp("7", "Zen Garden", 60, "Pcoin", 3, 7, 50)
        val intent = Intent("assistant.store.list.detail").putExtra(StoreDetailActivity.EXTRA_PARAMS, 7)
            .setClass(RuntimeEnvironment.getApplication(), StoreDetailActivity::class.java)
        val activity = Robolectric.buildActivity(StoreDetailActivity::class.java, intent).setup().get()
        val rows = activity.findViewById<LinearLayout>(R.id.content)

        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (rows.childCount > 0) {
                assertEquals("7", activity.findViewById<TextView>(R.id.describe).text.toString())
                assertEquals(CommonUtils.getRMB("60", "Pcoin"), activity.findViewById<SignUpButton>(R.id.buy).text.toString())
                assertEquals(6, rows.childCount)
                return
            }
            Thread.sleep(25)
        }
        fail("the store detail did not load")
    }

    @Test
    fun newIntentCarriesTheItemIdWhereThePageReadsIt() {
        assertEquals(7, StoreDetailActivity.newIntent(0, 7).extras!!.getInt(StoreDetailActivity.EXTRA_PARAMS))
    }
}
