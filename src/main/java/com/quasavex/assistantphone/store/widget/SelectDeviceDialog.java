/*
 * A dialog listing devices in a RecyclerView, with the entry at currPosition highlighted. Tapping
 * an entry's layout moves the highlight, reports the index through onSelect and closes the dialog.
 * Dismissal is then forwarded to the listener's onDismiss. The list and position must be set
 * before the views are created, because initViews hands them to the adapter once. setDefaultType
 * reports a selection without any UI.
 */
package com.quasavex.assistantphone.store.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.base.BaseDialog;
import com.quasavex.assistantphone.base.bean.Device;
import com.quasavex.assistantphone.store.R;
import com.quasavex.assistantphone.store.adapter.DeviceListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceDialog extends BaseDialog {

    private RecyclerView deviceRecyclerView;

    private OnDialogClickListener listener;

    /**
     * setDeviceListJson replaces this whole list; the adapter takes whatever reference is held
     * here when initViews runs.
     */
    private List<Device> deviceList = new ArrayList<>();
    private DeviceListAdapter deviceListAdapter;

    /**
     * The index highlighted when the list first shows; it defaults to 0.
     */
    private int currPosition;

    public void setCurrPosition(int currPosition) {
        this.currPosition = currPosition;
    }

    public void setDeviceListJson(List<Device> deviceList) {
        this.deviceList = deviceList;
    }

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.dialog_select_device_type;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void findViewsById() {
        deviceRecyclerView = (RecyclerView) findViewById(R.id.device_recycler_View);
    }

    @Override
    protected void initViews() {
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter captures the list and position at this moment, so calling the setters after
        // the views are built does not update it.
        deviceListAdapter = new DeviceListAdapter(deviceList, currPosition);
        deviceListAdapter.bindToRecyclerView(deviceRecyclerView);
        deviceListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Only clicks on item_layout count. The highlight is updated first, then onSelect
                // fires, and dismiss() comes last, so the listener's onDismiss always follows
                // onSelect.
                if (view.getId() == R.id.item_layout) {
                    deviceListAdapter.setPosition(position);
                    deviceListAdapter.notifyDataSetChanged();
                    check(position);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void check(int position) {
        if (listener != null) {
            listener.onSelect(position);
        }
    }


    /**
     * -1 is reported as index 0. Any other value is passed on without being checked against the
     * list size.
     */
    public void setDefaultType(int typeDefault) {
        if (typeDefault == -1) {
            check(0);
        } else {
            check(typeDefault);
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }


    public interface OnDialogClickListener {

        void onSelect(int position);

        void onDismiss();

        void onResume();
    }
}
