/*
 * ButterKnife view binding for SimpleDeviceFragment. The constructor fills the fragment's view
 * fields from an inflated layout, including two RecyclerView menus, and attaches debounced click
 * handlers to three views. Those three views are also kept here so unbind can detach their
 * listeners. unbind clears everything once and throws if it is called again.
 */
package com.quasavex.assistantphone.connect.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

public class SimpleDeviceFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    public SimpleDeviceFragment target;
    /**
     * Kept only for unbind; two of these three views have no field on the fragment.
     */
    public View refreshView;
    public View snContainerView;
    public View switchDeviceView;

    @UiThread
    public SimpleDeviceFragment_ViewBinding(final SimpleDeviceFragment simpleDeviceFragment, View view) {
        this.target = simpleDeviceFragment;
        simpleDeviceFragment.mContainerUnbind = Utils.findRequiredView(view, R.id.device_unbind_container, "field 'mContainerUnbind'");
        simpleDeviceFragment.mContainerSignedBind = Utils.findRequiredView(view, R.id.device_signed_bind_container, "field 'mContainerSignedBind'");
        simpleDeviceFragment.mBindDevicePoster = Utils.findRequiredViewAsType(view, R.id.bind_device_poster, "field 'mBindDevicePoster'", ImageView.class);
        simpleDeviceFragment.mBindDevicePosterBackground = Utils.findRequiredViewAsType(view, R.id.bind_device_poster_background, "field 'mBindDevicePosterBackground'", ImageView.class);
        simpleDeviceFragment.mBindDevicePosterForeground = Utils.findRequiredViewAsType(view, R.id.bind_device_poster_foreground, "field 'mBindDevicePosterForeground'", ImageView.class);
        simpleDeviceFragment.mBindDeviceName = Utils.findRequiredViewAsType(view, R.id.bind_device_model, "field 'mBindDeviceName'", TextView.class);
        simpleDeviceFragment.mBindDeviceStatus = Utils.findRequiredViewAsType(view, R.id.bind_device_status, "field 'mBindDeviceStatus'", TextView.class);
        simpleDeviceFragment.mDeviceSnText = Utils.findRequiredViewAsType(view, R.id.bind_device_sn_text, "field 'mDeviceSnText'", TextView.class);
        simpleDeviceFragment.mBindDeviceBattery = Utils.findRequiredViewAsType(view, R.id.bind_device_battery, "field 'mBindDeviceBattery'", TextView.class);
        // One lookup serves two uses. The raw View receives the listener, and castView gives the
        // fragment a ProgressBar-typed field, throwing if the view is some other class.
        View findRequiredView = Utils.findRequiredView(view, R.id.bind_device_refresh, "field 'mBindDeviceRefresh' and method 'onClickedRefresh'");
        simpleDeviceFragment.mBindDeviceRefresh = Utils.castView(findRequiredView, R.id.bind_device_refresh, "field 'mBindDeviceRefresh'", ProgressBar.class);
        this.refreshView = findRequiredView;
        // The debounced listener ignores a second tap until its re-enable runnable has run, so the
        // refresh handler fires once per quick double tap.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                simpleDeviceFragment.onClickedRefresh();
            }
        });
        // Both menus are bound as RecyclerView fields with no listeners here; item clicks are left
        // to whatever the fragment attaches to them.
        simpleDeviceFragment.mBindMenuView = Utils.findRequiredViewAsType(view, R.id.device_bind_menu, "field 'mBindMenuView'", RecyclerView.class);
        simpleDeviceFragment.mUnbindMenuView = Utils.findRequiredViewAsType(view, R.id.device_unbind_menu, "field 'mUnbindMenuView'", RecyclerView.class);
        // Method-only binding: tapping the serial-number container calls onClickedSNContainer, and
        // the fragment holds no field for it.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.bind_device_sn_container, "method 'onClickedSNContainer'");
        this.snContainerView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                simpleDeviceFragment.onClickedSNContainer();
            }
        });
        // Also method-only; only this binding keeps a reference to the switch-device view.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.bind_device_switch, "method 'onClickedSwitchDevice'");
        this.switchDeviceView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                simpleDeviceFragment.onClickedSwitchDevice();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // The target is read into a local and nulled before anything else, so a repeated call hits
        // the exception below.
        SimpleDeviceFragment simpleDeviceFragment = this.target;
        if (simpleDeviceFragment != null) {
            this.target = null;
            simpleDeviceFragment.mContainerUnbind = null;
            simpleDeviceFragment.mContainerSignedBind = null;
            simpleDeviceFragment.mBindDevicePoster = null;
            simpleDeviceFragment.mBindDevicePosterBackground = null;
            simpleDeviceFragment.mBindDevicePosterForeground = null;
            simpleDeviceFragment.mBindDeviceName = null;
            simpleDeviceFragment.mBindDeviceStatus = null;
            simpleDeviceFragment.mDeviceSnText = null;
            simpleDeviceFragment.mBindDeviceBattery = null;
            // The ProgressBar field is cleared here; the listener on the same view is removed
            // through refreshView.
            simpleDeviceFragment.mBindDeviceRefresh = null;
            simpleDeviceFragment.mBindMenuView = null;
            simpleDeviceFragment.mUnbindMenuView = null;
            // Listeners are removed before the references go, so a later tap cannot reach the
            // fragment.
            this.refreshView.setOnClickListener(null);
            this.refreshView = null;
            this.snContainerView.setOnClickListener(null);
            this.snContainerView = null;
            this.switchDeviceView.setOnClickListener(null);
            this.switchDeviceView = null;
            return;
        }
        // Thrown when the bindings were already cleared by an earlier unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
