/*
 * Popup with a single entry. A tap opens VideoSelectActivity through CashierUtils and then calls
 * d(false) on the popup.
 */
package com.quasavex.assistantphone.connect.dialog;

import android.view.View;
import android.widget.TextView;

import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.video.VideoSelectActivity;

import app.anim.CashierUtils;

public class MoreDialog extends BasePopup {

    public TextView selectVideoView;

    /**
     * Passes a null Context to BasePopup.
     */
    protected MoreDialog() {
        super(null);
    }

    @Override
    public int getExitAnimId() {
        return 0;
    }

    @Override
    public int getEnterAnimId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_more;
    }

    @Override
    public void initViews(View root) {
        this.selectVideoView = root.findViewById(R.id.tv_select_video);
        this.selectVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity start is requested before d(false) runs.
                CashierUtils.startActivityByClass(VideoSelectActivity.class);
                d(false);
            }
        });
    }
}
