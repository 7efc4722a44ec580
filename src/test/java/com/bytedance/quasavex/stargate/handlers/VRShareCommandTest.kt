package com.bytedance.quasavex.stargate.handlers

import android.app.Activity
import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.quasavex.apilayer.stargate.IStargateCommandContext
import com.bytedance.quasavex.apilayer.stargate.StargateChannel
import com.bytedance.quasavex.apilayer.stargate.bean.StargateCommandData
import com.bytedance.quasavex.share.OmniShareDialogFragment
import com.quasavex.assistantphone.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A share the headset started, finished on the phone: the share sheet offers the targets and copies the link. */
@RunWith(RobolectricTestRunner::class)
class VRShareCommandTest {
    private val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private inner class Context : IStargateCommandContext {
        val consumed = mutableListOf<String>()
        override fun consume(key: String) { consumed += key }
        override fun getActivity(): Activity = activity
        override fun response(data: StargateCommandData) {}
        override fun report(key: String, value: String) {}
    }

    private fun share(context: Context, id: String, payload: String): OmniShareDialogFragment? {
        VRShareCommand.handleRequest(context, StargateCommandData(1, "share", payload, 0L, "1.0", id, "{}"), StargateChannel.Frontier)
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("VRShareCommand_$id") as OmniShareDialogFragment?
    }

    @Test
    fun linkShareOffersTheTargetsAndCopiesTheLink() {
        val context = Context()
        val link = JSONObject().put("type", "link").put("linkUrl", "https://app.example/post/7")
            .put("title", "My ride").put("desc", "Look at this")
        val dialog = share(context, "s1", link.toString())!!
        assertEquals(listOf("s1"), context.consumed)

        val items = dialog.requireView().findViewById<RecyclerView>(R.id.rv_share_items)
        items.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        items.layout(0, 0, 4000, 400)
        val labels = (0 until items.childCount).map { items.getChildAt(it).findViewById<TextView>(R.id.tv_share_action).text.toString() }
        assertEquals(listOf("Copy link", "QQ", "Qzone", "WeChat", "Moments", "Weibo", "More").sorted(), labels.sorted())

        val copy = items.getChildAt(labels.indexOf("Copy link"))
        copy.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val clip = activity.applicationContext.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("https://app.example/post/7", clip.getItemAt(0).text.toString())
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }

    @Test
    fun blankPayloadShowsNoSheetAndIsNotConsumed() {
        val context = Context()
        assertNull(share(context, "s2", " "))
        assertTrue(context.consumed.isEmpty())
    }
}
