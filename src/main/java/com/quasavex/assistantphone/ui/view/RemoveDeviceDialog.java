package com.quasavex.assistantphone.ui.view;

import android.content.Context;
import android.view.View;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BasePopup;

/**
 * Asks before a headset is removed from the account: OK or cancel reaches the listener, and either closes it.
 */
public class RemoveDeviceDialog extends BasePopup implements View.OnClickListener {

    private OnDialogClickListener listener;

    public RemoveDeviceDialog(Context context) {
        super(context);
    }

    @Override
    protected int bindLayoutRes() {
        return R.layout.dialog_remove_device;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView(View contentView) {
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    protected int showAnimation() {
        return 0;
    }

    @Override
    protected int dismissAnimation() {
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            if (v.getId() == R.id.tv_ok) {
                listener.confirm(null);
            } else {
                listener.cancel(null);
            }
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
