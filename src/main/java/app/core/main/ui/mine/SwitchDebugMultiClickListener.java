package app.core.main.ui.mine;

import androidx.fragment.app.Fragment;

import com.bytedance.quasavex.toplayer.main.tabs.my.ui.CustomComposeUiKt;

import common.app.phone.widget.OnMultiClickListener;

/** Eight taps in a row on the My page's debug row open the run-mode dialog. */
public class SwitchDebugMultiClickListener implements OnMultiClickListener {
    public final Fragment fragment;

    public SwitchDebugMultiClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMultiClick(int count) {
        if (count == 8) {
            CustomComposeUiKt.showDialog(fragment.requireActivity());
        }
    }
}
