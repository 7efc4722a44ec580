/*
 * Runs a device page that shows the selected device's poster, status, battery and serial, and two
 * feature menus, one shown when a device is bound and one shown when none is. The selected device
 * is read back from the "sp_cache" preference store on every getSelectedDevice call. The device
 * list is copied from the DeviceManager singleton and refreshed through fetchDevices on load, on
 * manual refresh and whenever connectivity returns. updateDeviceViews passes a selection to the
 * manager, toggles the two containers and calls refreshMenus, which filters the configured menu
 * items into both menus. handleMenuItemClick dispatches items by key, gates most features on
 * isDeviceReady, and chains permission, GPS, Bluetooth and BLE checks for Wi-Fi setup, while the
 * receiver and listener registered in onViewCreated are released in onDestroyView.
 */
package com.quasavex.assistantphone.connect.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mediachooser.utils.CopyUtils;
import com.bytedance.mpaas.connect.ConnectBleProvider;
import com.bytedance.mpaas.keystore.IKeyStore;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.quasavex.design.view.dialogs.DialogHelper;
import com.bytedance.picovr.design.view.dialogs.base.DialogTheme;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.MiddlewareFragment;
import com.quasavex.assistantphone.connect.ConnectSettings;
import com.quasavex.assistantphone.connect.activity.DeviceMainActivity;
import com.quasavex.assistantphone.connect.adapter.SimpleDeviceAdapter;
import com.quasavex.assistantphone.connect.bean.AioConfigItem;
import com.quasavex.assistantphone.connect.device.DevicesAlertPopup;
import com.quasavex.assistantphone.connect.device.bean.Device;

import app.connect.device.ConnectRouter;
import app.connect.device.DeviceManager;
import app.connect.device.NotifyValueCache;
import app.ble.sender.BluetoothPermissionUtils;
import app.device.event.DeviceEvent;
import mirror.casting.helper.TelnoToHelper;
import app.device.feature.DeviceTracker;
import app.device.feature.FeatureType;
import app.device.connect.ui.BluetoothPermissionListener;
import app.device.connect.ui.SimpleDeviceFailureAction;
import app.device.connect.ui.SimpleBindDeviceAction;
import app.device.connect.ui.DeviceItemChildClickListener;
import app.device.connect.ui.BindMenuItemChildClickListener;
import app.device.connect.ui.DeviceListCallback;
import app.device.connect.ui.DevicesAlertListener;
import app.device.connect.ui.DismissDialogClickListener;
import app.device.connect.ui.EmptyInvokeAction;
import app.device.connect.ui.OpenSetWifiRunnable;
import app.device.connect.ui.PermissionResultListener;
import app.device.connect.ui.PopupDismissListener;
import app.device.connect.ui.RefreshResultListener;
import app.device.connect.ui.SimpleBindResultListener;
import app.device.connect.ui.SimpleBleConnectTask;
import app.device.connect.ui.SimpleDeviceRemoveResultListener;
import app.device.connect.ui.SimpleLocationSettingsClickListener;
import app.alog.report.ALogReporter;
import app.alog.report.CommonUtils2;
import app.download.task.AppUrlManager;
import d.b.d.m.status.ProgressBarStyler;
import app.core2.AnalyticsLogger;
import app.core2.UserSession;
import app.media.util.PermissionUtils;
import app.utils.AppUtilsKt;
import app.util.android.base.ArgumentChecks;
import app.common.KeyValueStore;
import app.network.util.NetworkUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ButterKnife injects the bound views using the numeric ids in the annotations. Every view field
 * is null until binding, so methods that touch views, such as updateDeviceViews and refreshMenus,
 * must only run after the view exists.
 */
