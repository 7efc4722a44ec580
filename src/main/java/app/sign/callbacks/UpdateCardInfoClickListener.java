/*
 * Debounced back click for the card info update page. It hides the keyboard through the fragment
 * and finishes the host activity 300 ms later, unless the activity is missing or swiping is
 * enabled.
 */
package app.sign.callbacks;

import android.view.View;

import app.anim.ClickDebouncer;

import com.android.ttcjpaysdk.thirdparty.supplementarysign.activity.CJPaySSUpdateCardInfoActivity;
import com.android.ttcjpaysdk.thirdparty.supplementarysign.fragment.GaltaNorSSUpdateCardInfoFragment;

public class UpdateCardInfoClickListener extends ClickDebouncer {
    public final GaltaNorSSUpdateCardInfoFragment fragment;

    public UpdateCardInfoClickListener(GaltaNorSSUpdateCardInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The cast requires the fragment to be hosted by CJPaySSUpdateCardInfoActivity; any other
        // host throws ClassCastException here.
        CJPaySSUpdateCardInfoActivity activity = (CJPaySSUpdateCardInfoActivity) fragment.getActivity();
        if (activity == null || activity.isSwipeEnabled) {
            return;
        }
        GaltaNorSSUpdateCardInfoFragment.dismissKeyboard(fragment);
        fragment.viewHolder.backView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    activity.finish();
                }
            }
        }, 300);
    }
}
