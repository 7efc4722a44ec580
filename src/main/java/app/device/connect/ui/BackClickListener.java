/*
 * Click handler that routes a tap to the hosting activity's back handling, so the button acts like
 * the system back key.
 */
package app.device.connect.ui;

import android.view.View;

import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public final class BackClickListener implements View.OnClickListener {
    public BackClickListener(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }

    public final DeviceFragment fragment;
}
