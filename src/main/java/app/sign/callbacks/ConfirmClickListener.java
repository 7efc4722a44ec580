/*
 * Debounced handler for the confirm button of the card info update page. It ignores the click
 * unless the view holder is showing and the next button is not loading. It then clears input focus
 * and opens the agreement page if the box is unchecked. Otherwise it submits the card info when a
 * network is connected, or shows a network error toast.
 */
package app.sign.callbacks;

import android.view.View;

import app.anim.ToastUtils2;
import app.anim.ClickDebouncer;

import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSUpdateCardInfoFragment;
import com.quasavex.assistantphone.R;

public class ConfirmClickListener extends ClickDebouncer {
    public final GaltaNorSSUpdateCardInfoFragment fragment;

    public ConfirmClickListener(GaltaNorSSUpdateCardInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        if (!fragment.viewHolder.isShowing) {
            return;
        }

        final boolean loading = fragment.viewHolder.nextButtonLoading.getVisibility() == View.VISIBLE;
        if (loading) {
            return;
        }
        fragment.clearInputFocus();
        if (!fragment.agreementView.checkBox.checked) {
            GaltaNorSSUpdateCardInfoFragment.openAgreementPage(fragment, true);
            return;
        }

        if (ToastUtils2.isNetworkConnected(fragment.hostActivity)) {
            fragment.submitCardInfo();
        } else {
            // The toast needs the activity for its resources, so without one the click ends
            // silently.
            if (fragment.getActivity() != null) {
                ToastUtils2.showToast(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.cj_pay_network_error));
            }
        }
    }
}
