/*
 * Drives the device tab: it shows one of three top-level states (signed out, signed in without a
 * device, signed in with a selected device), fills the feature menu from the remote config item
 * list, and sends menu taps to ConnectRouter screens. The selected device is re-read from the
 * "selected_device" JSON in the "sp_cache" store by getSelectedDevice on every use.
 * selectDeviceState pushes that device into DeviceManager and redraws the views. Refreshes come
 * from resume, pull-to-refresh, network reconnects and header taps; DeviceManager replies through
 * bleListener, which onResume adds and onPause removes. checkLocationAndBluetooth chains a GPS
 * check, a Bluetooth enable request and a delayed BLE connect, and onActivityResult re-enters that
 * chain.
 */
package com.quasavex.assistantphone.connect.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.mpaas.connect.ConnectBleProvider;
import com.bytedance.mpaas.keystore.IKeyStore;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.SettingsUpdateListener;
import com.bytedance.quasavex.apilayer.config.IAppConfigProvider;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.dialogs.DialogHelper;
import com.bytedance.picovr.design.view.dialogs.base.DialogTheme;
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout;
import com.quasavex.assistant.ui.widget.EmptyStateView;
import com.quasavex.assistant.ui.widget.MenuItemContainer;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.MiddlewareFragment;
import com.quasavex.assistantphone.connect.ConnectSettings;
import com.quasavex.assistantphone.connect.bean.AioConfigItem;
import com.quasavex.assistantphone.connect.device.DevicesPopup;
import com.quasavex.assistantphone.connect.device.bean.Device;

