/*
 * Shows a popup with a cancel area and a share button. Cancel closes it through the base class;
 * share closes it and launches the com.tencent.mm app by its launch intent. The context given to
 * the constructor is kept for that launch.
 */
package com.quasavex.assistantphone.share;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.share.dialog.BasePopup;

public class ShareWxPopup extends BasePopup implements View.OnClickListener{

    public RelativeLayout cancelLayout;
    public Button shareButton;
    public Context context;

    public ShareWxPopup(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void initContentView(View rootView) {
        cancelLayout = rootView.findViewById(R.id.rl_cancel);
        cancelLayout.setOnClickListener(this);

        shareButton = rootView.findViewById(R.id.bt_share);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_cancel) {
            // c() in BasePopup calls d(true), while the share path below calls d(false) directly.
            c();
        } else if (id == R.id.bt_share) {
            d(false);
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_share_dialog;
    }

    @Override
    public int getDismissAnimId() {
        return R.anim.dialog_fade_out;
    }

    @Override
    public int getShowAnimId() {
        return R.anim.dialog_fade_in;
    }

    @Override
    public boolean isBackPressEnabled() {
        // Returns false; BasePopup.c() calls this hook but does not use its result.
        return false;
    }
}
