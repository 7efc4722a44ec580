/*
 * Bottom sheet of share targets for a bitmap. Each platform option first checks that the matching
 * app is installed; if not, it toasts and stays open, otherwise it dismisses and hands the bitmap
 * and shareListener to ShareUtils.openShareBitmap with a platform key. The save option shows a
 * progress bar owned by the callback, saves the bitmap on the io scheduler and delivers the result
 * to SavePicConsumer on the main thread. Cancel and the outside area only dismiss. The activity,
 * context, bitmap, listeners and callback are public fields the caller fills in before the dialog
 * is clicked.
 */
package com.quasavex.assistantphone.share.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.utils.ShareUtils;
import com.umeng.socialize.UMShareListener;

import app.main.assistant.share.save.SavePicConsumer;
import app.main.assistant.share.save.SavePicOnSubscribe;
import app.assistant.ui.ExclusiveActivityShareCallback;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExclusiveActivityShareDialog extends BaseDialog implements View.OnClickListener {

    public FragmentActivity activity;
    public Context context;
    public RelativeLayout outsideLayout;
    public LinearLayout sinaLayout;
    public LinearLayout qqLayout;
    public LinearLayout wxLayout;
    public LinearLayout circleLayout;
    public LinearLayout saveLayout;
    public TextView cancelText;
    public Bitmap bitmap;
    public UMShareListener shareListener;
    public static final int DEFAULT_TYPE;
    public ShareCallback shareCallback;

    /**
     * Called from onDismiss after the base handling, whatever closed the dialog.
     */
    public DialogInterface.OnDismissListener dismissListener;

    /**
     * Has no methods; the save path casts the stored instance to ExclusiveActivityShareCallback to
     * reach its detail progress bar.
     */
    public interface ShareCallback {
    }

    @Override
    public int specifyLayout(Bundle savedInstanceState) {
        return R.layout.exclusive_activity_share_dialog_layout;
    }

    @Override
    public void findViewsById() {
        // Uses BaseDialog.findViewById, which reads rootView, so this works only after inflation.
        outsideLayout = findViewById(R.id.rl_outsider);
        outsideLayout.setOnClickListener(this);
        sinaLayout = findViewById(R.id.ll_share_sina);
        sinaLayout.setOnClickListener(this);
        qqLayout = findViewById(R.id.ll_share_qq);
        qqLayout.setOnClickListener(this);
        wxLayout = findViewById(R.id.ll_share_wx);
        wxLayout.setOnClickListener(this);
        circleLayout = findViewById(R.id.ll_share_circle);
        circleLayout.setOnClickListener(this);
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);

        saveLayout = findViewById(R.id.ll_save_pic);
        saveLayout.setOnClickListener(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_share_sina) {
            if (!ShareUtils.isInstallApp(context, "com.sina.weibo")) {
                GlobalUIManager.showToast("\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u535a\u5e94\u7528", null, null);
                return;
            }
            // The installed check comes before dismiss, so a missing app leaves the sheet open
            // with the toast.
            dismiss();
            ShareUtils.openShareBitmap(activity, "Sina", bitmap, shareListener);
        } else if (id == R.id.ll_share_qq) {
            if (!ShareUtils.isInstallApp(context, "com.tencent.mobileqq")) {
                GlobalUIManager.showToast("\u60a8\u8fd8\u672a\u5b89\u88c5QQ\u5e94\u7528", null, null);
                return;
            }
            dismiss();
            ShareUtils.openShareBitmap(activity, "QQ", bitmap, shareListener);
        } else if (id == R.id.ll_share_wx) {
            if (!ShareUtils.isInstallApp(context, "com.tencent.mm")) {
                GlobalUIManager.showToast("\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\u5e94\u7528", null, null);
                return;
            }
            dismiss();
            ShareUtils.openShareBitmap(activity, "WX", bitmap, shareListener);
        } else if (id == R.id.ll_share_circle) {
            // Checks the same package as the WX option; only the key passed to openShareBitmap
            // differs.
            if (!ShareUtils.isInstallApp(context, "com.tencent.mm")) {
                GlobalUIManager.showToast("\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\u5e94\u7528", null, null);
                return;
            }
            dismiss();
            ShareUtils.openShareBitmap(activity, "WXCircle", bitmap, shareListener);
        } else if (id == R.id.tv_cancel || id == R.id.rl_outsider) {
            dismiss();
        } else if (id == R.id.ll_save_pic) {
            // shareCallback must be an ExclusiveActivityShareCallback with a non-null detail, or
            // this cast or field read throws; only the progress bar itself may be null.
            ProgressBar progress = ((ExclusiveActivityShareCallback) shareCallback).detail.progress;
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
            }
            Context mSavedCxt = context;
            // A null bitmap hides the progress bar again and shows a toast, so no save is started.
            if (bitmap == null) {
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                GlobalUIManager.showToast("\u56fe\u7247\u65e0\u6cd5\u4fdd\u5b58", null, null);
            } else {
                long saveStartTime = System.currentTimeMillis();
                Scheduler scheduler = Schedulers.io();
                // Both subscribeOn and unsubscribeOn use the io scheduler, so the save work and
                // its disposal run off the main thread. SavePicConsumer, which receives this
                // dialog, runs on the main thread.
                Observable.create(new SavePicOnSubscribe(this, mSavedCxt))
                        .subscribeOn(scheduler)
                        .unsubscribeOn(scheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        //订阅
                        .subscribe(new SavePicConsumer(this));
            }
        }
    }


    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Runs the base handling first, then the optional listener, for any way the dialog closes.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    static {
        // DEFAULT_TYPE is fixed at 0 when the class loads.
        DEFAULT_TYPE = 0;
    }

}
