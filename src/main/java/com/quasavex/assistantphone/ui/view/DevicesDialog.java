/*
 * Shows a list of device strings in a dialog and hands the tapped entry to a listener before
 * closing. The list and adapter are created in initViews. setDevices later refills that same list
 * in place, so the adapter keeps its backing list. About 50 ms after each resume, the listener is
 * also told that the dialog is showing again.
 */
package com.quasavex.assistantphone.ui.view;

import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.DialogDeviceAdapter;
import com.quasavex.assistantphone.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class DevicesDialog extends BaseDialog {

    private RecyclerView rv_device_list;
    private OnDialogClickListener listener;
    /**
     * Backing list passed to the adapter in initViews; setDevices clears and refills it rather
     * than replacing it, so the adapter and the click handler keep reading the same object.
     */
    private List<String> devices;
    private DialogDeviceAdapter adapter;

    @Override
    protected int specifyLayout(Bundle savdInstanceState) {
        return R.layout.dialog_devices;
    }

    @Override
    protected void findViewsById() {
        rv_device_list = (RecyclerView) findViewById(R.id.rv_device_list);
    }

    @Override
    protected void initViews() {
        rv_device_list.setLayoutManager(new LinearLayoutManager(getContext()));
        devices = new ArrayList<>();
        adapter = new DialogDeviceAdapter(devices);
        rv_device_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener
            () {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view,
                int position) {
                // The position indexes the same list the adapter shows, so the string handed over
                // matches the tapped row; the dialog closes whether or not a listener is set.
                if (listener != null) {
                    listener.onSelect(devices.get(position));
                }
                dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Handler is bound to the looper of the thread running onResume, and the 50 ms delay
        // sends the listener's onResume after the current resume pass rather than inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResume();
                }
            }
        }, 50);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    public void setDevices(List<String> devices) {
        // A call made before initViews has built the list and adapter is dropped, so devices
        // passed too early never appear; a null argument makes addAll throw a
        // NullPointerException.
        if (adapter != null && this.devices != null) {
            this.devices.clear();
            this.devices.addAll(devices);
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogClickListener {
        void onSelect(String pProductId);

        void onResume();
    }
}
