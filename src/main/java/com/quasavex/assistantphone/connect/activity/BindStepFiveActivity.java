/*
 * Wi-Fi step of device binding, carried out over the BLE link that BleService keeps open.
 * initViews reads from_ble, binds the adapter to wifiList, starts BindWifiListTask and schedules
 * WifiStateTask after 10 s. connectWifi marks the chosen row as connecting and posts the SSID and
 * password as a SEND request. onEvent parses each RECEIVE payload as a BleBean. A Wi-Fi-connect
 * answer either closes the whole flow or shows an error in the dialog; a type 3 answer posts
 * DISCONNECT, and a type 5 answer replaces the list. close and a back press with from_ble both
 * post DISCONNECT and finish activities held in ActivityStack.
 */
package com.quasavex.assistantphone.connect.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.adapter.WifiAdapter;
import com.quasavex.assistantphone.connect.bean.BleBean;
import com.quasavex.assistantphone.connect.bean.WifiBean;
import com.quasavex.assistantphone.connect.dialog.SetWifiDialog;

import app.core2.AnalyticsLogger;
import com.quasavex.assistantphone.connect.ActivityStack;
import app.connect.BindStepFiveCloseListener;
import app.connect.BindStepFiveInsetsListener;
import app.connect.BindWifiItemClickListener;
import app.connect.BindWifiListTask;
import app.connect.WifiSignalComparator;
import app.connect.WifiStateTask;
import app.rtc.rollback.ScanEntry;
import app.utils.AppUtilsKt;
import app.data.json.ApiClient;
import app.util.common.helper.AsyncTaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class BindStepFiveActivity extends DeviceActivity {

    @BindView(R.id.common_actionbar)
    public CommonActionbar mCommonActionbar;
    @BindView(R.id.rv_devices)
    public RecyclerView rv_devices;

    /**
     * Backing list shared with wifiAdapter: it is changed in place and the adapter is notified,
     * and it is never replaced.
     */
    public List<WifiBean> wifiList;
    /**
     * Set once a type 5 reply with the network list has arrived.
     */
    public boolean wifiListReceived = false;
    /**
     * Read from the from_ble extra; it decides whether a back press tears down the flow or only
     * goes back one page.
     */
    public boolean fromBle = false;

    /**
     * Null until assigned; error hints for a failed Wi-Fi connect are shown only while it is set.
     */
    public SetWifiDialog setWifiDialog;

    public WifiAdapter wifiAdapter;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bind_step_five;
    }

    @Override
    public void initViews() {
        getWindow().setStatusBarColor(Color.WHITE);
        contentView.setOnApplyWindowInsetsListener(new BindStepFiveInsetsListener(this));
        mCommonActionbar.setOnLeftIconClickListener(new BindStepFiveCloseListener(this));
        fromBle = getIntent().getBooleanExtra("from_ble", false);
        getIntent().getStringExtra("device_type");

        wifiList = new ArrayList<>();
        wifiAdapter = new WifiAdapter(this, (ArrayList<WifiBean>) wifiList);
        wifiAdapter.setOnItemChildClickListener(new BindWifiItemClickListener(this));

        rv_devices.setLayoutManager(new LinearLayoutManager(this));
        wifiAdapter.bindToRecyclerView(rv_devices);

        // The list task runs at once; the state task runs after 10000 ms.
        AsyncTaskRunner.execute(new BindWifiListTask(this));
        AsyncTaskRunner.executeDelayed(new WifiStateTask(this), 10000, TimeUnit.MILLISECONDS);
    }

    /**
     * Posts DISCONNECT, then finishes every activity in ActivityStack, including the bottom one.
     */
    public final void close() {
        ScanEntry request = new ScanEntry(ScanEntry.DISCONNECT);
        EventBus.getDefault().post(request);
        ActivityStack activityStack = ActivityStack.getInstance();
        List<Activity> activities = activityStack.activities;
        if (activities != null) {
            int size = activities.size();
            // Walks from the top index down to 0 and removes each entry after finishing it; going
            // backwards keeps the unvisited indices valid. With 3 entries, indexes 2, 1, then 0
            // are handled.
            while (--size >= 0) {
                Activity activity = activityStack.activities.get(size);
                if (activity != null) {
                    activity.finish();
                }
                activityStack.activities.remove(activity);
            }
        }
        overridePendingTransition(R.anim.page_push_static,
                R.anim.page_push_bottom_out);
    }

    public final void connectWifi(String ssid, String password) {
        // Only the first row whose SSID matches is marked as connecting; if none matches, no row
        // changes but the request is still sent.
        int index = -1;
        for (int i=0; i < wifiList.size(); i++) {
            if (wifiList.get(i).getSSID().equals(ssid)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            wifiList.get(index).setConnecting(true);
            wifiAdapter.notifyItemChanged(index);
        }
        Map<String, Object> paramsMap = new HashMap<>();
        // The map encoded by ApiClient is the payload that BleService sends to the device.
        paramsMap.put("type", 2);
        paramsMap.put("wifi", ssid);
        paramsMap.put("password", password);

        ScanEntry request = new ScanEntry(ScanEntry.SEND);
        request.payload = ApiClient.encode(paramsMap);

        EventBus.getDefault().post(request);
    }

    @Override
    public void onBackPressed() {
        if (fromBle) {
            ScanEntry request = new ScanEntry(ScanEntry.DISCONNECT);
            EventBus.getDefault().post(request);
            ActivityStack activityStack = ActivityStack.getInstance();
            try {
                List<Activity> activities = activityStack.activities;
                if (activities != null && activities.size() > 0) {
                    // Finish every activity except the bottom one
                    int size = activityStack.activities.size();
                    // Stops before index 0; with 3 entries, indexes 2 and 1 are finished and index
                    // 0 stays.
                    while (--size > 0) {
                        Activity activity = activityStack.activities.get(size);
                        if (activity != null) {
                            activity.finish();
                        }
                        activityStack.activities.remove(activity);
                    }
                }
            } catch (Exception e) {
                Logger.e("ActivityStack", e.getMessage());
            }
        } else {
            // Without from_ble, the back press behaves as the normal platform default.
            super.onBackPressed();
        }
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanEntry event) {
        switch (event.type) {
            case ScanEntry.RECEIVE:
                String jsonStr = new String(event.toBytes());
                BleBean bleBean = (BleBean) AppUtilsKt.fromJson(jsonStr, BleBean.class);
                // A reply that does not parse is logged with its raw text, and the user sees a
                // Wi-Fi list error.
                if (bleBean == null) {
                    AppUtilsKt.logFormatted("BLE_BT_BindStepFiveActivity", "onEvent: RECEIVE, null bleBean -> %s", jsonStr);
                    AppUtilsKt.showToastByResId(this.getApplicationContext(), R.string.connect_setwifi_wifi_list_err);
                    break;
                }
                if (bleBean.getType() == BleBean.TYPE_CONNECT_WIFI) {
                    GlobalUIManager.hideLoading();
                    // Every row loses its connecting mark whatever the result, since only one
                    // connect is pending at a time.
                    for (int i = 0; i < wifiList.size(); i++) {
                        wifiList.get(i).setConnecting(false);
                    }
                    wifiAdapter.notifyDataSetChanged();

                    boolean wifiSuccess = bleBean.isWifiConnected();
                    Logger.e("BLE_BT_BindStepFiveActivity", "onEvent: RECEIVE, TYPE_CONNECT_WIFI, " + bleBean);
                    if (wifiSuccess) {
                        AnalyticsLogger.logEvent("set_wifi_success", null);
                        GlobalUIManager.showToast(getString(R.string.connect_setwifi_set_success), null, null);
                        close();
                    } else {
                        int wifiStatus = bleBean.getWifiStatus();
                        int rid = R.string.connect_setwifi_hint_set_failed;
                        // A status of 999 chooses the incorrect-password hint; any other failure
                        // status gets the general failed hint.
                        if (wifiStatus == 999) {
                            rid = R.string.connect_setwifi_hint_set_incorrect_password;
                        }
                        String msg = this.getString(rid);
                        if (setWifiDialog != null) {
                            setWifiDialog.showErrorHint(true, msg);
                        }
                    }
                } else if (bleBean.getType() == 3) {
                    ScanEntry request = new ScanEntry(ScanEntry.DISCONNECT);
                    EventBus.getDefault().post(request);
                } else if (bleBean.getType() == 5) {
                    wifiListReceived = true;
                    GlobalUIManager.hideLoading();

                    String currentSsid = WifiAdapter.getCurrentSsid(this);
                    List<WifiBean> wifis = bleBean.getWifiList();

                    // The list is sorted by signal first, and then the network the phone is on is
                    // moved to the front; sorted A, B, C with the phone on C becomes C, A, B. Only
                    // the first match moves, and nothing moves when no SSID equals the current
                    // one.
                    Collections.sort(wifis, WifiSignalComparator.SIGNAL_COMPARATOR);
                    // Move the network the phone is currently on to the top
                    for (int i = 0; i < wifis.size(); i++) {
                        WifiBean wifiBean = wifis.get(i);
                        if (wifiBean != null && wifiBean.getSSID().equals(currentSsid)) {
                            AppUtilsKt.logFormatted("BLE_BT_BindStepFiveActivity", "onEvent: RECEIVE, getWifiList, %d, %s -> head", i, currentSsid);
                            wifis.remove(wifiBean);
                            wifis.add(0, wifiBean);
                            break;
                        }
                    }
                    // Each type-5 reply replaces the entries from any earlier reply.
                    wifiList.clear();
                    wifiList.addAll(wifis);
                    wifiAdapter.notifyDataSetChanged();
                }
                break;
            case ScanEntry.CONNECT_STATE:
                // A lost link is only logged here; the page stays open.
                if (!event.selected) {
                    Logger.e("BLE_BT_BindStepFiveActivity", "蓝牙断开连接");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle call is wrapped in onTrace calls, with true before the superclass call
        // and false after it.
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.BindStepFiveActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.BindStepFiveActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.BindStepFiveActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.BindStepFiveActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.BindStepFiveActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.BindStepFiveActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the true trace is recorded, and it comes before the superclass handles the focus
        // change.
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.BindStepFiveActivity", "onWindowFocusChanged",
                true);
        super.onWindowFocusChanged(hasFocus);
    }
}
