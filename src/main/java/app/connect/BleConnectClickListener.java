/*
 * Forwards a tap to the binding's action button, then runs a BleConnectFinishRunnable for the
 * activity 200 ms later.
 */
package app.connect;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.BleConnectActivity;
import com.quasavex.assistantphone.connect.databinding.ConnectActivityBleConnectBinding;

public final class BleConnectClickListener implements View.OnClickListener {
    public final ConnectActivityBleConnectBinding binding;

    public final BleConnectActivity activity;

    @Override
    public final void onClick(View view) {
        ConnectActivityBleConnectBinding binding = this.binding;
        BleConnectActivity activity = this.activity;
        // performClick runs the action button's own click listener at once, before the delayed
        // step is scheduled. postDelayed queues the runnable on that button's message queue.
        binding.actionButton.performClick();
        binding.actionButton.postDelayed(new BleConnectFinishRunnable(activity), 200L);
    }

    public BleConnectClickListener(ConnectActivityBleConnectBinding connectActivityBleConnectBinding, BleConnectActivity bleConnectActivity) {
        this.binding = connectActivityBleConnectBinding;
        this.activity = bleConnectActivity;
    }
}
