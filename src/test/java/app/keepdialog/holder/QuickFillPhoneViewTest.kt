package app.keepdialog.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.network.JsonResponseListener
import app.pay.bindcard.model.CardAddBean
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The quick fill of the add-card form: it offers the account's masked number, "use" asks the pass server and fills on PP0000, a refusal shows the server's message. */
@RunWith(RobolectricTestRunner::class)
class QuickFillPhoneViewTest {
    private val results = mutableListOf<String>()
    private var masked: String? = null

    private fun panel(
        reply: JSONObject,
        bean: CardAddBean = CardAddBean().apply { url_params = CardAddBean.UrlParams().apply { uid_mobile_mask = "138****8000" } },
    ): QuickFillPhoneView {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(page).also { page.setContentView(it) }
        return QuickFillPhoneView(page, root, bean).apply {
            listener = object : QuickFillPhoneView.QuickFillListener {
                override fun onShown() { results += "shown" }
                override fun onHide() { results += "hide" }
                override fun onUseClicked() { results += "use" }
                override fun onResult(type: Int, code: String, description: String) { results += "$type:$code" }
            }
            callback = object : QuickFillPhoneView.QuickFillActions {
                override fun queryPhone(listener: JsonResponseListener) = listener.onResponse(JSONObject().put("response", reply))
                override fun setMask(mask: String) { masked = mask }
                override fun onDismiss() {}
            }
        }
    }

    @Test
    fun useFillsTheAccountNumberAndARefusalShowsTheMessage() {
        val ok = panel(JSONObject().put("code", "PP0000").put("mobile", "13800138000"))
        assertEquals("138 **** 8000", ok.defaultPhoneView.text.toString())
        assertTrue(ok.showIfNeeded())
        ok.useButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, ok.container.visibility)
        assertEquals("138****8000", masked)
        assertEquals("13800138000", ok.filledPhone)

        val refused = panel(JSONObject().put("code", "PP1001").put("msg", "busy"))
        refused.useButton.performClick()
        assertEquals("", refused.filledPhone)
        assertEquals("busy", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("shown", "use", "1:PP0000", "use", "0:PP1001"), results)
    }

    @Test
    fun withoutUrlParamsThePanelStaysHidden() {
        val bare = panel(JSONObject(), CardAddBean())
        assertFalse(bare.matchesMaskPrefix(""))
        assertFalse(bare.showIfNeeded())
        assertEquals(View.GONE, bare.container.visibility)
    }
}
