/*
 * Popup menu with two buttons, muted list and modify declaration, whose clicks go to an
 * OnMenuClickListener. While it is shown, the host activity's window alpha drops to 0.95, and it
 * returns to 1 on dismiss; this needs the FragmentActivity kept in mActivity. A click is forwarded
 * to the listener, then the popup closes without animation. With no listener set, clicks do
 * nothing and the popup stays open.
 */
package com.quasavex.assistantphone.im;

import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BasePopup;

/**
 * 聊天室pop
 */

public class MenuPopup extends BasePopup implements View.OnClickListener {

    private FragmentActivity mActivity;
    private Button bt_mute_list;
    private Button bt_modify_declare;

    private OnMenuClickListener listener;

    public interface OnMenuClickListener {
        void onMutedListClick();

        void onModifyDeclareClick();
    }

    public MenuPopup(FragmentActivity context) {
        super(context);
        mActivity = context;
    }

    @Override
    public void showPopupWindow(View anchor) {
        super.showPopupWindow(anchor);
        showShadow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dismissShadow();
    }

    /**
     * Changes the alpha of the whole activity window, so everything behind the popup fades
     * slightly.
     */
    private void showShadow() {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.95f;
        mActivity.getWindow().setAttributes(lp);
    }

    private void dismissShadow() {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 1f;
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    protected int bindLayoutRes() {
        return R.layout.dialog_menu;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView(View contentView) {
        bt_mute_list = contentView.findViewById(R.id.bt_mute_list);
        bt_modify_declare = contentView.findViewById(R.id.bt_modify_declare);

        bt_mute_list.setOnClickListener(this);
        bt_modify_declare.setOnClickListener(this);
    }

    @Override
    protected int showAnimation() {
        return 0;
    }

    @Override
    protected int dismissAnimation() {
        return 0;
    }

    /**
     * Once a listener exists, any click, even on an id other than the two buttons, still dismisses
     * the popup.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v.getId() == R.id.bt_mute_list) {
                listener.onMutedListClick();
            } else if (v.getId() == R.id.bt_modify_declare) {
                listener.onModifyDeclareClick();
            }

            dismissWithOutAnimate();
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }
}
