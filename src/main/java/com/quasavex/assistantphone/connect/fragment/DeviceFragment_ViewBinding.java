/*
 * ButterKnife view binding for DeviceFragment. It fills the fragment's view fields from an
 * inflated layout and routes clicks on ten views to the fragment's handler methods. The
 * constructor looks up each view by resource id and fails as soon as one is missing or has the
 * wrong type. Every view that gets a click listener is also kept in a field here, so that unbind
 * can detach it, including three views the fragment has no field for. unbind is meant to run once:
 * it clears every fragment field, detaches all listeners, and throws on a second call.
 */
package com.quasavex.assistantphone.connect.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavex.assistant.ui.widget.EmptyStateView;
import com.quasavex.assistantphone.R;

public class DeviceFragment_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound or unbound marker: unbind sets it to null, and a null value makes later
     * unbind calls throw.
     */
    public DeviceFragment target;
    /**
     * These ten fields exist only so unbind can remove the click listeners. They stay non-null
     * from construction until unbind.
     */
    public View headerContainerView;
    public View uploadGalleryView;
    public View mediaRecordView;
    public View sendLinkView;
    public View setWifiView;
    public View deviceRecordView;
    public View deviceMrcView;
    public View signInView;
    public View snTextCopyView;
    public View removeDeviceView;

    @UiThread
    public DeviceFragment_ViewBinding(final DeviceFragment deviceFragment, View view) {
        this.target = deviceFragment;
        // findRequiredView throws an IllegalStateException when the id is absent, using the quoted
        // description to name the field in the message.
        deviceFragment.mFragmentContainer = Utils.findRequiredView(view, R.id.fragment_device_container, "field 'mFragmentContainer'");
        deviceFragment.mContainerUnsigned = Utils.findRequiredView(view, R.id.device_unsigned_container, "field 'mContainerUnsigned'");
        // findRequiredViewAsType also casts the view, so a layout view of a different class fails
        // here rather than later in the fragment.
        deviceFragment.mDeviceUnsignedPoster = Utils.findRequiredViewAsType(view, R.id.device_unsigned_poster, "field 'mDeviceUnsignedPoster'", ImageView.class);
        deviceFragment.mContainerSignedUnbind = Utils.findRequiredView(view, R.id.device_signed_unbind_container, "field 'mContainerSignedUnbind'");
        deviceFragment.mContainerSignedBind = Utils.findRequiredView(view, R.id.device_signed_bind_container, "field 'mContainerSignedBind'");
        // The description names both a field and a method, because this one view is stored on the
        // fragment and also gets a click handler.
        View findRequiredView = Utils.findRequiredView(view, R.id.header_container, "field 'mHeaderContainer' and method 'onClickedHeader'");
        deviceFragment.mHeaderContainer = findRequiredView;
        this.headerContainerView = findRequiredView;
        // DebouncingOnClickListener ignores clicks until a re-enable runnable posted on the view
        // has run, so a quick double tap reaches onClickedHeader only once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                // Calls through the final constructor parameter, not through target, so the
                // listener keeps working until unbind removes it.
                deviceFragment.onClickedHeader();
            }
        });
        deviceFragment.mDeviceNickName = Utils.findRequiredViewAsType(view, R.id.header_title, "field 'mDeviceNickName'", TextView.class);
        deviceFragment.mBtnDropDown = Utils.findRequiredViewAsType(view, R.id.btn_drop_down, "field 'mBtnDropDown'", ImageView.class);
        deviceFragment.mBindDevicePoster = Utils.findRequiredViewAsType(view, R.id.bind_device_poster, "field 'mBindDevicePoster'", ImageView.class);
        deviceFragment.mBindDeviceName = Utils.findRequiredViewAsType(view, R.id.bind_device_model, "field 'mBindDeviceName'", TextView.class);
        deviceFragment.mBindDeviceSn = Utils.findRequiredViewAsType(view, R.id.bind_device_sn_text, "field 'mBindDeviceSn'", TextView.class);
        deviceFragment.mBindDeviceStatus = Utils.findRequiredViewAsType(view, R.id.bind_device_status, "field 'mBindDeviceStatus'", TextView.class);
        deviceFragment.mBindDeviceBattery = Utils.findRequiredViewAsType(view, R.id.bind_device_battery, "field 'mBindDeviceBattery'", TextView.class);
        deviceFragment.mUnionDark = Utils.findRequiredViewAsType(view, R.id.poster_union_dark, "field 'mUnionDark'", AppCompatImageView.class);
        deviceFragment.mUnionLight = Utils.findRequiredViewAsType(view, R.id.poster_union_light, "field 'mUnionLight'", AppCompatImageView.class);
        deviceFragment.mEmptyStateView = Utils.findRequiredViewAsType(view, R.id.state_container, "field 'mEmptyStateView'", EmptyStateView.class);
        deviceFragment.mContainerMenu = Utils.findRequiredViewAsType(view, R.id.container_menu, "field 'mContainerMenu'", ViewGroup.class);
        // Bound as a field only; any click handling for this view is left to the fragment itself.
        deviceFragment.mMenuCast = Utils.findRequiredView(view, R.id.device_screencast, "field 'mMenuCast'");
        // Same pattern as the header: the field assignment, the kept reference and the debounced
        // listener all share one lookup.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.upload_phone_gallery, "field 'mUploadGalleryVideo' and method 'onClickedUploadGallery'");
        deviceFragment.mUploadGalleryVideo = findRequiredView2;
        this.uploadGalleryView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                deviceFragment.onClickedUploadGallery();
            }
        });
        // Field-only binding with no listener, so unbind just clears the field.
        deviceFragment.mAppManager = Utils.findRequiredView(view, R.id.app_manager, "field 'mAppManager'");
        View findRequiredView3 = Utils.findRequiredView(view, R.id.device_media_records, "field 'mMenuMediaRecord' and method 'onClickedMedia'");
        deviceFragment.mMenuMediaRecord = findRequiredView3;
        this.mediaRecordView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                deviceFragment.onClickedMedia();
            }
        });
        // The handler name onClickedSendlink is used exactly as declared on the fragment.
        View findRequiredView4 = Utils.findRequiredView(view, R.id.device_send_link, "field 'mMenuLink' and method 'onClickedSendlink'");
        deviceFragment.mMenuLink = findRequiredView4;
        this.sendLinkView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                deviceFragment.onClickedSendlink();
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.device_set_wifi, "field 'mMenuSetWifi' and method 'onClickedSetWifi'");
        deviceFragment.mMenuSetWifi = findRequiredView5;
        this.setWifiView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                deviceFragment.onClickedSetWifi();
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.device_record, "field 'mMenuRecord' and method 'onClickedDeviceRecord'");
        deviceFragment.mMenuRecord = findRequiredView6;
        this.deviceRecordView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                deviceFragment.onClickedDeviceRecord();
            }
        });
        View findRequiredView7 = Utils.findRequiredView(view, R.id.device_mrc, "field 'mMenuMrc' and method 'onClickedDeviceMrc'");
        deviceFragment.mMenuMrc = findRequiredView7;
        this.deviceMrcView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                deviceFragment.onClickedDeviceMrc();
            }
        });
        // Field only; the fragment wires any behaviour of this item itself.
        deviceFragment.mNotifyItem = Utils.findRequiredView(view, R.id.device_push_notify, "field 'mNotifyItem'");
        // Method-only binding: the fragment gets no field for this view, so this binding holds the
        // only reference needed to detach its listener.
        View findRequiredView8 = Utils.findRequiredView(view, R.id.btn_sign_in, "method 'onClickedSignIn'");
        this.signInView = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                deviceFragment.onClickedSignIn();
            }
        });
        // Another method-only binding, for the copy control beside the serial-number text.
        View findRequiredView9 = Utils.findRequiredView(view, R.id.bind_device_sn_text_copy, "method 'onClickedBindDeviceSnText'");
        this.snTextCopyView = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                deviceFragment.onClickedBindDeviceSnText();
            }
        });
        // The last method-only binding; removing the device is reached only through this listener.
        View findRequiredView10 = Utils.findRequiredView(view, R.id.device_remove, "method 'onClickedRemoveDevice'");
        this.removeDeviceView = findRequiredView10;
        findRequiredView10.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                deviceFragment.onClickedRemoveDevice();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // The target is read into a local and cleared first, so a repeated call sees null and
        // throws instead of running twice.
        DeviceFragment deviceFragment = this.target;
        if (deviceFragment != null) {
            this.target = null;
            // Clearing the fragment fields drops its references to views that the discarded layout
            // no longer uses.
            deviceFragment.mFragmentContainer = null;
            deviceFragment.mContainerUnsigned = null;
            deviceFragment.mDeviceUnsignedPoster = null;
            deviceFragment.mContainerSignedUnbind = null;
            deviceFragment.mContainerSignedBind = null;
            deviceFragment.mHeaderContainer = null;
            deviceFragment.mDeviceNickName = null;
            deviceFragment.mBtnDropDown = null;
            deviceFragment.mBindDevicePoster = null;
            deviceFragment.mBindDeviceName = null;
            deviceFragment.mBindDeviceSn = null;
            deviceFragment.mBindDeviceStatus = null;
            deviceFragment.mBindDeviceBattery = null;
            deviceFragment.mUnionDark = null;
            deviceFragment.mUnionLight = null;
            deviceFragment.mEmptyStateView = null;
            deviceFragment.mContainerMenu = null;
            deviceFragment.mMenuCast = null;
            deviceFragment.mUploadGalleryVideo = null;
            deviceFragment.mAppManager = null;
            deviceFragment.mMenuMediaRecord = null;
            deviceFragment.mMenuLink = null;
            deviceFragment.mMenuSetWifi = null;
            deviceFragment.mMenuRecord = null;
            deviceFragment.mMenuMrc = null;
            deviceFragment.mNotifyItem = null;
            // Listeners are detached before the references are dropped, so a later click on a view
            // that is still alive cannot call into the fragment.
            this.headerContainerView.setOnClickListener(null);
            this.headerContainerView = null;
            this.uploadGalleryView.setOnClickListener(null);
            this.uploadGalleryView = null;
            this.mediaRecordView.setOnClickListener(null);
            this.mediaRecordView = null;
            this.sendLinkView.setOnClickListener(null);
            this.sendLinkView = null;
            this.setWifiView.setOnClickListener(null);
            this.setWifiView = null;
            this.deviceRecordView.setOnClickListener(null);
            this.deviceRecordView = null;
            this.deviceMrcView.setOnClickListener(null);
            this.deviceMrcView = null;
            this.signInView.setOnClickListener(null);
            this.signInView = null;
            this.snTextCopyView.setOnClickListener(null);
            this.snTextCopyView = null;
            this.removeDeviceView.setOnClickListener(null);
            this.removeDeviceView = null;
            return;
        }
        // A second unbind, or one after the fields were already cleared, ends here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
