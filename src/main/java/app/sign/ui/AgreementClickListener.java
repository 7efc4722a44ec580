/*
 * Debounced click on the agreement text that opens the agreement page through the fragment. It
 * does nothing when ToastUtils2 refuses the click or when the holder has no checkListener.
 */
package app.sign.ui;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSUpdateCardInfoFragment;

import app.anim.ClickDebouncer;
import app.anim.ToastUtils2;
import app.sign.callbacks.FragmentCallbackHolder;

public class AgreementClickListener extends ClickDebouncer {
    public final AgreementViewHolder holder;

    public AgreementClickListener(AgreementViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        if (ToastUtils2.isClickAllowed()) {
            boolean isLoading = false;
            if (this.holder.checkListener != null) {
                FragmentCallbackHolder callback = (FragmentCallbackHolder) this.holder.checkListener;
                // While the next button's loading view is visible (0 is View.VISIBLE), the
                // agreement page is not opened.
                if (callback.fragment.viewHolder.nextButtonLoading.getVisibility() == 0) {
                    isLoading = true;
                }

                if (!isLoading) {
                    GaltaNorSSUpdateCardInfoFragment.openAgreementPage(callback.fragment, false);
                }
            }

        }
    }
}
