/*
 * Runs a push-notification settings page for one device, named by the "sn" serial number. onCreate
 * makes the window edge to edge, binds the switches and the app list, and fetches the
 * app-notification status when the network is up. A successful fetch sets the main, app,
 * phone-call and SMS switches and fills the adapter with the remaining apps; a failure or a
 * missing serial number shows the network-error view. onNotifySwitchChanged sends a BLE refresh
 * write and records each change in the tracker's shared turn-on and turn-off sets. onDestroy
 * reports those sets once, then clears them.
 */
package com.quasavex.assistantphone.connect.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ble.sender.BleHelper
import app.ble.sender.BleScanConnectHelper
import app.ble.sender.ConnectResult
import app.ble.sender.PhoneNotificationTracker
import app.ble.sender.RefreshNotiSwitchLambda
import app.notify.connect.GetAppObserver
import app.notify.connect.NoticeAppManager
import app.notify.connect.ResultCallback
import app.connect.FinishClickListener
import app.connect.NotifyAppsAdapterListener
import app.connect.NotifyChannel
import app.connect.NotifyOpenClickListener
import app.connect.PhoneSwitchClickListener
import app.connect.PushMainSwitchListener
import app.connect.PushNotifyCheckedListener
import app.connect.PushNotifyInsetsListener
import app.connect.PushSettingsClickListener
import app.connect.PushSwitchCheckListener
import app.connect.PushSwitchClickListener
import app.connect.SmsSwitchClickListener
import app.network.util.NetworkUtils2 as NetworkUtils
import app.user.api.AccountApiProvider
import app.utils.getRequestBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.view.Loading
import com.bytedance.pvr.notification.db.Notify
import com.bytedance.router.annotation.Autowired
import com.bytedance.router.annotation.RouteUri
import com.quasavex.assistant.ui.widget.CommonActionbar
import com.quasavex.assistant.ui.widget.SwitchSettingItem
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.adapter.NotifyAppsStatusAdapter
import com.quasavex.assistantphone.connect.bean.GetAppBean
import com.quasavex.assistantphone.connect.databinding.ConnectActivityPushNotifySettingsBinding

@RouteUri("sslocal://assistant_local/connect/push_notify_settings")
class PushNotifySettingsActivity : NotifyOpenActivity() {
    /**
     * Set by router injection, then overwritten in onCreate from the "sn" intent extra. If it is
     * null, loadNotifyApps goes straight to its failure path.
     */
    @JvmField
    @Autowired(name = "sn")
    var serialNumber: String? = null
    lateinit var adapter: NotifyAppsStatusAdapter
    /**
     * Only view field that is nullable instead of lateinit, so it is accessed with safe calls.
     */
    var notifyAppsRecycler: RecyclerView? = null
    lateinit var mainSwitch: SwitchSettingItem
    lateinit var appSwitch: SwitchSettingItem
    lateinit var smsSwitch: SwitchSettingItem
    lateinit var phoneSwitch: SwitchSettingItem
    lateinit var tipsView: LinearLayoutCompat
    lateinit var appSettingsRoot: LinearLayoutCompat
    /**
     * Shown only while the app switch is on and the adapter holds at least one app (see
     * setOtherAppsVisible calls).
     */
    lateinit var otherAppSetings: CardView
    lateinit var contentSettingsView: View
    lateinit var networkErrorView: View
    lateinit var stateHandle: View
    lateinit var common_actionbar: CommonActionbar

    companion object {
        /** Read by the page's listeners. */
        const val INITIAL_VALUE = 0

        /** The switch callbacks' form of [onNotifySwitchChanged]. */
        @JvmStatic
        fun onNotifySwitchChanged(activity: PushNotifySettingsActivity, notify: Notify, checked: Boolean) =
            activity.onNotifySwitchChanged(notify, checked)
    }

