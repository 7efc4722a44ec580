/*
 * Hosts the screen opened through the route URI. onCreate reads the sn and isFromNotification
 * extras, lays out the screen and stores the serial in TelnoToHelper.sn. When NotifyValueCache
 * holds no value it finishes early; otherwise it shows the global loading view and passes two flow
 * objects built on this activity to DebugConfig.requestConnection. An activity result with request
 * code 101 comes back through onActivityResult and is handed to
 * TelnoToHelper.setupMediaProjection. Several lifecycle overrides call ActivityAgent.onTrace with
 * true before their work and with false after it.
 */
package com.quasavex.assistantphone.connect.features.telnoto.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.connect.device.NotifyValueCache
import mirror.casting.helper.TelnoToHelper
import telnoto.launch.ShowNetworkTip as NetworkTipsFlowLambda
import telnoto.launch.Show as ShowCastingFlowLambda
import app.download.task.DebugConfig
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.view.Loading
import com.bytedance.router.annotation.Autowired
import com.bytedance.router.annotation.RouteUri
import com.quasavex.assistantphone.R

@RouteUri("sslocal://assistant_local/connect/activity_mirror_casting")
class TelnoToActivity : AppCompatActivity() {

    @Autowired(name = "sn")
    lateinit var deviceSN: String

    /**
     * Also read by hand in onCreate; it stays null when the extra is absent.
     */
    @Autowired(name = "isFromNotification")
    public var isFromNotification: String? = null

    /**
     * Assigned in onCreate from common_actionbar and made visible only on the path where the cache
     * check passes.
     */
    lateinit var commonActionbar: ConstraintLayout
    private lateinit var rootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.features.telnoto.activity.TelnoToActivity",
            "onCreate",
            true
        )

        super.onCreate(savedInstanceState)

        Logger.i(TAG, "onCreate: ${intent.describeContents()}")

        // Read again from the intent even though the field is @Autowired; a missing extra yields
        // an empty string, so the lateinit field is always set before use.
        deviceSN = intent.getStringExtra("sn") ?: ""
        isFromNotification = intent.getStringExtra("isFromNotification")

        setContentView(R.layout.connect_activity_telnoto)
        commonActionbar = requireViewById(R.id.common_actionbar)
        rootView = requireViewById<View>(R.id.fragment_content)
        window.navigationBarColor = Color.WHITE
        window.statusBarColor = Color.WHITE
        // On API 35 and above, the content root is padded by the status bar height so that it
        // starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val statusBarHeight: Int = UIUtils.getStatusBarHeight(this)
            Logger.d("WebViewActivity", "setPadding, statusBarHeight = $statusBarHeight")
            rootView.setPadding(0, statusBarHeight, 0, 0)
        }

        // This manager is never used later in onCreate; the projection is set up in
        // onActivityResult through TelnoToHelper.
        val mediaProjectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

        // Set before the cache check, so the helper holds this serial even when the activity
        // finishes right after.
        TelnoToHelper.sn = deviceSN

        // Logged before the emptiness check, so an empty value also shows up in the log.
        Logger.i(TAG, "sk: ${NotifyValueCache.getCurrentValue()}")

        // finish() does not return from onCreate, so onCreate returns right after it when the
        // cached value is empty.
        if (NotifyValueCache.getCurrentValue().isEmpty()) {
            Logger.e(TAG, "SK is null, TelnoToActivity will finish")
            finish()
            return
        }

        // Shown before requestConnection, whose two arguments both wrap this activity.
        GlobalUIManager.showLoading(Loading.Style.Default)

        commonActionbar.visibility = View.VISIBLE
        DebugConfig.requestConnection(
            ShowCastingFlowLambda(this),
            NetworkTipsFlowLambda(this)
        )

        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.features.telnoto.activity.TelnoToActivity",
            "onCreate",
            false
        )
    }

    /**
     * The new Intent is only logged: deviceSN, fromNotification and TelnoToHelper.sn keep
     * their values from the first launch.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.i(TAG, "onNewIntent: ${intent.describeContents()}")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.features.telnoto.activity.TelnoToActivity",
            "onWindowFocusChanged",
            true
        )
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onStart() {
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.features.telnoto.activity.TelnoToActivity",
            "onStart",
            true
        )
        super.onStart()
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.features.telnoto.activity.TelnoToActivity",
            "onStart",
            false
        )
    }

    override fun onResume() {
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.features.telnoto.activity.TelnoToActivity",
            "onResume",
            true
        )
        super.onResume()

        Logger.i(TAG, "onResume")
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.connect.features.telnoto.activity.TelnoToActivity",
            "onResume",
            false
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger.i(TAG, "onSaveInstanceState")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.i(TAG, "onDestroy")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Logger.i(TAG, "onActivityResult, requestCode: $requestCode, resultCode: $resultCode, data: $data")

        // Only request code 101 with RESULT_OK and a non-null Intent reaches setupMediaProjection,
        // which gets the application context rather than the activity.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            TelnoToHelper.setupMediaProjection(applicationContext, resultCode, data)
        } else {
            Logger.e(TAG, "data is null")
        }
    }

    companion object {
        private const val TAG = "TelnoToActivity"
    }
}
