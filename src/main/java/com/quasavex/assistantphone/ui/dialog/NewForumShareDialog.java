/*
 * Bottom share sheet that sends one link, with a title, description and thumbnail URL, to QQ,
 * WeChat chat or WeChat Moments through SharedUtils.openShare. The host must call bindActivity
 * before show() or any tap, because show() opens on that activity and onClick reads resources and
 * checks installed apps through its context. setContent supplies what is shared. Each share tap
 * checks for the target app, dismisses the sheet, then starts the share, and the share's outcome
 * goes to the callback from setShareCallback.
 */
package com.quasavex.assistantphone.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseDialog;
import app.share.util.ShareUtils;
import com.quasavex.assistantphone.utils.SharedUtils;
import com.umeng.socialize.UMShareListener;

public class NewForumShareDialog extends BaseDialog implements View.OnClickListener {

    private LinearLayout ll_share_sina, ll_share_qq, ll_share_wx, ll_share_circle;
    private TextView tv_cancel;
    private RelativeLayout rl_outsider;
    private Context mContext;
    private FragmentActivity mActivity;
    private String sourcePath;// 需要分享的链接
    private String title;// 显示在分享列表上的标题
    private String description;// 显示在分享列表上的简介
    private String thumbnail;// 缩略图url
    /**
     * Kept apart from the base class and called from onDismiss after super.onDismiss, so the host
     * hears about a dismissal whichever button caused it.
     */
    private DialogInterface.OnDismissListener listener;
    /**
     * Passed unchanged to each SharedUtils.openShare call, and is still null if setShareCallback
     * was never called.
     */
    private UMShareListener shareListener;

    /**
     * Sets both the activity that show() opens on and the context that onClick uses for toasts,
     * string resources and the app-installed checks.
     */
    public void bindActivity(FragmentActivity activity) {
        mActivity = activity;
        mContext = activity;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }

    public void setShareCallback(UMShareListener callback) {
        this.shareListener = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.layout_new_forum_share_dialog;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void findViewsById() {
        rl_outsider = (RelativeLayout) findViewById(R.id.rl_outsider);
        rl_outsider.setOnClickListener(this);
        ll_share_sina = (LinearLayout) findViewById(R.id.ll_share_sina);
        ll_share_sina.setOnClickListener(this);
        ll_share_qq = (LinearLayout) findViewById(R.id.ll_share_qq);
        ll_share_qq.setOnClickListener(this);
        ll_share_wx = (LinearLayout) findViewById(R.id.ll_share_wx);
        ll_share_wx.setOnClickListener(this);
        ll_share_circle = (LinearLayout) findViewById(R.id.ll_share_circle);
        ll_share_circle.setOnClickListener(this);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(sourcePath) && v.getId() != R.id.tv_cancel && v.getId() != R.id.rl_outsider) {
            // An empty or null link blocks every share button; cancel and outside taps still
            // close the dialog.
            ToastUtils.showShort(mContext.getResources().getText(R.string.shared_failed));
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_share_sina) {
            dismiss();
        } else if (id == R.id.ll_share_qq) {
            // A missing QQ app only shows a toast and returns before dismiss(), so the sheet stays
            // open and the user can pick another target.
            if (!ShareUtils.isAppInstalled(mContext, "com.tencent.mobileqq")) {
                ToastUtils.showShort("您还未安装QQ应用");
                return;
            }
            dismiss();
            // The sheet is dismissed before the share starts, and the platform key "QQ" chooses
            // the target inside SharedUtils.
            SharedUtils.openShare(mActivity, "QQ", sourcePath, title, description, thumbnail, shareListener);
        } else if (id == R.id.ll_share_wx) {
            if (!ShareUtils.isAppInstalled(mContext, "com.tencent.mm")) {
                ToastUtils.showShort("您还未安装微信应用");
                return;
            }
            dismiss();
            SharedUtils.openShare(mActivity, "WX", sourcePath, title, description, thumbnail, shareListener);
        } else if (id == R.id.ll_share_circle) {
            // Moments shares through the same WeChat package as the chat button, so both buttons
            // use the same install check.
            if (!ShareUtils.isAppInstalled(mContext, "com.tencent.mm")) {
                ToastUtils.showShort("您还未安装微信应用");
                return;
            }
            dismiss();
            SharedUtils.openShare(mActivity, "WXCircle", sourcePath, title, description, thumbnail, shareListener);
        } else if (id == R.id.tv_cancel || id == R.id.rl_outsider) {
            dismiss();
        }
    }

    /**
     * Only stores the values. Call it before the user taps, because onClick checks sourcePath at
     * tap time.
     */
    public void setContent(String sourcePath, String title, String description, String thumbnail) {
        this.sourcePath = sourcePath;
        this.title = title;
        this.description = description;
        this.thumbnail = thumbnail;
    }

    /**
     * Opens on the activity from bindActivity, so bindActivity must be called first.
     */
    public void show() {
        show(mActivity);
    }
}
