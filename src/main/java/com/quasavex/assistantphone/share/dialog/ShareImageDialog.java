/*
 * Bottom sheet that shares a screenshot file to one of four platform options; cancel and the
 * outside area close it. A click resolves a context (getContext, then getActivity) and stops when
 * the file path is missing. For each platform it then records a confirm_share event with a
 * share_platform value through the optional ITracker, dismisses and shares the file. The two
 * com.tencent.mm options send ACTION_SEND straight to a named component for image files and fall
 * back to ShareWxPopup for other files. They report every outcome through
 * ShareUtils.reportShareResult.
 */
package com.quasavex.assistantphone.share.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.stats.ITracker;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.BaseBottomDialog;
import com.quasavex.assistantphone.share.ShareWxPopup;

import app.main.assistant.share.tools.ShareUtils;
import app.util.text.TextHelper;
import app.utils.AppUtilsKt;

import java.io.File;

public class ShareImageDialog extends BaseBottomDialog implements View.OnClickListener {

    public ITracker tracker;

    public RelativeLayout outsideLayout;
    public LinearLayout sinaLayout;
    public LinearLayout qqLayout;
    public LinearLayout wxLayout;
    public LinearLayout circleLayout;
    public TextView cancelText;

    public ShareImageDialog() {
        // ServiceManager may return null, so every tracking call below checks tracker first.
        tracker = ServiceManager.getService(ITracker.class);
    }

    @Override
    public int specifyLayout(Bundle savedInstanceState) {
        return R.layout.layout_share_platform;
    }

