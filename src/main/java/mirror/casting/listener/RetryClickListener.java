/*
 * Retries the mirroring flow on click by asking the mirroring fragment to move on to its next
 * step; no other work happens here.
 */
package mirror.casting.listener;

import android.view.View;

import com.quasavex.assistantphone.connect.features.telnoto.fragment.TelnoToFragment;

public final class RetryClickListener implements View.OnClickListener {
    public final TelnoToFragment fragment;

    public RetryClickListener(TelnoToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        this.fragment.navigateToNextStep();
    }
}
