/*
 * Click handler that opens the URL list carried by a config item through the shared URL manager
 * singleton, using the fragment's activity as context.
 */
package app.device.connect.ui;

import android.view.View;

import com.quasavex.assistantphone.connect.bean.AioConfigItem;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import app.download.task.AppUrlManager;

public class AioConfigClickListener implements View.OnClickListener {
    public AioConfigClickListener(DeviceFragment fragment, AioConfigItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    public final DeviceFragment fragment;
    public final AioConfigItem item;

    @Override
    public void onClick(View v) {
        AppUrlManager instance = AppUrlManager.INSTANCE;

        // The activity is read at click time, so it reflects the fragment's attachment state when
        // tapped.
        instance.openUrl(fragment.getActivity(), item.getUrls());
    }
}
