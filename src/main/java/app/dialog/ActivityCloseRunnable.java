/*
 * Runnable that, when run, hands the FragmentActivity captured at construction to
 * PrivacyPolicyManager.INSTANCE.exitApp, so that activity is the one used to leave the app.
 */
package app.dialog;

import androidx.fragment.app.FragmentActivity;

public final class ActivityCloseRunnable implements Runnable {
    /**
     * 页面视图
     */
    public final FragmentActivity activity;

    /**
     * 构造注入
     */
    public ActivityCloseRunnable(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 退出应用界面
     */
    @Override
    public final void run() {
        FragmentActivity it = activity;
        PrivacyPolicyManager it2 = PrivacyPolicyManager.INSTANCE;
        it2.exitApp(it);
        throw null;
    }
}