    // Records a switch change so it is included in the authorization report sent in onDestroy.
    fun onNotifySwitchChanged(notify: Notify, checked: Boolean) {
        // The predicates are tested in this order, so the first one that matches picks the
        // channel. Anything that is not one of the four fixed switches is keyed by its package.
        val channel = if (notify.isMainSwitch()) {
            NotifyChannel.HeadsetChannel
        } else if (notify.isAppSwitch()) {
            NotifyChannel.MoreAppsChannel
        } else if (notify.isPhoneCallSwitch()) {
            NotifyChannel.CallChannel
        } else if (notify.isSmsSwitch()) {
            NotifyChannel.MessageChannel
        } else {
            // The trimmed Android package name is preferred. A blank one such as "  " falls back
            // to the iOS package name, which is used untrimmed.
            val androidPkgName = notify.androidPkgName.trim()
            NotifyChannel.App(if (androidPkgName.isEmpty()) notify.iosPkgName else androidPkgName)
        }

        // The refresh write is skipped when there is no btAddressSender, but the change is still
        // recorded and tracked below.
        BleHelper.getValue(this).connector.gattCallback.btAddressSender?.writeCharacteristic(RefreshNotiSwitchLambda)
        val itemName = channel.key()
        // Keeps only the net change per item. For example, turning X on and then off adds X to
        // turnOnItems and then removes it, so neither set lists X. Turning it off and then on
        // cancels out the same way.
        if (checked) {
            val turnOffItems = PhoneNotificationTracker.turnOffItems
            if (turnOffItems.contains(itemName)) {
                turnOffItems.remove(itemName)
            } else {
                PhoneNotificationTracker.turnOnItems.add(itemName)
            }
        } else {
            val turnOnItems = PhoneNotificationTracker.turnOnItems
            if (turnOnItems.contains(itemName)) {
                turnOnItems.remove(itemName)
            } else {
                PhoneNotificationTracker.turnOffItems.add(itemName)
            }
        }

        // Unlike the summary sent in onDestroy, this event is sent on every toggle, including
        // toggles that cancel out.
        PhoneNotificationTracker.track(
            "phone_notification_authorization_switch",
            extras = mapOf(
                "authorization_content" to itemName,
                "type" to if (checked) "turn_on" else "turn_off"
            )
        )
    }

    public override fun onCreate(bundle: Bundle?) {
        // The true and false trace calls bracket the whole of onCreate as start and end markers.
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity", "onCreate", true)
        super.onCreate(bundle)
        val binding = ConnectActivityPushNotifySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val window = this.window
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // Below API 35 the window is made edge to edge by hand. From 35 on this page leaves the
        // window as the platform sets it.
        if (sdkInt < 35) {
            Logger.i("WindowEdgeController", "applyEdgeToEdge")
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // A colour of 0 is fully transparent, so content draws under both bars. The
            // light-appearance flags then make the bar icons dark.
            window.navigationBarColor = 0
            window.statusBarColor = 0
            insetsController.isAppearanceLightNavigationBars = true
            insetsController.isAppearanceLightStatusBars = true
            if (sdkInt >= 28) {
                // LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes.layoutInDisplayCutoutMode = 1
            }
        } else {
            Logger.i("WindowEdgeController", "sdk >= 35, do nothing")
        }
        // Insets reach the binding's views through this listener, because the decor view no longer
        // fits the system windows below API 35.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, PushNotifyInsetsListener(binding))

        serialNumber = intent.getStringExtra("sn")
        smsSwitch = findViewById(R.id.notify_switch_sms)
        phoneSwitch = findViewById(R.id.notify_switch_phone)
        tipsView = findViewById(R.id.all_settings_gone_tips)
        appSettingsRoot = findViewById(R.id.all_settings_root)
        otherAppSetings = findViewById(R.id.other_app_settings)
        contentSettingsView = findViewById(R.id.pull_to_refresh_scrollview)
        networkErrorView = findViewById(R.id.network_error_view)
        stateHandle = findViewById(R.id.state_handle)
        common_actionbar = findViewById(R.id.common_actionbar)
        common_actionbar.setOnLeftIconClickListener(FinishClickListener(this))
        common_actionbar.setOnRightTextClickListener(NotifyOpenClickListener(this))
        // Both areas start hidden. The load result or showNetworkError decides which one appears.
        networkErrorView.visibility = View.GONE
        contentSettingsView.visibility = View.GONE
        notifyAppsRecycler = findViewById(R.id.notify_apps_rv)
        notifyAppsRecycler?.layoutManager = LinearLayoutManager(this)
        // The adapter starts with no data and is filled by loadNotifyApps through setNewData.
        adapter = NotifyAppsStatusAdapter(null)
        adapter.bindToRecyclerView(notifyAppsRecycler)
        adapter.listener = NotifyAppsAdapterListener(this)
        mainSwitch = findViewById(R.id.notify_switch_all)
        // The tips and the settings root follow the main switch's state from the layout until the
        // server state arrives.
        setTipsVisible(mainSwitch.switch.isChecked)
        mainSwitch.switch.setOnCheckedChangeListener(PushSwitchCheckListener(this))
        mainSwitch.switch.setOnClickListener(PushMainSwitchListener(this))
        appSwitch = findViewById(R.id.notify_switch_app)
        appSwitch.switch.setOnCheckedChangeListener(PushNotifyCheckedListener(this))
        // Uses the same condition as after a load, so the other-apps card stays hidden until the
        // adapter has data.
        setOtherAppsVisible(adapter.data.isNotEmpty() && appSwitch.switch.isChecked)
        appSwitch.switch.setOnClickListener(PushSwitchClickListener(this))
        phoneSwitch.switch.setOnClickListener(PhoneSwitchClickListener(this))
        smsSwitch.switch.setOnClickListener(SmsSwitchClickListener(this))
        stateHandle.setOnClickListener(PushSettingsClickListener(this))
        // When offline at creation, no fetch is made. onResume only shows the error and never
        // reloads.
        if (!NetworkUtils.isNetworkAvailable()) {
            showNetworkError()
        } else {
            loadNotifyApps()
        }

        BleHelper.getValue(this).autoConnect()
        NoticeAppManager.loadNoticePackages(applicationContext)
        PhoneNotificationTracker.trackPageShown(false, true)
        // An Empty connect result reloads the list unless the page is already finishing. onDestroy
        // replaces this lambda so a later result no longer reaches this activity.
        BleScanConnectHelper.getValue(this).onResult = {
            if (it == ConnectResult.Empty && !isFinishing) {
                loadNotifyApps()
            }
        }

        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity", "onCreate", false)
    }