@SuppressLint("NonConstantResourceId")
public class SimpleDeviceFragment extends MiddlewareFragment {
    public static final String TAG = SimpleDeviceFragment.class.getSimpleName();
    @BindView(3953)
    public TextView mBindDeviceName;
    @BindView(3954)
    public ImageView mBindDevicePoster;
    @BindView(3963)
    public TextView mBindDeviceStatus;
    @BindView(3961)
    public TextView mDeviceSnText;
    @BindView(3955)
    public ImageView mBindDevicePosterBackground;
    @BindView(3956)
    public ImageView mBindDevicePosterForeground;
    @BindView(3957)
    public ProgressBar mBindDeviceRefresh;
    @BindView(3951)
    public TextView mBindDeviceBattery;
    @BindView(4136)
    public RecyclerView mBindMenuView;
    @BindView(4158)
    public RecyclerView mUnbindMenuView;
    @BindView(4157)
    public View mContainerUnbind;
    @BindView(4154)
    public View mContainerSignedBind;
    /**
     * Both adapters start empty in initViews and get their data only from refreshMenus. The
     * getDeviceBeans map of bindMenuAdapter also decides which configured keys can appear in
     * either menu.
     */
    public SimpleDeviceAdapter bindMenuAdapter;
    public SimpleDeviceAdapter unbindMenuAdapter;
    /**
     * Local copy of the device list. onLazyLoad refills it from the DeviceManager singleton and
     * clearDevices empties it. It is handed directly to the switch-device popup, and to the
     * screencast route when it holds ten or fewer entries.
     */
    public final ArrayList<Device> devices = new ArrayList<>();
    /**
     * refreshMenus clears and rebuilds both lists whenever the settings list is non-null, and the
     * adapters are given these same list objects.
     */
    public List<AioConfigItem> bindMenuItems = new ArrayList<>();
    public List<AioConfigItem> unbindMenuItems = new ArrayList<>();
    /**
     * Created in onViewCreated, so it is null before the view exists; onClickedRefresh checks for
     * that.
     */
    public ProgressBarStyler refreshHelper;
    /**
     * Starts true, and while it is true onLazyLoad passes null to updateDeviceViews instead of the
     * stored selection.
     */
    public boolean paused = true;
    /**
     * Records feature clicks and entries for the mine tab, each tagged with whether the selected
     * device is online according to onlineForDNS.
     */
    public DeviceTracker tracker = new DeviceTracker();

    /**
     * Kept so clearDevices can close the popup if it is still showing. Each switch-device click
     * replaces it with a new popup.
     */
    public DevicesAlertPopup devicePopup;
    /**
     * Holds the runnable that checkSetWifiPrerequisites gives to the BLE provider; onDestroyView
     * clears the provider's callback by passing null.
     */
    public Runnable bleConnectedCallback;

