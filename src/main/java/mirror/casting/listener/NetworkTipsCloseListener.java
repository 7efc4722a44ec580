/*
 * Closes the network tips screen by finishing the whole hosting activity rather than just popping
 * this fragment, so every fragment in that activity goes with it.
 */
package mirror.casting.listener;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quasavex.assistantphone.connect.features.telnoto.fragment.NetworkTipsFragment;

public final class NetworkTipsCloseListener implements View.OnClickListener {
    public final NetworkTipsFragment fragment;

    public NetworkTipsCloseListener(NetworkTipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        Fragment fragment = this.fragment;
        fragment.requireActivity().finish();
    }
}
