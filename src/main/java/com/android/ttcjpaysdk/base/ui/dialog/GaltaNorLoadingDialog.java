/*
 * Loading dialog that cannot be cancelled and has no background dim. Its text loading view
 * animates only while shown: show() starts it after the window appears and hide() stops it
 * afterwards.
 */
package com.android.ttcjpaysdk.base.ui.dialog;

import android.content.Context;

import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView;
import com.quasavex.assistantphone.R;

public class GaltaNorLoadingDialog extends GaltaNorFadeAnimationDialog {
    public CJPayTextLoadingView loadingView;

    public GaltaNorLoadingDialog(Context context) {
        super(context, R.style.CJ_Pay_Dialog_With_Layer, false);
        initView();
    }

    public final void initView() {
        setContentView(R.layout.cj_pay_loading_dialog);
        // Must run after setContentView, or the lookup finds no view.
        this.loadingView = (CJPayTextLoadingView) findViewById(R.id.cj_pay_loading_view);
        getWindow().setDimAmount(0.0f);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void hide() {
        super.hide();
        this.loadingView.stopLoading();
    }

    @Override
    public void show() {
        super.show();
        this.loadingView.startLoading();
    }
}
