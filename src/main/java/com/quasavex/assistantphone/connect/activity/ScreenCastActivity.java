/*
 * Hosts the screen-cast page. setContentView builds the views from the inflated layout, initViews
 * shows the bound devices in a list, and code entry is driven through CodeCastDelegate. onCreate
 * sets up the shared RtcRoomManager engine and the listeners, and onDestroy tears all of them
 * down, so the two must stay paired. While registered between onResume and onPause, the activity
 * gets refresh progress from DeviceManager as a StateListener. Visit time is measured from
 * onResume and reported at most once per visit by reportLeaveFunction, which both an app-wide stop
 * and onDestroy trigger.
 */
package com.quasavex.assistantphone.connect.activity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.Result;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.config.IAppConfigProvider;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.router.annotation.Autowired;
import com.bytedance.router.annotation.RouteUri;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.MiddlewareActivity;
import com.quasavex.assistantphone.connect.adapter.CastDeviceAdapter;
import com.quasavex.assistantphone.connect.databinding.ConnectActivityScreencastBinding;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.widget.CodeInputLayout;
import com.ss.bytertc.engine.RTCEngine;
import com.ss.bytertc.engine.data.AudioPropertiesConfig;

import app.connect.device.BooleanResultCallback;
import app.connect.device.ConnectRouter;
import app.connect.device.DeviceManager;
import app.cast.code.ApplicationHolder;
import app.cast.code.CodeCastDelegate;
import app.rtc.rollback.RollbackEvent;
import app.connect.BindDevicesCallback;
import app.connect.ClickDeviceRoomListener;
import app.connect.DeviceItemClickListener;
import app.connect.HelpClickListener;
import app.connect.ScreenCastFailRunnable;
import app.connect.RequestResultLogger;
import app.connect.ScreenCastBackClickListener;
import app.connect.ScreenCastInsetsListener;
import app.core.phone.connect.page.ScreenCastLayoutManager;
import app.connect.ScreenCastRefreshClickListener;
import app.connect.RoomInfoCheckRunnable;
import app.alog.report.ScreencastDeviceReporter;
import screencast.report.event.EventTracker;
import app.rtc.cast.CastDevice;
import app.rtc.cast.RtcEngineEventHandler;
import app.rtc.cast.RtcRoomManager;
import d.b.d.m.status.ProgressBarStyler;
import app.screencast.ScreenCastUiBridge;
import app.utils.AppUtilsKt;
import app.anim.ToastUtils2;
import app.common.ActivityUtils;
import app.common.KeyValueStore;
import app.network.util.NetworkUtils2;
import app.util.text.TextHelper;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
@RouteUri({"//assistant_local/connect/screencast"})
public class ScreenCastActivity extends MiddlewareActivity implements DeviceManager.StateListener {
    public static final String TAG;
    public CommonActionbar commonActionbar;
    public RecyclerView recyclerView;
    public TextView tipView;

