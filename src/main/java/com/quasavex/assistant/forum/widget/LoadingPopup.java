/*
 * A loading popup that inflates the loading dialog layout and keeps its root view in loadingView.
 * Both of its size getters return 0.
 */
package com.quasavex.assistant.forum.widget;

import android.view.View;

import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistantphone.R;

public class LoadingPopup extends BasePopup{

    public View loadingView;

    protected LoadingPopup() {
        super(null);
    }

    public int getPopupWidth() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pico_dialog_loading;
    }

    public int getPopupHeight() {
        return 0;
    }

    @Override
    public void initViews(View view) {
        loadingView = view;
    }

}
