/*
 * Handles a click on a device item view by posting a DeviceEvent on the default EventBus. The
 * event carries the bound Device and the holder's layout position.
 */
package device.viewholder.click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.connect.device.adapter.DeviceAdapter;
import com.quasavex.assistantphone.connect.device.bean.Device;

import app.device.event.DeviceEvent;
import org.greenrobot.eventbus.EventBus;

public final class DeviceViewClickListener implements View.OnClickListener {
    public final DeviceAdapter adapter;
    public final Device device;
    public final BaseViewHolder holder;

    public DeviceViewClickListener(DeviceAdapter deviceAdapter, Device device, BaseViewHolder baseViewHolder) {
        this.adapter = deviceAdapter;
        this.device = device;
        this.holder = baseViewHolder;
    }

    @Override
    public final void onClick(View view) {
        DeviceAdapter deviceAdapter = this.adapter;
        Device device = this.device;
        RecyclerView.ViewHolder holder = this.holder;
        // The event type comes from the adapter's selectedPosition: it is "change_device" when
        // that equals 1 and "icon" for any other value.
        DeviceEvent event = new DeviceEvent(1 == deviceAdapter.selectedPosition ? "change_device" : "icon", device);
        // The layout position is read when the click happens, not when the listener is built.
        event.setStatus(holder.getLayoutPosition());
        EventBus.getDefault().post(event);
    }
}
