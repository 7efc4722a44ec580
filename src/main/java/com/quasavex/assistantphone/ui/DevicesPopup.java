package com.quasavex.assistantphone.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.adapter.DeviceAdapter;
import com.quasavex.assistantphone.base.BasePopup;
import com.quasavex.assistantphone.usercenter.bean.Device;

import java.util.List;

/**
 * The older My page's device switcher: drops down the other bound headsets; a tap on one picks it, the footer
 * adds a new one. Either closes the popup.
 */
public class DevicesPopup extends BasePopup {

    private final List<Device> devices;
    private OnDeviceSelectListener listener;

    public interface OnDeviceSelectListener {
        void onAddDevice();

        void onSelectDevice(Device device);
    }

    public DevicesPopup(Activity context, List<Device> devices) {
        super(context);
        this.devices = devices;
    }

    @Override
    protected int bindLayoutRes() {
        return R.layout.connect_devices_popup;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView(View contentView) {
        RecyclerView rv = contentView.findViewById(R.id.rv_device_list);
        rv.setLayoutManager(new LinearLayoutManager(e_3));
        DeviceAdapter adapter = new DeviceAdapter(devices);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                if (listener != null) {
                    listener.onSelectDevice(devices.get(position));
                }
                dismiss();
            }
        });
        View footer = LayoutInflater.from(e_3).inflate(R.layout.connect_devices_popup_footer, null);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddDevice();
                }
                dismiss();
            }
        });
        adapter.addFooterView(footer);
        adapter.bindToRecyclerView(rv);
    }

    @Override
    protected int showAnimation() {
        return 0;
    }

    @Override
    protected int dismissAnimation() {
        return 0;
    }

    public void setOnDeviceSelectListener(OnDeviceSelectListener listener) {
        this.listener = listener;
    }
}
