/*
 * A Dialog that keeps the Activity it was built with and skips show() once that Activity is
 * finishing.
 */
package com.bytedance.mediachooser.baseui;

import android.app.Activity;
import android.app.Dialog;

public class SSDialog extends Dialog {
    public Activity mContext;

    public SSDialog(Activity context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public boolean isViewValid() {
        return !mContext.isFinishing();
    }

    @Override
    public void show() {
        if (!isViewValid())
            return;

        super.show();
    }

}
