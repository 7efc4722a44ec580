package app.password.fingerprint;

import app.counter.bean.ButtonInfo;
import app.verify.stats.PasswordTracker;
import com.android.ttcjpaysdk.thirdparty.fingerprint.fragment.GaltaNorInputPasswordFragment;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasswordLockTipDialog;

public class PasswordLockTipListener implements GaltaNorPasswordLockTipDialog.a {
    public final GaltaNorInputPasswordFragment fragment;
    public final ButtonInfo lockTipInfo;

    public PasswordLockTipListener(GaltaNorInputPasswordFragment fragment, ButtonInfo lockTipInfo) {
        this.fragment = fragment;
        this.lockTipInfo = lockTipInfo;
    }

    @Override
    public void a() {
        PasswordTracker.trackButtonAction(fragment.getActivity(), fragment.p, lockTipInfo.right_button_action);
    }

    @Override
    public void onClickCancel() {
        PasswordTracker.trackButtonAction(fragment.getActivity(), fragment.p, lockTipInfo.left_button_action);
        fragment.U();
        fragment.V();
        PasswordTracker.trackClick("");
    }
}
