// Stand-in for the partner-app pay SDK's loading dialog: a dialog showing the given content view.
package com.ss.android.dypay.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class DyPayLoadingDialog extends Dialog {
    public DyPayLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCancelable(false);
    }

    public static class DialogBuilder {
        private final Context mContext;
        private final int mThemeResId;
        private View mContentView;

        public DialogBuilder(Context context, int themeResId) {
            mContext = context;
            mThemeResId = themeResId;
        }

        public DialogBuilder setContentView(View view) {
            mContentView = view;
            return this;
        }

        public DyPayLoadingDialog build() {
            DyPayLoadingDialog dialog = new DyPayLoadingDialog(mContext, mThemeResId);
            if (mContentView != null) {
                dialog.setContentView(mContentView);
            }
            return dialog;
        }
    }
}