    public override fun onDestroy() {
        // The turn-on and turn-off sets live in the shared tracker. They are reported once here
        // and then cleared, so the next instance of the page starts from empty sets.
        super.onDestroy()
        val turnOnItems = PhoneNotificationTracker.turnOnItems
        val turnOffItems = PhoneNotificationTracker.turnOffItems
        PhoneNotificationTracker.track(
            "phone_notification_authorization_set",
            extras = mapOf(
                "turn_on_list" to turnOnItems.joinToString(","),
                "turn_off_list" to turnOffItems.joinToString(",")
            )
        )
        turnOnItems.clear()
        turnOffItems.clear()
        BleScanConnectHelper.getValue(this).onResult = { }
    }

    public override fun onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity", "onResume", true)
        super.onResume()
        // Shows the error when connectivity is lost, but does not hide it or reload when
        // connectivity returns.
        if (!NetworkUtils.isNetworkAvailable()) {
            showNetworkError()
        }
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity", "onResume", false)
    }

    fun showNetworkError() {
        networkErrorView.visibility = View.VISIBLE
        contentSettingsView.visibility = View.GONE
    }

    fun loadNotifyApps() {
        // Both callback paths hide this loading indicator again.
        GlobalUIManager.showLoading(Loading.Style.Toast)
        val sn = serialNumber
        val callback = object : ResultCallback<GetAppBean> {
            override fun onFailed(message: String?) {
                GlobalUIManager.hideLoading()
                showNetworkError()
            }

            // Each status whose package exactly matches one of the two fixed names drives that
            // switch. If a package repeats, the last match wins. Other packages are left to
            // toOtherApps.
            override fun onSuccess(t: GetAppBean) {
                val appStatus = t.data.appStatus
                for (status in appStatus) {
                    if (status.androidPkgName == "pvr.assistant.phone") {
                        // The switch is checked exactly when state equals 2, the same test used
                        // for the main and app switches below.
                        phoneSwitch.switch.isChecked = status.state == 2
                        phoneSwitch.icon.setImageURI(status.icon)
                        phoneSwitch.titleText.text = status.appName
                    } else if (status.androidPkgName == "pvr.assistant.sms") {
                        smsSwitch.switch.isChecked = status.state == 2
                        smsSwitch.icon.setImageURI(status.icon)
                        smsSwitch.titleText.text = status.appName
                    }
                }

                mainSwitch.switch.isChecked = t.data.mainSwitch == 2
                appSwitch.switch.isChecked = t.data.appSwitch == 2
                val otherApps = t.toOtherApps()
                adapter.setNewData(otherApps)
                // Re-evaluated here because both the app switch and the adapter data may have just
                // changed.
                setOtherAppsVisible(appSwitch.switch.isChecked && adapter.data.isNotEmpty())
                GlobalUIManager.hideLoading()
                // On success the content replaces any earlier error view.
                networkErrorView.visibility = View.GONE
                contentSettingsView.visibility = View.VISIBLE
            }
        }
        // A null serial number fails at once on the calling thread: the loading indicator is
        // hidden and the error view is shown.
        if (sn == null) {
            callback.onFailed("SN is empty.")
        } else {
            val params = hashMapOf("sn" to sn)
            val noticeApp = AccountApiProvider.getNotifyApi().getNoticeApp(false, getRequestBody(params))
            // GetAppObserver receives both the activity and the callback, and it is the only route
            // by which the request's outcome reaches onSuccess or onFailed.
            val observer = GetAppObserver(this, callback)
            // The request subscribes and unsubscribes on the io scheduler, while results are
            // delivered on the main thread, so the callback can update views directly.
            val scheduler = Schedulers.io()
            noticeApp.subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
    }

    fun setOtherAppsVisible(visible: Boolean) {
        otherAppSetings.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Exactly one of the tips view and the settings root is visible at any time. The tips view
     * shows when the main switch is off.
     */
    fun setTipsVisible(enabled: Boolean) {
        if (enabled) {
            tipsView.visibility = View.GONE
            appSettingsRoot.visibility = View.VISIBLE
        } else {
            tipsView.visibility = View.VISIBLE
            appSettingsRoot.visibility = View.GONE
        }
    }

    public override fun onStart() {
        // The start and end markers bracket super.onStart, the same way onCreate and onResume are
        // bracketed.
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
