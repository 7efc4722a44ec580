/*
 * Close-room dialog whose OK text passes its click on to a listener set by the caller.
 */
package com.quasavex.assistantphone.im;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;

public class RoomCloseDialog extends BaseDialog {

    private View.OnClickListener listener;
    private TextView tv_ok;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.dialog_close_room;
    }

    @Override
    protected void findViewsById() {
        tv_ok = (TextView) findViewById(R.id.tv_ok);
    }


    @Override
    protected void initViews() {
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setOnOkClickListener works whether it is
                // called before or after initViews. With no listener set, the tap does nothing
                // here.
                if (listener != null) listener.onClick(v);
            }
        });
    }


    public void setOnOkClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
