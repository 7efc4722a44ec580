/*
 * Popup that inflates dialog_connect, returns 0 for both animation ids and sets up no views, so
 * everything it shows comes from the layout.
 */
package com.quasavex.assistantphone.connect.dialog;

import android.content.Context;
import android.view.View;

import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistantphone.R;

public class ConnectDialog extends BasePopup {
    public ConnectDialog(Context context) {
        super(context);
    }

    @Override
    public int getExitAnimId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_connect;
    }

    @Override
    public void initViews(View root) {
    }

    @Override
    public int getEnterAnimId() {
        return 0;
    }
}
