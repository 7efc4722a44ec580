package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.core.main.ui.mine.MineSwitchServerCallback
import androidx.lifecycle.ViewModelProvider
import app.connect.device.DeviceManager
import app.mine.callbacks.MineFragmentCallback
import com.bytedance.quasavex.toplayer.main.tabs.my.data.MineViewModel
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.fragment.MineFragment
import com.quasavex.assistantphone.ui.dialog.SwitchServerDialog

/**
 * The My tab: its state lives in the activity's MineViewModel (login, user, messages, menu items);
 * the page (MineFragment's) is laid out in the fragment's container.
 */
open class MineComposeFragment : Fragment() {
    var mineViewModel: MineViewModel? = null
    /** What the device list's online listener last told the page: the Compose page's sticky header shows. */
    var stickyShow = false
    private val onlineListener = MineFragmentCallback(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mineViewModel = ViewModelProvider(requireActivity()).get(MineViewModel::class.java)
        return LinearLayout(inflater.context).apply { id = R.id.mine_page_container; orientation = LinearLayout.VERTICAL }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DeviceManager.DeviceManagerHolder.instance.onlineListeners.add(onlineListener)
        // The page itself (header, device and fitness cards, menu) is the view-built My page.
        if (savedInstanceState == null) childFragmentManager.beginTransaction()
            .add(R.id.mine_page_container, MineFragment()).commitAllowingStateLoss()
        // Posted after the page, which takes the height the box leaves, so the box ends the page.
        view.post { activity?.let {
            (view as ViewGroup).getChildAt(0)?.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
            view.addView(debugBox(it)); view.addView(debugIds(it)) } }
    }

    override fun onDestroyView() {
        DeviceManager.DeviceManagerHolder.instance.onlineListeners.remove(onlineListener)
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun onStickyShowChanged(fragment: MineComposeFragment, show: Boolean) {
            fragment.stickyShow = show
        }
    }

    /** Under the box: a double tap on the box shows the device and user ids, a tap on them copies them. */
    private fun debugIds(activity: FragmentActivity): View {
        val textContent = mutableStateOf("")
        val isTextShow = mutableStateOf(false)
        val ids = TextView(activity).apply { id = R.id.mine_debug_ids; visibility = View.GONE }
        ids.setOnClickListener { CustomComposeUiClickableBoxClosure2x1x1(activity, textContent)(Offset(0f, 0f)) }
        val showIds = CustomComposeUiClickableBoxClosure1x1(textContent, isTextShow)
        val detector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                showIds(Offset(e.x, e.y))
                ids.text = textContent.value
                ids.visibility = if (isTextShow.value) View.VISIBLE else View.GONE
                return true
            }
        })
        requireView().findViewById<View>(R.id.mine_debug_box).setOnTouchListener { _, e -> detector.onTouchEvent(e); false }
        return ids
    }

    /** The page's hidden debug box: eight taps within two seconds open the run-mode dialog, a long press the server switch. */
    private fun debugBox(activity: FragmentActivity): View {
        val timerRunning = mutableStateOf(false)
        val clickCount = mutableStateOf(0)
        val onTap = CustomComposeUiClickableBoxClosure1x2(activity, timerRunning, clickCount)
        val timeUp = Runnable { timerRunning.value = false }
        return View(activity).apply {
            id = R.id.mine_debug_box
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (48 * resources.displayMetrics.density).toInt())
            setOnClickListener {
                val starting = !timerRunning.value
                onTap(Offset(0f, 0f))
                if (starting) { removeCallbacks(timeUp); postDelayed(timeUp, 2000) }
            }
            setOnLongClickListener {
                val dialog = SwitchServerDialog()
                dialog.callback = MineSwitchServerCallback(this@MineComposeFragment, dialog)
                dialog.show(activity)
                true
            }
        }
    }
}
