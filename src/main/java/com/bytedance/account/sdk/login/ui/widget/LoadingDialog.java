/*
 * Shows a centred loading dialog with an optional message over an Activity that is held only
 * weakly. The Dialog is created on the first show and then reused; each show reapplies window
 * settings and content. Before the first show, dismiss does nothing and isShowing returns false.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.account.sdk.login.util.LogWrapper;
import com.quasavex.assistantphone.R;

import java.lang.ref.WeakReference;

public class LoadingDialog {
    final private static String TAG = "LoadingDialog";

    private Dialog mDialog;
    /**
     * Weak, so this helper does not keep a closed Activity in memory.
     */
    final private WeakReference<Activity> mContextRef;

    public LoadingDialog(Activity context) {
        mContextRef = new WeakReference<>(context);
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void show() {
        show(null);
    }

    @SuppressLint("NewApi")
    public void show(String msg) {
        if (mContextRef == null || mContextRef.get() == null) {
            return;
        }

        Activity context = mContextRef.get();
        // A finishing or destroyed Activity cannot host a new dialog window, so showing is
        // skipped; isDestroyed is why NewApi is suppressed.
        if (context.isFinishing() || context.isDestroyed()) {
            return;
        }

        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.account_x_loading_dialog_style);
        }
        // Back cancels the dialog, but taps outside it do not.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        // Content is set on every show, so the message view is looked up again each time.
        mDialog.setContentView(R.layout.account_x_dialog_loading);
        TextView tv = (TextView) mDialog.findViewById(R.id.tv_msg);
        // A null or empty message hides the text view entirely.
        if (!TextUtils.isEmpty(msg)) {
            tv.setText(msg);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
        try {
            // Exceptions from show are logged rather than thrown to the caller.
            mDialog.show();
        } catch (Exception e) {
            LogWrapper.error(TAG, e.getMessage());
        }
    }
}
