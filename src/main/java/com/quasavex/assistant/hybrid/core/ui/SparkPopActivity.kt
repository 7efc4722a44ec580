/*
 * Hosts a Spark popup. onCreate clears the requested orientation on Oreo for translucent or
 * floating windows, makes the status bar transparent, fetches the SparkContext named by the
 * container-id extra, finishes when its page is destroyed, and shows the popup. The container id
 * is kept so onDestroy can release the context; with no context the activity finishes at once.
 * Lifecycle overrides wrap their super calls in ActivityAgent.onTrace markers.
 */
package com.quasavex.assistant.hybrid.core.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hybrid.spark.Spark
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.SparkContextTransferStation
import com.bytedance.hybrid.spark.api.AbsLoadCallback

class SparkPopActivity : FragmentActivity() {
    /**
     * Empty until a popup is shown; onDestroy releases the context only for a non-empty id, so a
     * failed lookup releases nothing.
     */
    private var containerId: String = "";
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.ui.SparkPopActivity", "onCreate", true);
        // Oreo only: clear the requested orientation of translucent or floating activities
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating(this)) {
                fixOrientation(this)
            }
        }

        // The Oreo orientation fix runs before this call so the cleared orientation is already in
        // place when the base onCreate runs.
        super.onCreate(savedInstanceState)

        // Lets content draw under the status bar and asks for dark status-bar icons, which suits
        // the transparent bar set next.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        window.statusBarColor = Color.TRANSPARENT

        // The context is handed over by container id; when it is missing, no popup is shown,
        // containerId stays empty and the activity finishes.
        val sparkContext =
            SparkContextTransferStation.getSparkContext(intent.getStringExtra("SparkContextContainerId"))


        sparkContext?.let {
            // Finishing on page destroy closes this host activity when the popup page goes away,
            // instead of leaving an empty window behind.
            it.withMultiLoadCallback(object : AbsLoadCallback() {
                override fun onPageDestroy(sparkContext: SparkContext) {
                    super.onPageDestroy(sparkContext)
                    finish()
                }
            })
            Spark.showPopup(this, it)
            containerId = it.containerId

        }
        if (sparkContext == null) {
            finish()
        }
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.ui.SparkPopActivity", "onCreate", false);
    }

    private fun isTranslucentOrFloating(activity: Activity): Boolean {
        var isTranslucentOrFloating = false
        try {
            // Reads the internal Window styleable array by reflection; any failure here, such as a
            // missing class or method, is caught and the result stays false.
            val styleableRes = Class.forName("com.android.internal.R\$styleable").getField("Window").get(null) as IntArray
            val typedArray = activity.obtainStyledAttributes(styleableRes)
            try {
                val method = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
                method.isAccessible = true
                // Invoked with a null receiver as a static method; the TypedArray is recycled in
                // the finally block even if invoke throws.
                isTranslucentOrFloating = method.invoke(null, typedArray) as Boolean
                method.isAccessible = false
            } finally {
                typedArray.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isTranslucentOrFloating
    }

    private fun fixOrientation(activity: Activity) {
        var result = true
        try {
            // Overwrites the orientation in the private mActivityInfo field with
            // SCREEN_ORIENTATION_UNSPECIFIED; on any reflection failure result becomes false and
            // only the log records it.
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val activityInfo = field.get(activity) as ActivityInfo
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
            result = false
        }
        Logger.d("AndroidOTranslucentFixUtils", "onCreate fixOrientation when Oreo, result = $result")
    }

    override fun onDestroy() {
        super.onDestroy()
        if (containerId.isNotEmpty()) {
            SparkContextTransferStation.releaseSparkContext(containerId)
        }
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.ui.SparkPopActivity", "onResume", true);
        super.onResume()
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.ui.SparkPopActivity", "onResume", false);
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.ui.SparkPopActivity", "onStart", true);
        super.onStart()
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.ui.SparkPopActivity", "onStart", false);
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.quasavex.assistant.hybrid.core.ui.SparkPopActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus)
    }


}
