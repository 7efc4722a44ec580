/*
 * Popup with a cancel area and a share button that fades in and out. The share button closes the
 * popup and opens the app whose package name is hard-coded, using its launch intent.
 */
package com.quasavex.assistantphone.connect.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quasavex.assistantphone.base.BasePopup;
import com.quasavex.assistantphone.connect.R;

public class ShareWxPopup extends BasePopup implements View.OnClickListener{

    private RelativeLayout rl_cancel;
    private Button bt_share;
    private Context mContext;

    public ShareWxPopup(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int bindLayoutRes() {
        return R.layout.layout_share_dialog;
    }

    @Override
    protected boolean useEventBus() {
        // Tells BasePopup this popup takes no event bus messages.
        return false;
    }

    @Override
    protected void initView(View view) {
        rl_cancel = view.findViewById(R.id.rl_cancel);
        rl_cancel.setOnClickListener(this);
        bt_share = view.findViewById(R.id.bt_share);
        bt_share.setOnClickListener(this);
    }

    @Override
    protected int showAnimation() {
        return R.anim.dialog_fade_in;
    }

    @Override
    protected int dismissAnimation() {
        return R.anim.dialog_fade_out;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_cancel) {
            dismiss();
        } else if (id == R.id.bt_share) {
            // Closes at once, without the fade-out that the cancel area uses, and only then starts
            // the other app.
            dismissWithOutAnimate();
            // Asks PackageManager for the launch intent of the hard-coded package and starts it
            // from the Context given to the constructor.
            mContext.startActivity(mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm"));
        }
    }
}