    @Override
    public void initView(View rootView) {
        // Each view gets this dialog as its listener; onClick tells them apart by id.
        this.outsideLayout = rootView.findViewById(R.id.rl_outsider);
        this.outsideLayout.setOnClickListener(this);
        this.sinaLayout = rootView.findViewById(R.id.ll_share_sina);
        this.sinaLayout.setOnClickListener(this);
        this.qqLayout = rootView.findViewById(R.id.ll_share_qq);
        this.qqLayout.setOnClickListener(this);
        this.wxLayout = rootView.findViewById(R.id.ll_share_wx);
        this.wxLayout.setOnClickListener(this);
        this.circleLayout = rootView.findViewById(R.id.ll_share_circle);
        this.circleLayout.setOnClickListener(this);
        this.cancelText = rootView.findViewById(R.id.tv_cancel);
        this.cancelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Context activity = getContext();

        // Falls back to getActivity when getContext is null; with neither there is nothing to
        // start or toast from, so the click is dropped.
        if (activity == null) {
            activity = getActivity();
        }

        if (activity == null) {
            return;
        }
        String filePath = null;
        // filePath is null here, so every share option ends with the failure toast; cancel and the
        // outside area go on below and close the sheet.
        if (filePath == null && v.getId() != R.id.tv_cancel && v.getId() != R.id.rl_outsider) {
            GlobalUIManager.showToast(activity.getString(R.string.shared_failed), null, null);
            return;
        }

        if (!TextUtils.isEmpty(filePath)) {
            throw new NullPointerException();
        }

        // A fresh bundle for each click; each share option adds share_platform before tracking
        // confirm_share.
        Bundle bundle = TextHelper.createTwoStringBundle("tab_name", "mine", "group_type", "screen_shot");

        int id = v.getId();
        if (id == R.id.ll_share_sina) {
            bundle.putString("share_platform", "sina");
            if (tracker != null) {
                tracker.track("confirm_share", bundle);
            }
            // dismiss() runs before the share starts, so the sheet closes whether or not sharing
            // succeeds.
            dismiss();
            ShareUtils.shareToSina(activity, false, new File(filePath));
        } else if (id == R.id.ll_share_qq) {
            bundle.putString("share_platform", "qq");
            if (tracker != null) {
                tracker.track("confirm_share", bundle);
            }
            dismiss();
            ShareUtils.shareToQq(activity, false, new File(filePath));
        } else if (id == R.id.ll_share_wx) {
            bundle.putString("share_platform", "wechat");
            if (tracker != null) {
                tracker.track("confirm_share", bundle);
            }
            dismiss();
            File file = new File(filePath);
            // The installed check comes after dismissing and tracking, so a missing app is still
            // tracked as a confirmed share, then reported as failed with a toast.
            if (!ShareUtils.isAppInstalled(activity, "com.tencent.mm")) {
                ShareUtils.reportShareResult(false, false, "wechat", file);
                GlobalUIManager.showToast("\u5206\u4eab\u5931\u8d25\uff0c\u672a\u5b89\u88c5\u5fae\u4fe1", null, null);
            } else if (file.exists()) {
                // A MIME type containing "image", such as image/png, goes straight to the app's
                // share component; anything else, such as video/mp4, takes the popup path.
                if (ShareUtils.getMimeType(file).contains("image")) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // Passes a content URI rather than the raw path.
                    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read it, and
                    // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context.
                    intent.putExtra(Intent.EXTRA_STREAM, AppUtilsKt.getFileUri(activity, file));
                    intent.setType(ShareUtils.getMimeType(file));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    TextHelper.setIntentComponent("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", intent);
                    // startActivity throws if the component cannot be started; the failure is
                    // logged, toasted and reported as failed instead of crashing.
                    try {
                        activity.startActivity(intent);
                        ShareUtils.reportShareResult(false, true, "wechat", file);
                    } catch (Exception e) {
                        Logger.e(ShareUtils.TAG, e.getMessage());
                        GlobalUIManager.showToast(activity.getResources().getText(R.string.shared_failed), null, null);
                        ShareUtils.reportShareResult(false, false, "wechat", file);
                    }
                } else {
                    // not an image: show the popup that opens WeChat
                    ShareWxPopup popup = new ShareWxPopup(activity);
                    popup.d_4.s = 17;
                    popup.A(false);
                    popup.showPopup();
                    // Reported as a success as soon as the popup is shown, before the user acts on
                    // it.
                    ShareUtils.reportShareResult(false, true, "wechat", file);
                }
            } else {
                // A path that points to no existing file is reported as failed, with a toast.
                ShareUtils.reportShareResult(false, false, "wechat", file);
                GlobalUIManager.showToast("\u5206\u4eab\u6587\u4ef6\u4e0d\u5b58\u5728", null, null);
            }
        } else if (id == R.id.ll_share_circle) {
            // Same flow as the WX option but with the wx_moments key; here each toast comes before
            // its report.
            bundle.putString("share_platform", "wx_moments");
            if (tracker != null) {
                tracker.track("confirm_share", bundle);
            }
            dismiss();
            File file = new File(filePath);
            if (!ShareUtils.isAppInstalled(activity, "com.tencent.mm")) {
                GlobalUIManager.showToast("\u5206\u4eab\u5931\u8d25\uff0c\u672a\u5b89\u88c5\u5fae\u4fe1", null, null);
                ShareUtils.reportShareResult(false, false, "wx_moments", file);
            } else if (file.exists()) {
                if (ShareUtils.getMimeType(file).contains("image")) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, ShareUtils.getFileUri(activity, file));
                    intent.setType(ShareUtils.getMimeType(file));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Targets ShareToTimeLineUI, where the WX branch targets ShareImgUI.
                    TextHelper.setIntentComponent("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", intent);
                    try {
                        activity.startActivity(intent);
                        ShareUtils.reportShareResult(false, true, "wx_moments", file);
                    } catch (Exception e) {
                        Logger.e(ShareUtils.TAG, e.getMessage());
                        GlobalUIManager.showToast(activity.getResources().getText(R.string.shared_failed), null, null);
                        ShareUtils.reportShareResult(false, false, "wx_moments", file);
                    }
                } else {
                    // not an image: show the popup that opens WeChat
                    ShareWxPopup popup = new ShareWxPopup(activity);
                    popup.d_4.s = 17;
                    popup.A(false);
                    popup.showPopup();
                    ShareUtils.reportShareResult(false, true, "wx_moments", file);
                }
            } else {
                GlobalUIManager.showToast("\u5206\u4eab\u6587\u4ef6\u4e0d\u5b58\u5728", null, null);
                ShareUtils.reportShareResult(false, false, "wx_moments", file);
            }
        } else if (id == R.id.tv_cancel || id == R.id.rl_outsider) {
            dismiss();
        }
    }

    @Override
    public boolean canceledOnTouchOutside() {
        // Returns true for BaseBottomDialog's outside-touch setting; the rl_outsider view also
        // dismisses on click.
        return true;
    }
}