import app.util.text.TextHelper;
import app.display.helper.screen.FeatureFlags;
import app.common.KeyValueStore;
import app.network.util.NetworkUtils2;
import app.connect.device.ConnectRouter;
import app.connect.device.DeviceManager;
import app.connect.device.NotifyValueCache;
import app.ble.sender.BleHelper;
import app.ble.sender.BluetoothPermissionUtils;
import app.device.event.DeviceEvent;
import app.device.feature.DeviceTracker;
import app.device.feature.FeatureType;
import app.device.connect.ui.AioConfigClickListener;
import app.device.connect.ui.BackClickListener;
import app.device.connect.ui.BindDeviceAction;
import app.device.connect.ui.BindDevicesResponseListener;
import app.device.connect.ui.BleConnectTask;
import app.device.connect.ui.BlePermissionClickListener;
import app.device.connect.ui.DeviceFailureAction;
import app.device.connect.ui.DeviceListClickListener;
import app.device.connect.ui.DeviceRemoveResultListener;
import app.device.connect.ui.DevicesPopupListener;
import app.device.connect.ui.DismissDialogListener;
import app.device.connect.ui.DropDownPopupListener;
import app.device.connect.ui.LocationSettingsClickListener;
import app.device.connect.ui.NetworkCheckClickListener;
import app.device.connect.ui.NoOpAction;
import app.device.connect.ui.NotifyItemSettingsListener;
import app.device.connect.ui.OpenBindStepFiveTask;
import app.device.connect.ui.PullRefreshListener;
import app.device.connect.ui.RefreshFinishCallback;
import app.device.connect.ui.RefreshOnSuccessCallback;
import app.device.connect.ui.RefreshPermissionCallback;
import app.device.connect.ui.WindowInsetsPaddingListener;
import app.alog.report.CommonUtils2;
import app.core2.AnalyticsLogger;
import app.core2.UserSession;
import app.media.util.PermissionUtils;
import app.utils.AppUtilsKt;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class DeviceFragment extends MiddlewareFragment {
    public static final String TAG = DeviceFragment.class.getSimpleName();

    @BindView(4148)
    public View mNotifyItem;
    @BindView(4142)
    public View mMenuMrc;
    /**
     * Set in initViews to a RefreshFinishCallback and null before then, which is why
     * refreshDevices checks it before reporting false for a signed-out user.
     */
    public ResultCallback resultCallback;
    public SwipeRefreshLayout refreshLayout;
    public View headerBackButton;

    //dropdown list
    public final ArrayList<Device> devices = new ArrayList<>();
    public DevicesPopup devicesPopup;

    /**
     * Defaults to true and can be overridden by the "key_first_loading" argument. While it is
     * true, refreshDevices shows loading on a resumed fragment, and selectDeviceState does not
     * close the activity for a signed-in user without a device.
     */
    public boolean isFirstLoading = true;
    /**
     * Holds the OpenBindStepFiveTask most recently given to the BLE client's setOnConnected in
     * checkLocationAndBluetooth.
     */
    public Runnable connectedCallback;
    /**
     * Repeating animator built in initViews. It runs only in the signed-in-without-device state,
     * and each repeat flips unionSwapped.
     */
    public ValueAnimator unionAnimator;
    /**
     * Chooses which of the two tint assignments updateUnionIcons applies.
     */
    public boolean unionSwapped = false;

    /**
     * Single boolean result hook used by the refresh and removal flows; refreshDevices passes
     * false when no user is signed in.
     */
    public interface ResultCallback {
        void onResult(boolean result);
    }

    @BindView(4283)
    public View mFragmentContainer;
    @BindView(4317)
    public View mHeaderContainer;
    @BindView(3979)
    public ImageView mBtnDropDown; // contained by header
    @BindView(4318)
    public TextView mDeviceNickName; // contained by header

    @BindView(4781)
    public EmptyStateView mEmptyStateView;

    /**
     * After selectDeviceState, exactly one of mContainerUnsigned, mContainerSignedUnbind and
     * mContainerSignedBind is VISIBLE; the other two are GONE.
     */
    @BindView(4160)
    public View mContainerUnsigned; // top layer
    @BindView(4161)
    public ImageView mDeviceUnsignedPoster; // contained by mContainerUnsigned

    @BindView(4155)
    public View mContainerSignedUnbind; // top layer
    @BindView(4154)
    public View mContainerSignedBind; // top layer

    @BindView(3954)
    public ImageView mBindDevicePoster; // contained by mContainerSigned
    @BindView(3953)
    public TextView mBindDeviceName; // contained by mContainerSigned
    @BindView(3961)
    public TextView mBindDeviceSn; // contained by mContainerSigned
    @BindView(3963)
    public TextView mBindDeviceStatus; // contained by mContainerSigned
    @BindView(3951)
    public TextView mBindDeviceBattery; // contained by mContainerSigned

    @BindView(4936) public View mUploadGalleryVideo;

    /**
     * These two icons trade tints on every animator repeat through updateUnionIcons.
     */
    @BindView(4653)
    public AppCompatImageView mUnionDark; // contained by mContainerSigned
    @BindView(4654)
    public AppCompatImageView mUnionLight; // contained by mContainerSigned

    /**
     * initViews sets these rows provisionally. onLazyLoad then hides all of them and re-shows only
     * the ones named by config keys.
     */
    @BindView(4141) public View mMenuMediaRecord; // contained by mContainerMenu
    @BindView(4153) public View mMenuSetWifi;
    @BindView(4149) public View mMenuRecord;
    @BindView(4152) public View mMenuLink;
    @BindView(4151) public View mMenuCast;
    @BindView(3930) public View mAppManager;

    /**
     * updateMenuDividers scans only the direct children of this group.
     */
    @BindView(4101)
    public ViewGroup mContainerMenu;

    // 通知
    public final SettingsUpdateListener settingsListener = new NotifyItemSettingsListener(this);

    /**
     * Registered in onViewCreated and unregistered in onDestroyView. It reacts only to
     * CONNECTIVITY_ACTION broadcasts that arrive while the network is connected, so a disconnect
     * triggers no refresh here.
     */
    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (NetworkUtils2.isConnected()) {
                    refreshDevices();
                }
            }
        }
    };

    /**
     * Receives page-resume and click analytics, each tagged with isDeviceOnline at that moment.
     */
    public DeviceTracker deviceTracker = new DeviceTracker();

    @Override
    public int getLayoutId() {
        return R.layout.connect_fragment_device;
    }

    @Override
    public void initViews() {
        // The null guard covers only this lookup; the rest of initViews uses rootView directly.
        headerBackButton = rootView == null ? null : rootView.findViewById(R.id.header_back);

        rootView.setOnApplyWindowInsetsListener(new WindowInsetsPaddingListener(this));

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        boolean showBack = false;

        // Without arguments, isFirstLoading stays true and showBack stays false, so the back
        // button is hidden and has no listener.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFirstLoading = bundle.getBoolean("key_first_loading", true);
            showBack = bundle.getBoolean("show_back");
        }

        if (showBack) {
            headerBackButton.setVisibility(View.VISIBLE);
            headerBackButton.setOnClickListener(new BackClickListener(this));
        } else {
            headerBackButton.setVisibility(View.GONE);
            headerBackButton.setOnClickListener(null);
        }

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));

        // From this point on, refreshDevices' signed-out path reports through this callback.
        resultCallback = new RefreshFinishCallback(this);

        // Only network state is applied here, choosing between refreshLayout and the empty-state
        // view; the device-specific state is drawn later by selectDeviceState.
        showBindState(NetworkUtils2.isConnected());

        mEmptyStateView.setOnButtonClickListener(new NetworkCheckClickListener(this));
        int statusBarHeight = AppUtilsKt.getStatusBarHeightCompat(context);
        int headerHeight = (int) AppUtilsKt.dpToPxCompat(context, 56f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEmptyStateView.getLayoutParams();
        // The margin moves the empty-state view by half the gap between the 56dp header and the
        // status bar. Example: a 72px status bar and a 168px header at 3x density give -(72-168)/2
        // = 96/2 = 48px. Odd differences truncate toward zero.
        layoutParams.topMargin = -(statusBarHeight - headerHeight) / 2;
        mEmptyStateView.setLayoutParams(layoutParams);
        // Applies the starting tint now, so the icons are colored even if the animator never
        // starts.
        updateUnionIcons(unionSwapped);

        // 每隔400ms切换图标颜色，使已登录未绑定设备时的图标有闪动效果
        unionAnimator = ValueAnimator.ofInt(0, 1);
        unionAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                unionSwapped = !unionSwapped;
                updateUnionIcons(unionSwapped);
            }
        });
        unionAnimator.setDuration(400);
        unionAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // These visibilities are provisional; onLazyLoad resets every menu row from the config
        // item list.
        IAppConfigProvider config = ServiceManager.getService(IAppConfigProvider.class);
        mMenuCast.setVisibility(config.isRTCCastEntranceEnable() ? View.VISIBLE : View.GONE);
        mMenuMrc.setVisibility(config.isMRCEntranceEnable() ? View.VISIBLE : View.GONE);
        mMenuRecord.setVisibility(View.VISIBLE);
        // Dividers depend on which rows are visible, so they are recomputed after each batch of
        // visibility changes; the second call below covers mNotifyItem being shown.
        updateMenuDividers();

        mMenuCast.setOnClickListener(new DeviceListClickListener(this));

        mNotifyItem.setOnClickListener(new BlePermissionClickListener(this));
        if (mNotifyItem != null) {
            mNotifyItem.setVisibility(View.VISIBLE);
        }

        updateMenuDividers();
        //request for Register Secret
        IKeyStore keyStore = ServiceManager.getService(IKeyStore.class);
        if (keyStore != null) {
            keyStore.getAssistantSecret();

        }
    }

    /**
     * Returns early when the views are unbound or either drawable fails to load. With unionSwapped
     * false, mUnionDark gets colorLight (text_3) and mUnionLight gets colorDark (text_4); true
     * reverses them, so alternating calls trade the two colors.
     */
    public final void updateUnionIcons(boolean unionSwapped) {
        if (mUnionDark == null || mUnionLight == null) return;

        Resources res = getResources();
        Drawable dark = ResourcesCompat.getDrawable(res, R.drawable.connect_union_dark, null);
        Drawable light = ResourcesCompat.getDrawable(res, R.drawable.connect_union_light, null);
        if (dark == null || light == null) {
            return;
        }

        int colorLight = res.getColor(R.color.color_pico_text_3, null);
        int colorDark = res.getColor(R.color.color_pico_text_4, null);
        if (unionSwapped) {
            dark.setTint(colorDark);
            light.setTint(colorLight);
        } else {
            dark.setTint(colorLight);
            light.setTint(colorDark);
        }

        mUnionDark.setImageDrawable(dark);
        mUnionLight.setImageDrawable(light);
    }

    /**
     * Collects the visible MenuItemContainer children in layout order and gives every one an
     * underline except the last visible one. Example: five children with two of them GONE leave
     * three containers; indexes 0 and 1 get underlines and index 2 does not. INVISIBLE rows are
     * skipped too, and skipped rows keep whatever underline flag they last had.
     */
    public final void updateMenuDividers() {
        if (mContainerMenu == null) {
            return;
        }

        List<MenuItemContainer> containers = new ArrayList<>();
        for (int i = 0; i < mContainerMenu.getChildCount(); ++i) {
            View child = mContainerMenu.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }

            if (child instanceof MenuItemContainer) {
                containers.add((MenuItemContainer) child);
            }
        }

        if (containers.isEmpty()) {
            return;
        }

        int count = containers.size();
        for (int i = 0; i < count; i++) {
            MenuItemContainer container = containers.get(i);
            container.setShowUnderline(i != count - 1);
        }
    }

    @Override
    public void onLazyLoad() {
        // The field is final, so the list is refilled in place rather than replaced.
        devices.clear();
        devices.addAll(DeviceManager.DeviceManagerHolder.instance.devices);

        // The selection comes from the cached JSON, not from the list just copied.
        selectDeviceState(getSelectedDevice());
        mUploadGalleryVideo.setVisibility(View.GONE);
        mMenuMediaRecord.setVisibility(View.GONE);
        mMenuLink.setVisibility(View.GONE);
        mMenuCast.setVisibility(View.GONE);
        mAppManager.setVisibility(View.GONE);
        mMenuSetWifi.setVisibility(View.GONE);
        mMenuRecord.setVisibility(View.GONE);
        mMenuMrc.setVisibility(View.GONE);
        mNotifyItem.setVisibility(View.GONE);
        // Every row above is now GONE. Each known key re-shows one row, unknown keys change
        // nothing, duplicate keys are harmless, and a null list leaves the whole menu hidden.
        List<AioConfigItem>  itemList  = SettingsManager.obtain(ConnectSettings.class).aioConfigItems();
        Logger.d(TAG, "refreshViews.AioConfigItemList:"+itemList);
        if (itemList != null) {
            for (AioConfigItem item : itemList) {
                switch (item.getKey()) {
                    case "device_record":
                        mMenuRecord.setVisibility(View.VISIBLE);
                        break;
                    case "device_media_records":
                        mMenuMediaRecord.setVisibility(View.VISIBLE);
                        break;
                    case "upload_phone_gallery":
                        // getSelectedDevice() may return null when no device is cached; that case
                        // and unsupported devices get INVISIBLE rather than GONE, so the row keeps
                        // its space.
                        Device selectedDevice = getSelectedDevice();
                        mUploadGalleryVideo.setVisibility(selectedDevice != null && CommonUtils2.isSupportedDevice(selectedDevice.getSn(), item) ? View.VISIBLE : View.INVISIBLE);
                        break;
                    case "device_send_link":
                        mMenuLink.setVisibility(View.VISIBLE);
                        break;

                    case "device_screencast":
                        mMenuCast.setVisibility(View.VISIBLE);
                        break;

                    case "app_manager":
                        mAppManager.setVisibility(View.VISIBLE);
                        // Without urls the app manager row is still shown, but no click listener
                        // is attached to it here.
                        if (item.getUrls() != null) {
                            mAppManager.setOnClickListener(new AioConfigClickListener(this,item));
                        } else {
                            Logger.e(TAG, TextHelper.newBuilderWithString("item:").append(item.getKey()).append(" has null Urls").toString());
                        }
                        break;
                    case "device_set_wifi":
                        mMenuSetWifi.setVisibility(View.VISIBLE);
                        break;
                    case "device_mrc":
                        mMenuMrc.setVisibility(View.VISIBLE);
                        break;
                    case "phone_notification":
                        mNotifyItem.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else {
            Logger.e(TAG, "AioConfigItemList is empty");
        }
        // Final divider pass, run after the config has decided which rows are visible.
        updateMenuDividers();
    }

    /**
     * Driven by connectivity alone. Offline, the header shows the unbind title with no dropdown
     * and the empty-state view replaces the refresh content. Online, the header is left for
     * selectDeviceState to fill.
     */
    public final void showBindState(boolean isConnected) {
        if (!isConnected) {
            if (mDeviceNickName != null && mBtnDropDown != null) {
                mDeviceNickName.setText(R.string.connect_device_unbind_title);
                mBtnDropDown.setVisibility(View.GONE);
            }
        }
        if (refreshLayout != null && mEmptyStateView != null) {
            refreshLayout.setVisibility(isConnected ? View.VISIBLE: View.GONE);
            mEmptyStateView.setVisibility(isConnected ? View.GONE : View.VISIBLE);
        }
    }

    @Nullable
    public final Device getSelectedDevice() {
        Device oldDevice;
        //select cache first
        String deviceJson = KeyValueStore.open("sp_cache").prefs.getString("selected_device", "");
        oldDevice = Device.create(deviceJson);
        return oldDevice;
    }

    public final void selectDeviceState(Device device) {
        // DeviceManager's selection is updated first, even when device is null.
        DeviceManager.DeviceManagerHolder.instance.selectDevice(device);

        boolean isSigned = UserSession.isUserLogin();
        boolean isBind = device != null;

        // Signed out: grey background, a square poster sized to the screen width on both sides,
        // and pull-to-refresh turned off.
        if (!isSigned) {
            mContainerUnsigned.setVisibility(View.VISIBLE);

            int bgColor = getResources().getColor(R.color.color_f3f3f3, null);
            mFragmentContainer.setBackgroundColor(bgColor);
            mHeaderContainer.setBackgroundColor(bgColor);

            ViewGroup.LayoutParams lp = mDeviceUnsignedPoster.getLayoutParams();
            lp.width = FeatureFlags.getScreenWidth();
            lp.height = FeatureFlags.getScreenWidth();
            mDeviceUnsignedPoster.setLayoutParams(lp);

            refreshLayout.setEnableRefresh(false);
        } else {
            mContainerUnsigned.setVisibility(View.GONE);

            int bgColor = getResources().getColor(R.color.color_pico_bg_1, null);
            mFragmentContainer.setBackgroundColor(bgColor);

            bgColor = getResources().getColor(R.color.color_pico_bg_2, null);
            mHeaderContainer.setBackgroundColor(bgColor);

            refreshLayout.setEnableRefresh(true);
        }

        // The signed-in-without-device panel fills the screen below the status bar, a 48dp header
        // and a 56dp tab bar. Example: a 2400px screen at 3x density with a 72px status bar gives
        // 2400 - (72 + 144 + 168) = 2016px.
        if (isSigned && !isBind) {
            mContainerSignedUnbind.setVisibility(View.VISIBLE);

            int statusbarHeight = AppUtilsKt.getStatusBarHeightCompat(getActivity());
            int headerHeight = (int) AppUtilsKt.dpToPxCompat(context, 48f);
            int tabBarHeight = (int) AppUtilsKt.dpToPxCompat(context, 56f);

            ViewGroup.LayoutParams lp = mContainerSignedUnbind.getLayoutParams();
            lp.width = FeatureFlags.getScreenWidth();
            lp.height = FeatureFlags.getScreenHeight() - (statusbarHeight + headerHeight + tabBarHeight);
            mContainerSignedUnbind.setLayoutParams(lp);
        } else {
            mContainerSignedUnbind.setVisibility(View.GONE);
        }

        mContainerSignedBind.setVisibility(isSigned && isBind ? View.VISIBLE : View.GONE);

        String value = "updateViews: device -> " + device;
        Logger.d(TAG, value);
        // The isStarted check stops repeated calls in the same state from calling start again;
        // every other state cancels the animator.
        if (isSigned && !isBind) {
            if (unionAnimator != null && !unionAnimator.isStarted()) {
                unionAnimator.start();
            }
        } else {
            if (unionAnimator != null) {
                unionAnimator.cancel();
            }
        }

        // When not logged in, or when the account's list has come back without a device, the
        // hosting activity is closed. The remaining UI updates below still run on this call.
        if (!isSigned || (!isBind && !isFirstLoading)) {
            value = "updateViews: unsigned -> finish activity in flavor_china";
            Logger.d(TAG, value);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        //set drop down list ui
        if (device != null) {
            String productName = device.getProductName();
            if (productName == null) {
                productName = getString(R.string.connect_device_unbind_title);
            }
            mDeviceNickName.setText(productName);
            mBtnDropDown.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(device.getProductUrl())
                    .fitCenter()
                    .error(R.drawable.poster_load_error)
                    .into(mBindDevicePoster);

            mBindDeviceName.setText(productName);
            // The serial number is inserted into the resource format string using the default
            // locale.
            mBindDeviceSn.setText(String.format(Locale.getDefault(), getString(R.string.connect_device_bind_sn_formater), device.getSn()));
            // Status text and battery are shown only when onlineForDNS is true; an offline device
            // hides the battery label.
            if (device.onlineForDNS()) {
                mBindDeviceStatus.setText(R.string.connect_device_online);

                int battery = device.getBattery();
                // The label is visible only for 1..100, but the percent text is set for any value.
                mBindDeviceBattery.setVisibility(battery >= 1 && battery <= 100 ? View.VISIBLE : View.GONE);
                mBindDeviceBattery.setText(String.format(Locale.getDefault(), "%d%%", battery));

                // Each range picks an icon; for example, 45 selects battery_percent_40_59. Values
                // such as 0 or 150 fall through every branch and keep battery_charging, but the
                // label is GONE in those cases.
                int drawable = R.drawable.battery_charging;
                if (battery >= 1 && battery <= 9) {
                    drawable = R.drawable.battery_percent_01_09;
                } else if (battery >= 10 && battery <= 19) {
                    drawable = R.drawable.battery_percent_10_19;
                } else if (battery >= 20 && battery <= 39) {
                    drawable = R.drawable.battery_percent_20_39;
                } else if (battery >= 40 && battery <= 59) {
                    drawable = R.drawable.battery_percent_40_59;
                } else if (battery >= 60 && battery <= 79) {
                    drawable = R.drawable.battery_percent_60_79;
                } else if (battery >= 80 && battery <= 100) {
                    drawable = R.drawable.battery_percent_80_100;
                }
                mBindDeviceBattery.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);

            } else {
                mBindDeviceStatus.setText(R.string.connect_device_offline);

                mBindDeviceBattery.setVisibility(View.GONE);
            }
        } else {
            mDeviceNickName.setText(R.string.connect_device_unbind_title);
            mBtnDropDown.setVisibility(View.GONE);
        }
    }

    /**
     * Each feature tap logs a click-start event, and logs the enter event only after the target
     * screen is opened. With no device, or one offline, only a toast is shown.
     */
    @OnClick(4152) public void onClickedSendlink() {
        trackClickStart(FeatureType.SendLink);
        Device device = getSelectedDevice();
        if (device != null && device.onlineForDNS()) {
            ConnectRouter.openSendUrlActivity(
                    getContext(),
                    NotifyValueCache.INSTANCE.getCurrentAltValue(),
                    device.getProductName(),
                    device.isEnableHttps()
            );
            trackClickEnd(FeatureType.SendLink);
        } else {
            AppUtilsKt.showToastByResId(getActivity(), R.string.connect_media_hint_not_connected);
        }
    }

    /**
     * Android 12 (S) and later ask for BLUETOOTH_SCAN and BLUETOOTH_CONNECT, and earlier versions
     * ask for fine and coarse location. RefreshPermissionCallback receives the result, and no
     * enter event is logged here.
     */
    @OnClick(4153) public void onClickedSetWifi() {
        trackClickStart(FeatureType.SetWifi);

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        PermissionUtils.helper.requestPermissions(
                activity,
                new RefreshPermissionCallback(this),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                        new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT} :
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    /**
     * Opens even with no device or an offline one, passing an empty serial number and https false.
     */
    @OnClick(4149) public void onClickedDeviceRecord() {
        trackClickStart(FeatureType.CoRecording);
        Device device = getSelectedDevice();
        String sn = "";
        boolean https = false;
        if (device != null) {
            sn = device.getSn();
            https = device.isEnableHttps();
        }
        ConnectRouter.openRecordActivity(getContext(), sn, https);
        trackClickEnd(FeatureType.CoRecording);
    }

    /**
     * The selection is read again inside the branch. Both reads return the same cached value
     * unless the store changes between them, and the empty strings are used only if the second
     * read returns null.
     */
    @OnClick(4142) public void onClickedDeviceMrc() {
        trackClickStart(FeatureType.MRC);
        Device device = getSelectedDevice();
        if (device != null && device.onlineForDNS()) {
            String sn = "";
            String ip = "";
            String name = "";
            Device current = getSelectedDevice();
            if (current != null) {
                sn = current.getSn();
                ip = current.getIp();
                name = current.getProductName();
            }
            ConnectRouter.openMrc(getContext(), sn, ip, name);
            trackClickEnd(FeatureType.MRC);
        } else {
            AppUtilsKt.showToastByResId(getActivity(), R.string.connect_media_hint_not_connected);
        }

    }

    /**
     * The alt value comes from NotifyValueCache at the moment of the tap, together with the
     * device's serial number and https flag.
     */
    @OnClick(4141) public void onClickedMedia() {
        trackClickStart(FeatureType.MediaRecords);
        Device device = getSelectedDevice();
        if (device != null && device.onlineForDNS()) {
            ConnectRouter.openPhotoActivity(
                    getContext(),
                    NotifyValueCache.INSTANCE.getCurrentAltValue(),
                    device.getSn(),
                    device.isEnableHttps()
            );
            trackClickEnd(FeatureType.MediaRecords);
        } else {
            AppUtilsKt.showToastByResId(getActivity(), R.string.connect_media_hint_not_connected);
        }
    }

    /**
     * Passes the serial number together with the fixed arguments "0" and "".
     */
    @OnClick(4936) public void onClickedUploadGallery() {
        trackClickStart(FeatureType.PhoneAlbum);
        Device device = getSelectedDevice();
        if (device != null && device.onlineForDNS()) {
            String sn = device.getSn();
            ConnectRouter.openUploadGalleryActivity(getContext(),sn , "0","");
            trackClickEnd(FeatureType.PhoneAlbum);
        } else {
            AppUtilsKt.showToastByResId(getActivity(), R.string.connect_media_hint_not_connected);
        }
    }

    /**
     * With no selected device, only the click-start event is logged.
     */
    @OnClick(4150) public void onClickedRemoveDevice() {
        trackClickStart(FeatureType.RemoveDevice);
        Device device = getSelectedDevice();
        if (device != null) {
            confirmRemoveDevice(device, "bar", new RefreshOnSuccessCallback(this));
        }
    }

    /**
     * Acts only when a user is signed in and a device is selected; otherwise the tap does nothing.
     */
    @OnClick(4317) public void onClickedHeader() {
        if (UserSession.isUserLogin() && getSelectedDevice() != null) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("page_name", "my_profile");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsLogger.logEvent("unfold_device_list",extra);

            // 30秒内如果已经刷新过就不再刷新了
            boolean alreadyGetStatus = System.currentTimeMillis() - KeyValueStore.open("cache_getStatus").prefs.getLong("cache_time", 0L) < 30 * 1000;
            if (!alreadyGetStatus) {
                refreshDevices();
            }
            // The popup is built right after the refresh request, from the current contents of
            // devices.
            DeviceManager.markSelectedFirst(null, devices);
            devicesPopup = new DevicesPopup(getActivity(), devices);
            devicesPopup.d_4.s = 80;
            devicesPopup.d_4.s(2048, true);

            // The dropdown arrow is swapped to the push_back image while the popup is shown.
            if (mBtnDropDown != null) {
                mBtnDropDown.setImageResource(R.drawable.push_back);
            }

            if (mHeaderContainer != null) {
                devicesPopup.d_4.s(512, true);
            }
            devicesPopup.H(mHeaderContainer, false);
            // DevicesPopupListener receives device selections made in the popup.
            devicesPopup.selectionListener = new DevicesPopupListener(this);
            devicesPopup.d_4.p = new DropDownPopupListener(this);
        }
    }

    /**
     * Logs the login click with the tab name and click position, then starts login; this class
     * does not observe when login finishes.
     */
    @OnClick(3986) public void onClickedSignIn() {
        JSONObject extra = new JSONObject();
        try {
            extra.put("tab_name", "device");
            extra.put("click_position", "acme_account");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsLogger.logEvent("click_login_button", extra);

        IServiceLogin login = ServiceManager.getService(IServiceLogin.class);
        login.startLogin(null);
    }

    /**
     * Copies an empty string when no device is selected. The clipboard write goes through the
     * hook's preInvoke, and when that intercepts, neither the copy nor the success toast happens.
     */
    @OnClick(3962) public void onClickedBindDeviceSnText() {
        Device device = getSelectedDevice();

        String sn = device == null ? "" : device.getSn();
        Context context = this.context;
        if (context != null) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("acme", sn);
            if (!new HeliosApiHook()
                    .preInvoke(101807, "android/content/ClipboardManager", "setPrimaryClip", cmb,
                            new Object[]{clipData}, "void", new ExtraInfo(false, "(Landroid/content/ClipData;)V")).isIntercept()) {
                cmb.setPrimaryClip(clipData);
                GlobalUIManager.showToast(context.getString(R.string.connect_copy_sn_success), null, null);
            }
        }
    }


    /**
     * Does nothing for a null device or a detached fragment. The dialog receives NoOpAction,
     * DeviceFailureAction and BindDeviceAction, and DialogHelper decides which one runs for which
     * button. The from argument is "bar" for menu taps and comes from the event for event-driven
     * removals.
     */
    public final void confirmRemoveDevice(final Device device, final String from, final ResultCallback callback) {
        final FragmentActivity activity = getActivity();
        if (device == null || activity == null) {
            return;
        }
        DialogHelper.INSTANCE.showSimpleConfirmDialog(activity, "", getString(R.string.connect_device_remove_tip), getString(R.string.connect_dialog_cancel), DialogTheme.Light,
                getString(R.string.connect_dialog_ok), DialogTheme.Primary, NoOpAction.instance, new DeviceFailureAction(device, from, callback), new BindDeviceAction(this, device, from, callback));

    }

    /**
     * Signed out: the UI is reset and false is reported, without asking DeviceManager to refresh.
     * Signed in: loading is shown only on a first load while resumed, and the results arrive later
     * through bleListener rather than through resultCallback.
     */
    public final void refreshDevices() {
        if (!UserSession.isUserLogin()) {
            showBindState(NetworkUtils2.isConnected());
            resetState();
            if (resultCallback != null) {
                resultCallback.onResult(false);
            }
            return;
        }
        if (isFirstLoading && isResumed()) {
            showLoading();
        }
        DeviceManager.DeviceManagerHolder.instance.refresh(null);
    }

    /**
     * Calls selectDeviceState(null), so for a signed-out user this also closes the hosting
     * activity.
     */
    public final void resetState() {
        devices.clear();
        selectDeviceState(null);

        if (devicesPopup != null && devicesPopup.g()) {
            devicesPopup.c();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The animator is paused only in the state where it runs, signed in without a device.
        if (isSignedInWithoutDevice() && unionAnimator != null) {
            unionAnimator.pause();
        }

        DeviceManager deviceManager = DeviceManager.DeviceManagerHolder.instance;
        // The same bleListener instance is removed here and added in onResume, so the pairing
        // matches.
        deviceManager.removeResultListener(bleListener);
        deviceManager.stopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsLogger.logEvent("show_device_page", null);

        if (isSignedInWithoutDevice() && unionAnimator != null) {
            unionAnimator.start();
        }

        // Logs the page visit with the device's online flag as it stands on resume.
        deviceTracker.onPageResume(isDeviceOnline());

        DeviceManager deviceManager = DeviceManager.DeviceManagerHolder.instance;
        // The listener is added before refreshDevices, so the reply to that refresh can reach this
        // fragment.
        deviceManager.addResultListener(bleListener);
        refreshDevices();

        deviceManager.scheduleRefresh();
    }

    /**
     * Final field, so onResume and onPause add and remove the same object.
     */
    public final DeviceManager.ResultListener bleListener = new BindDevicesResponseListener(this);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both registrations here are undone in onDestroyView, pairing one of each per view
        // lifetime.
        AppUtilsKt.registerConnectivityReceiver(context, connectivityReceiver);

        SettingsManager.registerListener(settingsListener, true);

        // 自动连接蓝牙设备
        if (getContext() != null) {
            BleHelper.Companion.getValue(getContext()).autoConnect();
        }
    }

    /**
     * Set to true when a BLE connect starts and blocks any further attempt from
     * checkLocationAndBluetooth while it stays true.
     */
    public boolean isConnecting = false;

    /**
     * Checks in order: GPS, then the activity, then Bluetooth, then a selected device, then the
     * isConnecting guard. If GPS is off and the fragment has a context, a dialog offers location
     * settings and the method stops. A Bluetooth enable request uses code 999, and
     * onActivityResult re-enters this method when the user accepts.
     */
    public final void checkLocationAndBluetooth() {
        boolean isGPSOk = false;
        if (isGpsEnabled()) {
            isGPSOk = true;
        } else if (getContext() != null) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.content_ios_allow_location)
                    .setMessage(R.string.content_not_location_access)
                    .setPositiveButton(R.string.content_ios_goto_set, new LocationSettingsClickListener(this))
                    .setNegativeButton(R.string.connect_dialog_cancel, DismissDialogListener.instance).show();
        }
        if (!isGPSOk) {
            Logger.e(TAG, "setWifi(): gps need enable");
            return;
        }

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        boolean isBTOk = BluetoothPermissionUtils.requestBluetoothEnable(activity, 999);
        if (!isBTOk) {
            Logger.e(TAG, "setWifi(): bluetooth need enable");
            return;
        }

        Logger.i(TAG, "setWifi(): GPS and Bluetooth enabled");
        Device device = getSelectedDevice();
        if (device == null) {
            AppUtilsKt.showToastByResId(getActivity(), R.string.connect_media_hint_not_connected);
            return;
        }

        if (isConnecting) {
            return;
        }

        isConnecting = true;

        ConnectBleProvider client = ServiceManager.getService(ConnectBleProvider.class);
        client.init(getContext());
        client.startBleService();
        OpenBindStepFiveTask connectTaskDelegate = new OpenBindStepFiveTask(this);
        client.setOnConnected(connectTaskDelegate);
        // Keeps a reference to the same delegate that was registered as the client's onConnected
        // callback.
        connectedCallback = connectTaskDelegate;

        // new Handler() uses the calling thread's Looper; BleConnectTask runs 500ms after the BLE
        // service start.
        new Handler().postDelayed(new BleConnectTask(this, client), 500);
    }

    public final void trackClickStart(FeatureType itemName) {
        // Click-start event for the MyDevice page, tagged with the current online state.
        deviceTracker.trackClickFunction(itemName.getValue(), DeviceTracker.Page.MyDevice, isDeviceOnline());
    }

    public final void trackClickEnd(FeatureType itemName) {
        // Enter event, logged only after a feature screen has actually been opened.
        deviceTracker.trackEnterFunction(itemName.getValue(), DeviceTracker.Page.MyDevice, isDeviceOnline());
    }

    public final boolean isSignedInWithoutDevice() {
        // True exactly in the state where the union animator runs.
        return UserSession.isUserLogin() && getSelectedDevice() == null;
    }

    public final boolean isDeviceOnline() {
        // False for no device; otherwise onlineForDNS decides.
        Device device = getSelectedDevice();
        return device != null && device.onlineForDNS();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the receiver registration from onViewCreated.
        context.unregisterReceiver(connectivityReceiver);
        // Clears the BLE onConnected callback so the client no longer holds this fragment's
        // delegate after the view is gone.
        ServiceManager.getService(ConnectBleProvider.class).setOnConnected(null);
        SettingsManager.unregisterListener(settingsListener);

        if (unionAnimator != null) {
            unionAnimator.cancel();
        }
    }

    /**
     * Returns false when the fragment has no context. Only the GPS provider is checked, so
     * network-based location alone counts as off.
     */
    public final boolean isGpsEnabled() {
        LocationManager locationManager = null;
        boolean isOpenGps = false;
        if (getContext() != null) {
            locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            isOpenGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return isOpenGps;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.i(TAG, "onActivityResult(): resultCode(-1ok,0cancel) = " + resultCode + ", requestCode(998gps,999ble) = " + requestCode);

        // Code 2000 is only logged, as yes or no depending on RESULT_OK.
        if (2000 == requestCode) {
            boolean isOpen = Activity.RESULT_OK == resultCode;
            JSONObject extra = new JSONObject();
            try {
                extra.put("status", isOpen ? "yes" : "no");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsLogger.logEvent("allow_device_bluetooth_match_click", extra);
        }

        // For 999 the user must accept; for 998 the real GPS state is checked again, whatever the
        // result code.
        if ((Activity.RESULT_OK == resultCode && 999 == requestCode)
                || (isGpsEnabled() && 998 == requestCode)) {
            checkLocationAndBluetooth();
        }
    }

    /**
     * Delivered on the main thread. Events that arrive while the fragment is not resumed are
     * dropped, not queued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceEvent event) {
        AppUtilsKt.logFormatted(TAG, "onEvent(): isResumed(%b) -> %s", isResumed(), event.toString());
        if (!isResumed()) {
            return;
        }
        confirmRemoveDevice(event.getDevice(), event.getFrom(), new DeviceRemoveResultListener(this, event));
    }

    /**
     * A null device opens the push notification settings with empty serial, ip and name.
     */
    public final void openDeviceInfo(Device device) {
        String deviceSN = device == null ? "" : device.getSn();
        String ip = device == null ? "" : device.getIp();
        String name = device == null ? "" : device.getProductName();
        ConnectRouter.openPushNotifySettings(getContext(), deviceSN, ip, name);
    }

    /**
     * A null device opens the BLE connect screen with empty strings for every field.
     */
    public final void openDeviceSettings(Device device) {
        String deviceSN = device == null ? "" : device.getSn();
        String deviceIP = device == null ? "" : device.getIp();
        String deviceName = device == null ? "" : device.getProductName();
        String deviceUrl = device == null ? "" : device.getProductUrl();
        ConnectRouter.openBleConnectActivity(getContext(), deviceSN, deviceIP, deviceName, deviceUrl);
    }
}
