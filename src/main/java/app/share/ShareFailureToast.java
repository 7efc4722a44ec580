/*
 * Runnable that shows a fixed Chinese "share failed" toast when run, passing null for both extra
 * showToast arguments.
 */
package app.share;

import android.app.Activity;

import com.bytedance.quasavex.design.GlobalUIManager;

public final class ShareFailureToast implements Runnable {
    /**
     * 页面视图
     */
    public final Activity activity;

    /**
     * 构造注入
     */
    public ShareFailureToast(Activity activity) {
        this.activity = activity;
    }

    /**
     * 分享失败提示
     */
    @Override
    public final void run() {
        GlobalUIManager.showToast("分享失败", null, null);
    }
}