    @Override
    public int getLayoutId() {
        return R.layout.connect_fragment_device_simple;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * The spinner starts before the fetch, and RefreshResultListener receives this fragment
     * together with the fetch result. When no user is logged in, fetchDevices reports false at
     * once without calling the manager.
     */
    @OnClick(3957)
    public void onClickedRefresh() {
        AnalyticsLogger.logEvent("click_offline_refresh_button", null);
        if (refreshHelper != null) {
            refreshHelper.showRotateLoading();
        }
        fetchDevices(new RefreshResultListener(SimpleDeviceFragment.this));
    }

    /**
     * Copies the selected device's serial to the clipboard under the label "sn" and confirms with
     * a toast. With no selected device or no clipboard service, nothing happens and no message is
     * shown.
     */
    @OnClick(3959)
    public void onClickedSNContainer() {
        ClipboardManager clipboardManager =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        Device device = getSelectedDevice();
        if (clipboardManager != null && device != null) {
            ClipData clipData = ClipData.newPlainText("sn", device.getSn());
            clipboardManager.setPrimaryClip(clipData);
            AppUtilsKt.showToastByResId(context, R.string.connect_copy_sn_success);
        }
    }

    /**
     * Only logged-in users can open the device switcher. The list goes through markSelectedFirst
     * before the popup is built from it, and the popup gets a confirm listener and a dismiss
     * listener that both hold this fragment.
     */
    @OnClick(3964)
    public void onClickedSwitchDevice() {
        if (UserSession.isUserLogin()) {
            JSONObject data = new JSONObject();
            // With a literal key and a string value, put does not throw in practice. The catch
            // only prints the trace, and the event is sent either way.
            try {
                data.put("page_name", "mine");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsLogger.logEvent("unfold_device_list", data);
            DeviceManager.markSelectedFirst(null, devices);
            devicePopup = new DevicesAlertPopup(getActivity(), devices);
            devicePopup.confirmListener = new DevicesAlertListener(this);
            devicePopup.d_4.p = new PopupDismissListener(this);
            devicePopup.E();
        }
    }

    /**
     * Setup that needs the window and context runs here: the TelnoToHelper SDK is sized from the
     * screen, discovery restarts with the cached serial list, and the connectivity receiver and
     * connection listener are registered. onDestroyView releases both, so the two methods must
     * stay paired.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getRealSize reports the whole display including system bars, unlike getSize. For
        // example, the SDK gets the full 1080 by 2400 panel rather than a height reduced by the
        // navigation bar.
        Display display = ((WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);
        // Without an application context the SDK stays uninitialised and only an error is logged;
        // the rest of setup still runs.
        if (CopyUtils.INSTANCE.getApplicationContext() != null) {
            TelnoToHelper.INSTANCE.initSdk(CopyUtils.INSTANCE.getApplicationContext(), realSize.x, realSize.y);
        } else {
            Logger.e(TAG, "CopyUtils.INSTANCE.getApplicationContext()is null, TelnoToViewmodel failed ");
        }
        DeviceManager deviceManager = DeviceManager.DeviceManagerHolder.instance;
        List<String> ids = DeviceManager.loadCachedSnList();
        deviceManager.restartDiscovery(ids);

        IntentFilter connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        AppUtilsKt.registerReceiverCompat(context, connectivityReceiver, connectivityFilter, true);
        deviceManager.addResultListener(connectionListener);

        // Wraps the refresh ProgressBar, which ButterKnife has already bound at this point.
        refreshHelper = new ProgressBarStyler(mBindDeviceRefresh);

        ALogReporter.instance.uploadAlog();
    }

    /**
     * The bind menu gets a fixed four-column grid here. The unbind menu's layout manager and width
     * are set later in refreshMenus from its item count. refreshMenus reads bindMenuAdapter, so
     * this method must run first.
     */
    @Override
    public void initViews() {
        bindMenuAdapter = new SimpleDeviceAdapter(new ArrayList<>());
        GridLayoutManager gridLayout = new GridLayoutManager(context, 4);
        mBindMenuView.setLayoutManager(gridLayout);
        mBindMenuView.setAdapter(bindMenuAdapter);

        unbindMenuAdapter = new SimpleDeviceAdapter(new ArrayList<>());
        mUnbindMenuView.setAdapter(unbindMenuAdapter);
    }

    /**
     * Refetches devices without a callback whenever a connectivity change arrives and
     * NetworkUtils2 reports a usable network. Losing connectivity triggers nothing.
     */
    public final BroadcastReceiver connectivityReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                        boolean connected = NetworkUtils2.isNetworkAvailable();
                        if (connected) {
                            fetchDevices(null);
                        }
                    }
                }
            };

    /**
     * Copies the manager's current devices into the local list before drawing, then starts a fetch
     * and rebuilds the menus. The fetch result arrives later through its listener, so the views
     * first show the cached state.
     */
    @Override
    public void onLazyLoad() {
        devices.clear();
        devices.addAll(DeviceManager.DeviceManagerHolder.instance.devices);
        updateDeviceViews(paused ? null : getSelectedDevice());
        fetchDevices(null);
        refreshMenus();
    }

    /**
     * Online here means onlineForDNS, the same test the tracker and the poster styling use.
     * isDeviceReady applies separate status and reachability checks instead.
     */
    public final boolean isDeviceOnline() {
        Device device = getSelectedDevice();
        return device != null && device.onlineForDNS();
    }

    /**
     * trackStart records the click and trackEnd records the entry. handleMenuItemClick mostly
     * calls trackEnd only after a feature opens, so a blocked click leaves a click without an
     * entry.
     */
    public final void trackStart(FeatureType feature) {
        tracker.trackClickFunction(feature.getValue(), DeviceTracker.Page.MineTab, isDeviceOnline());
    }

    public final void trackEnd(FeatureType feature) {
        tracker.trackEnterFunction(feature.getValue(), DeviceTracker.Page.MineTab, isDeviceOnline());
    }

    /**
     * Each resume reports a page view and asks the manager to schedule a refresh. The offline
     * refresh button event is logged again here if the button is already showing, because
     * updateDeviceViews logs it only when the button first appears.
     */
    @Override
    public void onResume() {
        super.onResume();
        tracker.onPageResume(isDeviceOnline());
        AnalyticsLogger.logEvent("show_my_device_page", null);
        DeviceManager.DeviceManagerHolder.instance.scheduleRefresh();
        if (mBindDeviceRefresh != null && mBindDeviceRefresh.getVisibility() == View.VISIBLE) {
            AnalyticsLogger.logEvent("show_offline_refresh_button", null);
        }
        IKeyStore keyStore = ServiceManager.getService(IKeyStore.class);
        if (keyStore != null) {
            keyStore.getAssistantSecret();
        }
    }

    /**
     * Marks the shared manager as stopped; onResume calls scheduleRefresh on the same instance.
     */
    @Override
    public void onPause() {
        super.onPause();
        DeviceManager.DeviceManagerHolder.instance.stopped = true;
    }

    /**
     * Undoes the registrations from onViewCreated. It also detaches the BLE connected callback
     * that checkSetWifiPrerequisites may have set, so the provider no longer holds this fragment's
     * runnable.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (connectivityReceiver != null) {
            context.unregisterReceiver(connectivityReceiver);
        }
        ServiceManager.getService(ConnectBleProvider.class).setOnConnected(null);
        DeviceManager.DeviceManagerHolder.instance.removeResultListener(connectionListener);
    }

    /**
     * EventBus delivers device events on the main thread. Events that arrive while the fragment is
     * not resumed are dropped, not queued. With a device and an attached activity, a confirm
     * dialog with the connect_device_remove_tip text is shown, and both of its action objects
     * share one result listener built from this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceEvent event) {
        AppUtilsKt.logFormatted(TAG, "onEvent(): isResumed(%b) -> %s", isResumed(), event.toString());
        if (!isResumed()) {
            return;
        }
        Device device = event.getDevice();
        String source = event.getFrom();
        SimpleDeviceRemoveResultListener resultListener = new SimpleDeviceRemoveResultListener(this, event);
        FragmentActivity activity = getActivity();
        if (device != null && activity != null) {
            DialogHelper.INSTANCE.showSimpleConfirmDialog(activity, getString(R.string.connect_device_remove_tip), "",
                    getString(R.string.connect_dialog_cancel), DialogTheme.Light, getString(R.string.connect_dialog_ok),
                    DialogTheme.Primary, EmptyInvokeAction.INSTANCE,
                    new SimpleDeviceFailureAction(source, device, resultListener),
                    new SimpleBindDeviceAction(this, device, source, resultListener));
        }
    }

    /**
     * Reports whether a device fetch succeeded; fetchDevices passes false at once when no user is
     * logged in.
     */
    public interface ResultCallback {
        void onResult(boolean ok);
    }

    /**
     * The same instance is added in onViewCreated and removed in onDestroyView, so it must not be
     * recreated between the two calls.
     */
    public final DeviceManager.ResultListener connectionListener = new DeviceListCallback(this);
    /**
     * Guards checkSetWifiPrerequisites so the BLE service is started and the connect task posted
     * only once; this class only ever sets it to true.
     */
    public boolean bleStarted = false;
    public int clickCount = 0;
    public long lastClickTime = 0L;

    /**
     * Dispatches on the configured item key, and unknown keys do nothing. Features that need a
     * live device first call isDeviceReady, which shows its own toast on failure, so these
     * branches simply stop without further feedback.
     */
    public final void handleMenuItemClick(AioConfigItem item) {
        Device device;
        switch (item.getKey()) {
            case "device_mrc":
                trackStart(FeatureType.MRC);
                // MRC returns where other branches break, with the same effect: the click is
                // tracked and nothing opens.
                if (!isDeviceReady()) {
                    return;
                }
                device = getSelectedDevice();
                // isDeviceReady has just returned true, so the selection was non-null a moment
                // ago. The empty-string fallbacks cover a change between the two preference reads.
                String sn = device == null ? "" : device.getSn();
                String ip = device == null ? "" : device.getIp();
                String name = device == null ? "" : device.getProductName();
                ConnectRouter.openMrc(getContext(), sn, ip, name);
                trackEnd(FeatureType.MRC);
                break;
            case "device_media_records": {
                FeatureType type = FeatureType.MediaRecords;
                trackStart(type);
                // getSelectedDevice re-reads and re-parses the stored selection on every call,
                // three times on this path.
                if (isDeviceReady() && getSelectedDevice() != null) {
                    ConnectRouter.openPhotoActivity(getContext(), NotifyValueCache.INSTANCE.getCurrentAltValue(),
                            getSelectedDevice().getSn(), getSelectedDevice().isEnableHttps());
                    trackEnd(type);
                }
                break;
            }
            // Opens the item's own URLs and is not tracked. A null URL set is only logged.
            case "app_manager": {
                if (item.getUrls() != null) {
                    AppUrlManager.INSTANCE.openUrl(getActivity(), item.getUrls());
                } else {
                    Logger.e(TAG, new StringBuilder().append("item:").append(item.getKey()).append(
                            " has null Urls").toString());
                }
                break;
            }
            case "device_screencast": {
                FeatureType type = FeatureType.Cast;
                trackStart(type);
                Bundle extras = new Bundle();

                String url = ConnectRouter.screencastUrl("my_device");
                // Only the first ten devices go into the extras, copied into a new list. For
                // example, with 12 devices entries 0 to 9 are sent, while with 8 the live list
                // itself is put.
                if (devices.size() > 10) {
                    extras.putSerializable("bind_devices", new ArrayList<>(devices.subList(0, 10)));
                } else {
                    extras.putSerializable("bind_devices", devices);
                }

                ConnectRouter.openRoute(getActivity(), url, extras);
                trackEnd(type);
                break;
            }
            // Opens without the readiness check. With no selection the serial is empty and HTTPS
            // is false.
            case "device_record": {
                FeatureType type = FeatureType.CoRecording;
                trackStart(type);
                device = getSelectedDevice();
                ConnectRouter.openRecordActivity(
                        getContext(),
                        device != null ? device.getSn() : "",
                        device != null && device.isEnableHttps());
                trackEnd(type);
                break;
            }
            case "device_send_link": {
                FeatureType type = FeatureType.SendLink;
                trackStart(type);
                if (isDeviceReady() && getSelectedDevice() != null) {
                    ConnectRouter.openSendUrlActivity(
                            getContext(),
                            NotifyValueCache.INSTANCE.getCurrentAltValue(),
                            getSelectedDevice().getProductName(), getSelectedDevice().isEnableHttps());
                    trackEnd(type);
                }
                break;
            }
            case "pico_mirror_casting": {
                FeatureType type = FeatureType.TelnoTo;
                trackStart(type);
                if (isDeviceReady() && getSelectedDevice() != null) {
                    device = getSelectedDevice();
                    ConnectRouter.openTelnoTo(getContext(), device.getSn(), "0");
                    trackEnd(type);
                }
                break;
            }
            case "upload_phone_gallery": {
                FeatureType type = FeatureType.PhoneAlbum;
                trackStart(type);
                if (isDeviceReady() && getSelectedDevice() != null) {
                    device = getSelectedDevice();
                    ConnectRouter.openUploadGalleryActivity(
                            getContext(), device.getSn(), "0", "");
                    trackEnd(type);
                }
                break;
            }
            // From Android 12 (API 31), BLE scanning needs the Bluetooth runtime permissions;
            // earlier versions need location permission for it instead. The result goes to
            // PermissionResultListener, and this branch never calls trackEnd.
            case "device_set_wifi": {
                trackStart(FeatureType.SetWifi);
                Activity activity = getActivity();
                PermissionResultListener callback = new PermissionResultListener(this);
                String[] permissions;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissions =
                            new String[]{
                                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
                            };
                } else {
                    permissions =
                            new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                            };
                }
                PermissionUtils.helper.requestPermissions(activity, callback, permissions);
                break;
            }
            case "phone_notification": {
                trackStart(FeatureType.PhoneNotification);
                device = getSelectedDevice();
                if (isDeviceReady()) {
                    Activity activity = getActivity();
                    // A missing or finishing activity cannot host the permission request, so the
                    // click ends here after it has been tracked.
                    if (activity == null || activity.isFinishing()) return;

                    BluetoothPermissionListener callback = new BluetoothPermissionListener(this, activity);
                    String[] permissions;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        permissions =
                                new String[]{
                                        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
                                };
                    } else {
                        permissions =
                                new String[]{
                                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                                };
                    }
                    PermissionUtils.helper.requestPermissions(activity, callback, permissions);
                }
                break;
            }
            case "video_to3d":
                trackStart(FeatureType.VideoTo3D);
                if (item.getUrls() != null) {
                    AppUrlManager.INSTANCE.openUrl(getActivity(), item.getUrls());
                } else {
                    Logger.e(TAG, new StringBuilder().append("item:").append(item.getKey()).append(
                            " has null Urls").toString());
                }
                break;
            // Opens the full device activity with a back button and with key_first_loading set to
            // false. This branch is not tracked.
            case "device_func_more": {
                Intent intent = new Intent(getActivity(), DeviceMainActivity.class);
                intent.putExtra("show_back", true);
                intent.putExtra("key_first_loading", false);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Parses the string stored under "selected_device" in the "sp_cache" store, using an empty
     * string when nothing is stored. The result of Device.create is returned as is and may be
     * null. Nothing is cached, so each call sees the latest stored value.
     */
    @Nullable
    public final Device getSelectedDevice() {
        KeyValueStore store = KeyValueStore.open("sp_cache");
        return Device.create(store.prefs.getString("selected_device", ""));
    }

    /**
     * A null device turns every argument into an empty string, and the route is still opened.
     */
    public final void openDeviceDetail(Device device) {
        String sn = device == null ? "" : device.getSn();
        String ip = device == null ? "" : device.getIp();
        String name = device == null ? "" : device.getProductName();
        String url = device != null ? device.getProductUrl() : "";
        ConnectRouter.openBleConnectActivity(getContext(), sn, ip, name, url);
    }

    public final void openPhoneNotification(Device device) {
        String sn = device == null ? "" : device.getSn();
        String ip = device == null ? "" : device.getIp();
        String name = device != null ? device.getProductName() : "";
        ConnectRouter.openPushNotifySettings(getContext(), sn, ip, name);
    }

    public final void reloadDevices() {
        fetchDevices(null);
    }

    /**
     * Logged-out users get an empty list and empty views right away, and the callback, if any,
     * receives false. Otherwise the fetch goes to the DeviceManager singleton with the callback
     * wrapped; a null callback is passed into the wrapper unchanged.
     */
    public final void fetchDevices(final ResultCallback callback) {
        if (!UserSession.isUserLogin()) {
            clearDevices();
            if (callback != null) callback.onResult(false);
            return;
        }

        DeviceManager.DeviceManagerHolder.instance.fetchDevices(new SimpleBindResultListener(callback), false);
    }

    /**
     * Also resets the page to the no-device state through updateDeviceViews(null), which passes
     * null to the manager's selectDevice and rebuilds the menus.
     */
    public final void clearDevices() {
        devices.clear();
        updateDeviceViews(null);
        if (devicePopup != null && devicePopup.isShowing()) {
            devicePopup.c();
        }
    }

    /**
     * Checks run in order. No selection returns false silently. A status other than the exact
     * string "ONLINE" shows the not-connected toast. An online but unreachable device shows the
     * same-Wi-Fi toast. Both failing toasts also enable log upload with reason "device_offline".
     */
    public final boolean isDeviceReady() {
        Device device = getSelectedDevice();
        if (device == null) {
            return false;
        }

        if (!"ONLINE".equals(device.getStatus())) {
            AppUtilsKt.showToastByResId(getActivity(), R.string.connect_media_hint_not_connected);
            ALogReporter.instance.enableUploadAlog("device_offline");
            return false;
        }

        if (!device.isReachable()) {
            AppUtilsKt.showToastByResId(getActivity(), R.string.connect_media_hint_same_wifi);
            ALogReporter.instance.enableUploadAlog("device_offline");
            return false;
        }

        return true;
    }

    /**
     * Applies a selection to the whole page, telling the manager first. Logged in with a device,
     * the bound container shows and the unbound one hides; when logged out or given null, the
     * unbound container shows. Menus are rebuilt in every case, but poster, name, serial and
     * status change only for a non-null device.
     */
    public final void updateDeviceViews(@Nullable Device device) {
        DeviceManager.DeviceManagerHolder.instance.selectDevice(device);
        // Trigger settings & others update
        SettingsManager.updateSettings(true);
        if (!UserSession.isUserLogin() || device == null) {
            mContainerSignedBind.setVisibility(View.GONE);
            mContainerUnbind.setVisibility(View.VISIBLE);
        } else {
            mContainerSignedBind.setVisibility(View.VISIBLE);
            mContainerUnbind.setVisibility(View.GONE);
        }
        refreshMenus();
        if (device != null) {
            IKeyStore keyStore = ServiceManager.getService(IKeyStore.class);
            if (keyStore != null) {
                keyStore.getAssistantSecret();
            }
            String name = device.getProductName();
            // Fallback title used when the product has no name.
            if (name == null) {
                name = getString(R.string.connect_device_unbind_title);
            }

            // Glide loads the product image asynchronously and shows the default poster if loading
            // fails; fitCenter keeps the whole image visible.
            Glide.with(context).load(device.getProductUrl()).fitCenter().error(R.drawable.connect_default_poster)
                    .into(mBindDevicePoster);

            mBindDeviceName.setText(name);
            mDeviceSnText.setText(device.getSn());

            // Online styling uses a brighter poster with the activated overlay, green status text,
            // the battery label and no refresh button.
            boolean online = device.onlineForDNS();
            if (online) {
                mBindDevicePoster.setAlpha(0.6f);
                mBindDevicePosterForeground.setImageResource(R.drawable.device_poster_filter_activated);
                mBindDevicePosterBackground.setVisibility(View.VISIBLE);

                mBindDeviceStatus.setText(R.string.connect_device_online);
                mBindDeviceStatus.setTextColor(getResources().getColor(R.color.color_pico_green_7));
                int battery = device.getBattery();
                // The battery label shows only for 1 to 100. For example, 45 displays "45%" with
                // the 40_59 icon, while 0 or 150 hides the label but still sets its text and keeps
                // the charging icon.
                if (battery >= 1 && battery <= 100) {
                    mBindDeviceBattery.setVisibility(View.VISIBLE);
                } else {
                    mBindDeviceBattery.setVisibility(View.GONE);
                }
                // %d%% renders the number followed by a literal percent sign.
                mBindDeviceBattery.setText(String.format(Locale.getDefault(), "%d%%", battery));
                int imageResId = R.drawable.battery_charging;
                if (battery >= 1 && battery <= 9) {
                    imageResId = R.drawable.battery_percent_01_09;
                } else if (battery >= 10 && battery <= 19) {
                    imageResId = R.drawable.battery_percent_10_19;
                } else if (battery >= 20 && battery <= 39) {
                    imageResId = R.drawable.battery_percent_20_39;
                } else if (battery >= 40 && battery <= 59) {
                    imageResId = R.drawable.battery_percent_40_59;
                } else if (battery >= 60 && battery <= 79) {
                    imageResId = R.drawable.battery_percent_60_79;
                } else if (battery >= 80 && battery <= 100) {
                    imageResId = R.drawable.battery_percent_80_100;
                }
                mBindDeviceBattery.setCompoundDrawablesWithIntrinsicBounds(imageResId, 0, 0, 0);
                mBindDeviceRefresh.setVisibility(View.GONE);
            } else {
                // The offline refresh button event is logged only when the button changes to
                // visible, so repeated offline updates do not log it again.
                if (mBindDeviceRefresh.getVisibility() != View.VISIBLE) {
                    AnalyticsLogger.logEvent("show_offline_refresh_button", null);
                }
                mBindDevicePoster.setAlpha(0.3f);
                mBindDevicePosterBackground.setVisibility(View.INVISIBLE);
                mBindDevicePosterForeground.setImageResource(R.drawable.device_poster_filter_deactivated);

                mBindDeviceStatus.setText(R.string.connect_device_offline);
                mBindDeviceStatus.setTextColor(getResources().getColor(R.color.color_pico_text_3));
                mBindDeviceBattery.setVisibility(View.INVISIBLE);
                mBindDeviceRefresh.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds both menus from the configured items, filtering that list in place. A null settings
     * list leaves both menus and their adapters unchanged.
     */
    public final void refreshMenus() {
        List<AioConfigItem> items =
                SettingsManager.obtain(ConnectSettings.class).aioConfigItems();
        if (items != null) {
            bindMenuItems.clear();
            unbindMenuItems.clear();
            //按照是否支持当前设备过滤，再把适配器没有提供的过滤
            Iterator<AioConfigItem> aioConfigIterator = items.iterator();
            while (aioConfigIterator.hasNext()) {
                AioConfigItem item = aioConfigIterator.next();
                // An item with a supported-device list is dropped only when a device is selected
                // and its serial is not supported; with no selection the item stays.
                // getSelectedDevice is re-read for each item.
                if (item.getSupportedDevices() != null
                        && getSelectedDevice() != null
                        && !CommonUtils2.isSupportedDevice(getSelectedDevice().getSn(), item)) {
                    aioConfigIterator.remove();
                } else if (!bindMenuAdapter.getDeviceBeans().containsKey(item.getKey())) {
                    aioConfigIterator.remove();
                } else if (item.getNeedBindDevice() == 0) {
                    //无需绑定设备的功能放入未绑定菜单
                    unbindMenuItems.add(item);
                }
            }
            //如果全部是免绑定功能，只保留 device_screencast 和 app_manager
            if (unbindMenuItems.size() == items.size()) {
                // The sizes match only when every item left after filtering needs no binding. For
                // example, remaining items device_screencast, app_manager and video_to3d, all
                // free, leave just the first two in the unbind menu. A single item that needs
                // binding keeps all free items there.
                aioConfigIterator = unbindMenuItems.iterator();
                while (aioConfigIterator.hasNext()) {
                    AioConfigItem item = aioConfigIterator.next();
                    if (item.getKey().equals("device_screencast")
                            || item.getKey().equals("app_manager")) {
                        continue;
                    }
                    aioConfigIterator.remove();
                }
            }
            // The bind menu receives every remaining item, including those also placed in the
            // unbind menu.
            bindMenuItems.addAll(items);
            bindMenuAdapter.setNewData((List) bindMenuItems);
            bindMenuAdapter.notifyDataSetChanged();
            // Click listeners are replaced on every rebuild, and each one holds this fragment.
            bindMenuAdapter.setOnItemChildClickListener(new BindMenuItemChildClickListener(this));

            // Width example: widthPixels 1080 at density 3 gives itemWidth 138, so (1080 - 138) /
            // 4 = 235 by integer division, and three items give a width of 705 pixels.
            int width = getResources().getDisplayMetrics().widthPixels;
            int itemWidth =
                    (int)
                            TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, 46, getResources().getDisplayMetrics());
            ArgumentChecks.checkArgument(true);
            // This allows at most four columns. When unbindMenuItems is empty, the span count is
            // 0 and the grid gets zero width; the layout manager still gets at least one column.
            int spanCount = Math.min(unbindMenuItems.size(), 4);
            ViewGroup.LayoutParams layoutParams = mUnbindMenuView.getLayoutParams();
            layoutParams.width = (width - itemWidth) / 4 * spanCount;
            mUnbindMenuView.setLayoutParams(layoutParams);
            GridLayoutManager gridLayout = new GridLayoutManager(context, Math.max(spanCount, 1));
            mUnbindMenuView.setLayoutManager(gridLayout);
            unbindMenuAdapter.setNewData((List) unbindMenuItems);
            unbindMenuAdapter.notifyDataSetChanged();
            unbindMenuAdapter.setOnItemChildClickListener(
                    new DeviceItemChildClickListener(this));
        }
    }

    /**
     * Returns false when the fragment has no context or the location service is missing. Only the
     * GPS provider is checked, not network location.
     */
    public final boolean isGpsEnabled() {
        LocationManager lm = null;
        if (getContext() != null) {
            lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        }
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Re-runs the Wi-Fi setup checks in two cases: Bluetooth enabling returns RESULT_OK (-1) for
     * request code 999, the code passed to requestBluetoothEnable below, or request code 998
     * returns while GPS is now on, whatever its result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(
                TAG,
                "onActivityResult(): resultCode(-1ok,0cancel) = "
                        + resultCode
                        + ", requestCode(998gps,999ble) = "
                        + requestCode);
        if ((-1 == resultCode && 999 == requestCode)
                || (isGpsEnabled() && 998 == requestCode)) {
            checkSetWifiPrerequisites();
        }
    }

    /**
     * Each step returns early, so a later step runs only after the earlier ones pass, and
     * onActivityResult calls this method again to resume.
     */
    public final void checkSetWifiPrerequisites() {
        // 1.GPS check
        boolean gpsIsReady = true;
        if (!isGpsEnabled()) {
            gpsIsReady = false;
            Context context = getContext();
            if (context != null) {
                // The dialog is shown and this method still returns; nothing waits for the user's
                // choice, and its positive button goes to SimpleLocationSettingsClickListener.
                new AlertDialog.Builder(context)
                        .setTitle(R.string.content_ios_allow_location)
                        .setMessage(R.string.content_not_location_access)
                        .setPositiveButton(
                                R.string.content_ios_goto_set, new SimpleLocationSettingsClickListener(this))
                        .setNegativeButton(
                                R.string.connect_dialog_cancel, DismissDialogClickListener.INSTANCE)
                        .show();
            }
        }
        if (!gpsIsReady) {
            Logger.e(TAG, "setWifi(): gps need enable");
            return;
        }
        // 2.Bluetooth check
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        // A false result stops here; 999 is the request code that onActivityResult matches to
        // resume.
        if (!BluetoothPermissionUtils.requestBluetoothEnable(activity, 999)) {
            Logger.e(TAG, "setWifi(): bluetooth need enable");
            return;
        }
        // 3.selected device check
        Logger.i(TAG, "setWifi(): GPS and Bluetooth enabled");
        Device device = getSelectedDevice();
        if (device == null) {
            AppUtilsKt.showToastByResId(getActivity(), R.string.connect_media_hint_not_connected);
            return;
        }
        // The BLE provider is set up once: init, start, register OpenSetWifiRunnable as the
        // connected callback, then post SimpleBleConnectTask after 500 ms on the current thread's
        // looper.
        if (!bleStarted) {
            bleStarted = true;
            ConnectBleProvider service = ServiceManager.getService(ConnectBleProvider.class);
            service.init(getContext());
            service.startBleService();
            bleConnectedCallback = new OpenSetWifiRunnable(this);
            service.setOnConnected(bleConnectedCallback);

            Handler handler = new Handler();
            handler.postDelayed(new SimpleBleConnectTask(this, service), 500);
        }
    }

}
