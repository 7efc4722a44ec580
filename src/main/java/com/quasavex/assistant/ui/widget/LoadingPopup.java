/*
 * Loading popup built on BasePopup that cannot be closed by touching outside or pressing back, so
 * only code can close it; the popup helper gets a transparent background drawable.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.quasavex.assistantphone.R;

public class LoadingPopup extends BasePopup {
    public View contentView;

    public LoadingPopup(Context context) {
        super(context);
        setOutsideDismiss(false);
        setBackPressEnable(false);
        final int transparent = context.getColor(android.R.color.transparent);
        this.popupHelper.backgroundDrawable = new ColorDrawable(transparent);
    }

    @Override
    public void initViews(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pico_dialog_loading;
    }

    @Override
    public int getEnterAnimId() {
        // Both enter and exit return 0, which names no animation resource.
        return 0;
    }

    @Override
    public int getExitAnimId() {
        return 0;
    }
}