    // Overwritten in onCreate from the "from_page" intent extra; while it is null,
    // reportLeaveFunction sends nothing.
    @Autowired
    @Nullable
    public String fromPage;
    public CastDeviceAdapter deviceAdapter;
    public ConnectActivityScreencastBinding binding;
    public CodeCastDelegate castController;
    public ApplicationHolder castDataSource;
    public ProgressBarStyler progressController;
    public BooleanResultCallback presenter;
    // Logged on the next onResume and then cleared there; resetState clears it as well.
    public String pendingReason = "";
    public LifecycleEventObserver lifecycleObserver;
    // Uptime in milliseconds when the current visit began. A value of 0 means no visit is being
    // timed, which both blocks reportLeaveFunction and lets onResume start a new visit.
    public long pageStartTime;
    // Run once by the next onResume and then set back to null.
    public Runnable pendingTask;
    public boolean forceHidden = false;
    // Set by onDispatched: true only when a dispatch failed and forceHidden is false.
    public boolean shouldShowEmpty = false;
    public String inputCode = "";
    // Registered in initViews and unregistered in onDestroy; it ignores every broadcast whose
    // action is not the connectivity change.
    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                NetworkUtils2.onConnectivityChanged();
            }
        }
    };
    public boolean isFirstLoad = true;
    // Added to DeviceManager in onCreate and removed in onDestroy, so the same final instance must
    // be used for both calls.
    public final DeviceManager.ResultListener rtcListener = new BindDevicesCallback(this);
    public ClickDeviceRoomListener roomListener = null;
    // Start point for the duration sent by reportDeviceResult; while it is 0, that duration equals
    // the whole device uptime.
    public long deviceSelectTime = 0L;
    public boolean isIdle = true;
    public final Runnable showTipRunnable = new RoomInfoCheckRunnable(this);
    public final Runnable hideTipRunnable = new ScreenCastFailRunnable(this);

    public interface ScreenCastMarker {
        void onRoomStatusChanged(int status);
    }

    static {
        String simpleName = ScreenCastActivity.class.getSimpleName();
        TAG = simpleName;
    }

    // Delivered on the main thread. It closes the page and then shows the toast through the
    // application context, which stays usable after finish.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RollbackEvent rollbackEvent) {
        Logger.d(TAG, "onEvent: " + rollbackEvent);
        finish();
        AppUtilsKt.showToastByResId(getApplicationContext(), R.string.connect_media_hint_same_wifi);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onStart() {
        // Trace markers bracket the super call so the agent times only the work done inside it.
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.ScreenCastActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.ScreenCastActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.ScreenCastActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.connect_activity_screencast;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // i always holds the ID currently being looked up, so the exception at the end names the
        // first missing view. For example, a layout without tv_list_empty fails with that resource
        // name.
        int i = R.id.cast_code_input;
        CodeInputLayout codeInputLayout = (CodeInputLayout) view.findViewById(R.id.cast_code_input);
        if (codeInputLayout != null) {
            i = R.id.cast_code_tips_error;
            AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.cast_code_tips_error);
            if (appCompatTextView != null) {
                i = R.id.common_actionbar;
                CommonActionbar commonActionbar = (CommonActionbar) view.findViewById(R.id.common_actionbar);
                if (commonActionbar != null) {
                    i = R.id.content_container;
                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) view.findViewById(R.id.content_container);
                    if (linearLayoutCompat != null) {
                        i = R.id.pb_my_devices;
                        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_my_devices);
                        if (progressBar != null) {
                            i = R.id.rv_devices_mine;
                            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_devices_mine);
                            if (recyclerView != null) {
                                i = R.id.tv_list_empty;
                                TextView textView = (TextView) view.findViewById(R.id.tv_list_empty);
                                if (textView != null) {
                                    i = R.id.tv_my_devices;
                                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) view.findViewById(R.id.tv_my_devices);
                                    if (appCompatTextView2 != null) {
                                        // All eight views were found. The cast delegate gets the
                                        // code input and a UI bridge that reaches this activity
                                        // only through a WeakReference.
                                        this.binding = new ConnectActivityScreencastBinding((ConstraintLayout) view, codeInputLayout, appCompatTextView, commonActionbar, linearLayoutCompat, progressBar, recyclerView, textView, appCompatTextView2);
                                        Application application = getApplication();
                                        this.castDataSource = new ApplicationHolder(application);
                                        this.castController = new CodeCastDelegate(new ScreenCastUiBridge(new WeakReference<>(this)), codeInputLayout, this.castDataSource);
                                        this.commonActionbar = commonActionbar;
                                        this.recyclerView = recyclerView;
                                        this.progressController = new ProgressBarStyler(progressBar);
                                        progressBar.setOnClickListener(new ScreenCastRefreshClickListener(this));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the ID held in i into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public final void reportLeaveFunction() {
        // Sends the event only while a visit is being timed and a source page is known. Resetting
        // pageStartTime to 0 afterwards means the ON_STOP and onDestroy calls report at most once
        // per visit.
        if (this.pageStartTime > 0 && this.fromPage != null) {
            // Example: a visit started at uptime 10000 and stopped at 25000 gives stay_time 15000.
            long uptimeMillis = SystemClock.uptimeMillis() - this.pageStartTime;
            String str = this.fromPage;
            EventTracker eventTracker = EventTracker.INSTANCE;
            // online_status comes from the device stored under "selected_device" in the "sp_cache"
            // store. With no stored device, or one not online for DNS, it is offline.
            Device device = Device.create(KeyValueStore.open("sp_cache").prefs.getString("selected_device", ""));
            String onlineStatus = (device != null && device.onlineForDNS()) ? "online" : "offline";
            eventTracker.trackEvent("leave_function", MapsKt.mapOf(new Pair<>("function_name", "screen_cast"), new Pair<>("from_page", str), new Pair<>("online_status", onlineStatus), new Pair<>("stay_time", Long.valueOf(uptimeMillis))));
            this.pageStartTime = 0;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.ScreenCastActivity", "onCreate", true);
        super.onCreate(bundle);
        this.fromPage = getIntent().getStringExtra("from_page");
        // Observes the whole process lifecycle, so ON_STOP fires when the app as a whole goes to
        // the background, not when only this page is covered.
        this.lifecycleObserver = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_STOP) {
                    ScreenCastActivity.this.reportLeaveFunction();
                }
            }
        };
        // Removed in onDestroy; without that, the process-wide owner would keep this anonymous
        // observer, and through it the activity, reachable.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this.lifecycleObserver);
        TextHelper.debugAppend(TextHelper.newBuilderWithString("onCreate fromPage = "), this.fromPage, TAG);
        // Creates a new RTC engine with its event handler on the shared room manager. onDestroy
        // destroys the engine and nulls both fields, so each page instance builds its own.
        RtcRoomManager instance = RtcRoomManager.SingletonHolder.INSTANCE;
        RtcEngineEventHandler rtcEngineEventHandler = new RtcEngineEventHandler(instance);
        instance.engineHandler = rtcEngineEventHandler;
        IAppConfigProvider iAppConfigProvider = ServiceManager.getService(IAppConfigProvider.class);
        instance.engine = RTCEngine.createEngine(ServiceManager.getService(AppCommonContext.class).getContext(), iAppConfigProvider.getRtcAppId(), instance.engineHandler, iAppConfigProvider.getRtcRuntimeParams());
        instance.engine.enableAudioPropertiesReport(new AudioPropertiesConfig(200));
        DeviceManager.DeviceManagerHolder.instance.addResultListener(this.rtcListener);
        // is_online is 1 only if the adapter already holds a connected device; hasOnlineDevice
        // returns false while the adapter is still null.
        int isOnline = hasOnlineDevice() ? 1 : 0;
        EventTracker eventTracker = EventTracker.INSTANCE;
        String str = "enter";
        eventTracker.trackEvent("show_screencast_page", MapsKt.mapOf(new Pair<>("is_online", Integer.valueOf(isOnline)), new Pair<>("show_type", str)));
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.ScreenCastActivity", "onCreate", false);
    }

    @Override
    public void onDestroy() {
        CodeCastDelegate codeCastDelegate = this.castController;
        // castController is assigned in setContentView; this throws if the layout was never bound.
        Objects.requireNonNull(codeCastDelegate);
        RtcRoomManager instance = RtcRoomManager.SingletonHolder.INSTANCE;
        // The delegate's own listener entry is removed first, before resetState and the broader
        // room clean-up below.
        instance.simpleListeners.remove(codeCastDelegate.entry);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this.lifecycleObserver);
        this.binding = null;
        resetState();
        super.onDestroy();
        Logger.d(TAG, "onDestroy()");
        ClickDeviceRoomListener clickDeviceRoomListener = this.roomListener;
        if (clickDeviceRoomListener != null) {
            instance.simpleListeners.remove(clickDeviceRoomListener);
        }
        // Leaves the room a second time after resetState. Any remaining CodeCastDelegate listeners
        // then have their pending callbacks cancelled, because clearing the lists alone would drop
        // them without cancelling.
        instance.leaveRoom2();
        for (RtcRoomManager.RoomEventListener roomEventListener : instance.simpleListeners) {
            if (roomEventListener instanceof CodeCastDelegate.RoomEventListener) {
                ((CodeCastDelegate.RoomEventListener) roomEventListener).cancelPendingCallbacks();
            }
        }
        instance.simpleListeners.clear();
        instance.listeners.clear();
        instance.messageListeners.clear();
        // The engine is destroyed only after every listener list is emptied. The fields are nulled
        // so a later onCreate builds a fresh engine and handler.
        RTCEngine.destroyEngine(instance.engine);
        instance.engineHandler = null;
        instance.engine = null;
        DeviceManager.DeviceManagerHolder.instance.removeResultListener(this.rtcListener);
        if (this.connectivityReceiver != null) {
            unregisterReceiver(this.connectivityReceiver);
        }
        // Covers a visit that ends without a process ON_STOP. If ON_STOP already reported the
        // visit, pageStartTime is 0 and nothing more is sent.
        reportLeaveFunction();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Acts only on ACTION_DOWN (0). The event always reaches super at the end, so the touch is
        // still delivered normally.
        if (motionEvent.getActionMasked() == 0) {
            Window window = getWindow();
            Objects.requireNonNull(window, "Argument 'window' of type Window (#0 out of 1, zero-based) is marked by @android.support.annotation.NonNull but got null for it");
            View decorView = window.getDecorView();
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            decorView.getBottom();
            // Gap between the bottom of the decor view and the bottom of the visible frame; an
            // open keyboard enlarges it.
            int delta = Math.abs(decorView.getBottom() - rect.bottom);
            int statusBarHeight = ToastUtils2.getStatusBarHeight(this);
            int barsHeight = ToastUtils2.getNavigationBarHeight(this) + statusBarHeight;
            boolean z3 = false;
            // Height taken by the soft keyboard; deltas up to the system bars only update the baseline
            int keyboardHeight;
            // Example: with system bars of 200 px, a delta of 150 becomes the stored baseline. A
            // later delta of 950 then gives a keyboard height of 800.
            if (delta <= barsHeight) {
                ActivityUtils.decorViewDelta = delta;
                keyboardHeight = 0;
            } else {
                keyboardHeight = delta - ActivityUtils.decorViewDelta;
            }
            if (keyboardHeight > 0) {
                CodeCastDelegate codeCastDelegate = this.castController;
                if (codeCastDelegate != null) {
                    Objects.requireNonNull(codeCastDelegate);
                    View view = codeCastDelegate.inputLayout;
                    if (view != null) {
                        // Bounds of the code input in window coordinates; the touch point is
                        // tested against them.
                        int[] iArr = new int[2];
                        view.getLocationInWindow(iArr);
                        int i = iArr[0];
                        int i2 = iArr[1];
                        z3 = new RectF((float) i, (float) i2, (float) (view.getWidth() + i), (float) (view.getHeight() + i2)).contains(motionEvent.getX(), motionEvent.getY());
                    }
                    // A touch outside the input while the keyboard is up hides the keyboard,
                    // removes focus and reports an empty code to the host.
                    if (!z3) {
                        CodeCastDelegate codeCastDelegate2 = this.castController;
                        ActivityUtils.hideKeyboard(codeCastDelegate2.inputLayout);
                        codeCastDelegate2.inputLayout.clearFocus();
                        codeCastDelegate2.host.onCodeEntered("");
                    }
                }
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public final void resetState() {
        // contentView comes from the base activity. Removing the pending runnable first keeps it
        // from acting on the tip view that is dropped just below.
        this.contentView.removeCallbacks(this.hideTipRunnable);
        if (this.tipView != null) {
            this.tipView.setVisibility(8);
            this.tipView = null;
        }
        this.pendingReason = "";
        this.isIdle = true;
        // Leaves any current room on the shared manager; onDestroy calls this method and later
        // leaves again during its own clean-up.
        RtcRoomManager.SingletonHolder.INSTANCE.leaveRoom2();
    }

    @Override
    public void onRefreshStart(boolean z) {
        ProgressBarStyler progressBarStyler = this.progressController;
        if (progressBarStyler != null) {
            progressBarStyler.showRotateLoading();
        }
    }

    @Override
    public void onDispatched(boolean success) {
        // The empty state is wanted only for a failed dispatch while forceHidden is false. In
        // every case the spinner switches to its refresh look.
        this.shouldShowEmpty = !success && !this.forceHidden;
        ProgressBarStyler progressBarStyler = this.progressController;
        if (progressBarStyler != null) {
            progressBarStyler.showRefreshLoading();
        }
    }

    // Routes Settings.Secure.getString through HeliosApiHook. Unless the hook intercepts the call,
    // the real setting is read; when it does intercept, the value it supplies is cast to String
    // and returned instead.
    public static String getSecureString(ContentResolver contentResolver, String str) {
        HeliosApiHook heliosApiHook = new HeliosApiHook();
        Object[] objArr = {contentResolver, str};
        Result preInvoke = heliosApiHook.preInvoke(102004, "android/provider/Settings$Secure", "getString", Settings.Secure.class, objArr, "java.lang.String", new ExtraInfo(false, "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;"));
        if (!preInvoke.isIntercept()) {
            return Settings.Secure.getString(contentResolver, str);
        }
        return (String) preInvoke.getReturnValue();
    }

    public final void showErrorToast(@StringRes int i) {
        String string = getString(i);
        GlobalUIManager.showToast(string);
    }

    // When z is true the device list is shown and the status text is hidden; when false, the
    // reverse (0 is VISIBLE, 8 is GONE). Once onDestroy has nulled the binding, the method does
    // nothing.
    public final void updateEmptyState(boolean z) {
        ConnectActivityScreencastBinding connectActivityScreencastBinding = this.binding;
        if (connectActivityScreencastBinding != null) {
            connectActivityScreencastBinding.deviceList.setVisibility(z ? 0 : 8);
            this.binding.statusText.setVisibility(z ? 8 : 0);
        }
    }

    // Null or empty input gives a new empty list, and so does a list holding only nulls. For
    // example, [online A, null, offline B] yields two items, keyed by serial number, with state 1
    // and 0.
    public final List<CastDevice> toCastItems(List<Device> list) {
        if (list != null && !list.isEmpty()) {
            ArrayList<CastDevice> arrayList = new ArrayList<>();
            for (Device device : list) {
                if (device != null) {
                    CastDevice castDevice = new CastDevice(device.getSn(), null);
                    castDevice.label = device.getProductName();
                    castDevice.token = device.getProductUrl();
                    castDevice.state = device.online() ? 1 : 0;
                    arrayList.add(castDevice);
                }
            }
            return arrayList;
        }
        return new ArrayList<>();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the tip view as resetState does but stays in the room. It then marks
        // DeviceManager as stopped and removes this activity and any cleared weak references from
        // its state listeners, using the iterator's remove so the list can change during the loop.
        this.isIdle = true;
        this.contentView.removeCallbacks(this.hideTipRunnable);
        if (this.tipView != null) {
            this.tipView.setVisibility(8);
            this.tipView = null;
        }
        DeviceManager instance = DeviceManager.DeviceManagerHolder.instance;
        instance.stopped = true;
        Iterator<WeakReference<DeviceManager.StateListener>> it = instance.stateListeners.iterator();
        while (it.hasNext()) {
            WeakReference<DeviceManager.StateListener> next = it.next();
            if (next.get() == null || this == next.get()) {
                it.remove();
            }
        }
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.ScreenCastActivity", "onResume", true);
        super.onResume();
        TextHelper.debugAppend(TextHelper.newBuilderWithString("onResume(): "), this.pendingReason, TAG);
        this.pendingReason = "";
        DeviceManager instance = DeviceManager.DeviceManagerHolder.instance;
        // Registers again for the state callbacks that onPause removed, then fetches devices and
        // schedules further refreshes.
        instance.stateListeners.add(new WeakReference<>(this));
        instance.fetchDevices(null, false);
        instance.scheduleRefresh();
        // Starts timing only when no visit is active, so a resume after a pause that sent no
        // report keeps the original start time.
        if (this.pageStartTime == 0) {
            this.pageStartTime = SystemClock.uptimeMillis();
        }
        // A queued task runs once and is then cleared so it does not repeat on a later resume.
        Runnable runnable = this.pendingTask;
        if (runnable != null) {
            runnable.run();
            this.pendingTask = null;
        }
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.ScreenCastActivity", "onResume", false);
    }

    @Override
    public void initViews() {
        Window window = getWindow();
        // -1 is opaque white in ARGB.
        window.setStatusBarColor(-1);
        this.contentView.setOnApplyWindowInsetsListener(new ScreenCastInsetsListener(this));
        AppUtilsKt.registerConnectivityReceiver(this, this.connectivityReceiver);
        // commonActionbar and recyclerView are assigned in setContentView, so that method must
        // have run before these calls.
        this.commonActionbar.setOnLeftIconClickListener(new ScreenCastBackClickListener(this));
        this.commonActionbar.setOnRightTextClickListener(new HelpClickListener(this));
        // The "bind_devices" extra is cast to ArrayList. A missing extra gives null, which
        // toCastItems turns into an empty list.
        ArrayList arrayList = (ArrayList) getIntent().getSerializableExtra("bind_devices");
        Logger.d(TAG, "got device from out " + arrayList);
        List<CastDevice> castItems = toCastItems(arrayList);
        ScreencastDeviceReporter.reportDeviceStatus("enter", castItems);
        this.recyclerView.setLayoutManager(new ScreenCastLayoutManager(this, this));
        CastDeviceAdapter castDeviceAdapter = new CastDeviceAdapter(castItems);
        this.deviceAdapter = castDeviceAdapter;
        castDeviceAdapter.bindToRecyclerView(this.recyclerView);
        this.deviceAdapter.setOnItemClickListener(new DeviceItemClickListener(this));
        // Shows the list only when at least one device arrived.
        updateEmptyState(!castItems.isEmpty());
        this.presenter = RequestResultLogger.instance;
    }

    public boolean hasOnlineDevice() {
        CastDeviceAdapter castDeviceAdapter = this.deviceAdapter;
        if (castDeviceAdapter != null) {
            // Returns true as soon as any item is connected; an empty adapter or a missing adapter
            // gives false.
            for (CastDevice castDevice : (List<CastDevice>) castDeviceAdapter.getData()) {
                if (castDevice.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void reportDeviceResult(boolean z, String str, String str2, String str3) {
        // Example: a selection at uptime 5000 and a result at 8200 give a duration of 3200.
        long uptimeMillis = SystemClock.uptimeMillis() - this.deviceSelectTime;
        // Only an allowed request opens the room, with str as the room id; the result event is
        // tracked in both cases.
        if (z) {
            startReceiveScreen("click_my_device", str);
        }
        EventTracker eventTracker = EventTracker.INSTANCE;
        String str4 = "reject";
        String str5 = "allow";
        eventTracker.trackEvent("result_screencast_device", MapsKt.mapOf(new Pair<>("device_name", str2), new Pair<>("device_sn", str3), new Pair<>("result", z ? str5 : str4), new Pair<>("duration", Long.valueOf(uptimeMillis))));
    }

    public final void startReceiveScreen(String str, String str2) {
        EventTracker eventTracker = EventTracker.INSTANCE;
        eventTracker.trackEvent("start_receive_screen", MapsKt.mapOf(new Pair<>("send_type", str), new Pair<>("room_id", str2)));
        // appendQueryParameter encodes each value before adding it, and the route is opened with
        // no extra data.
        ConnectRouter.openRoute(this, Uri.parse("sslocal://assistant_local/connect/rtc_room").buildUpon().appendQueryParameter("send_type", str).appendQueryParameter("room_id", str2).toString(), null);
    }
}
