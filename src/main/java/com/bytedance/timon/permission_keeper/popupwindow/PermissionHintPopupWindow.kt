/*
 * Shows a full-width popup at the top of an activity that explains a permission being requested,
 * with its title and body text taken from PermissionKeeperUtil for the given permission and scene.
 * showPermissionRequestHint records the permission and a start time, then shows the window. The
 * dismiss listener set in init reports the elapsed time and that permission as an app log event on
 * a background thread. Because showPermissionRequestHint calls dismiss() first, a hint that is
 * still on screen is reported before the shared fields are overwritten for the next one.
 */
package com.bytedance.timon.permission_keeper.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.bytedance.timon.permission_keeper.utils.PermissionKeeperUtil
import com.bytedance.timonbase.TMLogger
import com.bytedance.timonbase.report.TMDataCollector
import com.bytedance.timonbase.utils.TMThreadUtils
import com.quasavex.assistantphone.R

import org.json.JSONObject

class PermissionHintPopupWindow(val activity: Activity) : PopupWindow(activity) {


    private val mTitleView: TextView
    private val mContentView: TextView


    /**
     * Permission of the hint most recently passed to showPermissionRequestHint; it is empty until
     * the first call and is sent as hint_type.
     */
    private var currentPermissionHintPermission = ""
    /**
     * Wall-clock start of the current hint in milliseconds, set just before showing and read when
     * the window is dismissed.
     */
    private var lastShowPopupWindowMill = 0L

    private val listener = object : OnDismissListener {
        override fun onDismiss() {
            // report duration;
            val currentTimeMill = System.currentTimeMillis()
            // Example: a hint shown at 1000 ms and dismissed at 4500 ms reports 3500 as
            // hint_show_time.
            reportPermissionHintShowedTime(currentTimeMill - lastShowPopupWindowMill)
        }
    }

    init {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = inflater.inflate(R.layout.layout_pop_permission_hint, null)
        // The `!!` makes construction fail if the inflated layout lacks a TextView with this id.
        mTitleView = contentView.findViewById<TextView>(R.id.title)!!
        mContentView = contentView.findViewById<TextView>(R.id.content)!!

        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initWindows(contentView)
        setOnDismissListener(listener)
    }

    private fun getScreenWidth(context: Context?): Int {
        if (context == null) {
            return 0
        }
        // Falls back to 0 when there is no context or no display metrics, which gives the window
        // zero width.
        return context.resources.displayMetrics?.widthPixels ?: 0
    }

    private fun initWindows(contentView: View) {
        setContentView(contentView)
        // The width is read only once, here at construction, from the activity's display metrics.
        setWidth(getScreenWidth(activity))
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        animationStyle = R.style.Timon_PermissionHintPopupAnimation
        // Touches outside the popup do not dismiss it, so it stays until dismissPopup or the next
        // showPermissionRequestHint.
        isOutsideTouchable = false
    }

    private fun reportPermissionHintShowedTime(showTime: Long) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("hint_show_time", showTime)
            jsonObject.put("hint_type", currentPermissionHintPermission)
            // The JSON is built on the calling thread, and only the upload is posted to a
            // background thread.
            TMThreadUtils.async {
                TMDataCollector.reportAppLog(
                    "permission_hint_show_event",
                    jsonObject,
                    false
                )
            }
        } finally {
        }
    }

    fun dismissPopup() {
        PermissionKeeperUtil.i("dismissPopup", null)
        dismiss()
    }

    /**
     * @param: permission: eg android.permission.reqPermission
     * @param: scene path
     * */
    fun showPermissionRequestHint(permission: String, scene: String) {
        // Dismissing first fires the listener for a hint that is still showing, so its duration is
        // reported with the old permission before the fields change.
        dismiss()
        update()
        mTitleView.text = PermissionKeeperUtil.getPermissionHintTitle(permission)
        mContentView.text = PermissionKeeperUtil.getPermissionHintContent(permission, scene)

        // Stored before showing so that the dismiss listener reports the permission that belongs
        // to this hint.
        currentPermissionHintPermission = permission
        // start report
        lastShowPopupWindowMill = System.currentTimeMillis()
        // The window is shown only if the activity is not finishing and its decor view has a
        // window token. Otherwise the texts and start time are still updated, but nothing appears.
        if (!activity.isFinishing && activity.window?.decorView?.windowToken != null) {
            showAtLocation(activity.window?.decorView, Gravity.TOP, 0, 0)
        }
        // This log line is written whether or not the window was actually shown.
        TMLogger.d(
            "PermissionKeeper",
            "popup window show:" + permission + ", " + scene
        )
    }
}
