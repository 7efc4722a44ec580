/*
 * Click listener that confirms a CastGuideDirectionDialog: on each click it runs the dialog's
 * onConfirm callback and then dismisses the dialog.
 */
package app.cast.guide;

import android.view.View;

import com.quasavex.assistantphone.pages.screencast.widget.CastGuideDirectionDialog;

public final class CastGuideClickListener implements View.OnClickListener {
    /**
     * 对话弹框
     */
    public final CastGuideDirectionDialog dialog;

    /**
     * 构造注入
     */
    public CastGuideClickListener(CastGuideDirectionDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 视图点击响应
     */
    @Override
    public final void onClick(View view) {
        CastGuideDirectionDialog it = dialog;
        int i = CastGuideDirectionDialog.INITIAL_VALUE;
        // The confirm callback runs first; dismissAllowingStateLoss then closes the dialog even if
        // the host has already saved its state.
        it.getOnConfirm().invoke();
        it.dismissAllowingStateLoss();
    }
}
