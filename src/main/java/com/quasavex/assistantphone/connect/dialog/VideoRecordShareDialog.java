/*
 * Works like the plain share sheet but uses layout_share_platform1 and adds a fifth target,
 * shareDy, which receives the path string instead of a File. The two Wx targets also pass
 * ShareUtils a dismiss listener. That listener finishes the activities above VideoRecordActivity
 * and keeps that activity itself. The dialog remembers whether a Wx target was chosen, which
 * callers read through clickIsWeiChat().
 */
package com.quasavex.assistantphone.connect.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quasavex.assistantphone.base.BaseBottomDialog;
import com.quasavex.assistantphone.connect.R;
import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;
import com.quasavex.assistantphone.connect.util.ShareUtils;

import java.io.File;

import razerdp.basepopup.BasePopupWindow;

public class VideoRecordShareDialog extends BaseBottomDialog implements View.OnClickListener {

    private RelativeLayout rl_outsider;//外部区域
    private TextView tv_cancel;//分享弹窗取消按钮

    private LinearLayout ll_share_sina;//subView,分享新浪微博
    private LinearLayout ll_share_qq;//subView,分享QQ
    private LinearLayout ll_share_wx;//subView,分享微信好友
    private LinearLayout ll_share_circle;//subView,分享微信朋友圈
    private LinearLayout ll_share_dy;//分享抖音
    private FragmentActivity mActivity;
    private Context mContext;
    private String sourcePath;//分享文件路径
    /**
     * Reset on each click that passes the empty-path check. A click rejected by that check leaves
     * the previous value.
     */
    private boolean clickIsWeiChat;//是否点击了微信分享

    public void bindActivity(FragmentActivity activity) {
        mActivity = activity;
        mContext = activity;//初始化上下文
    }

    @Override
    protected void initView(View view) {
        rl_outsider = view.findViewById(R.id.rl_outsider);//外部区域
        rl_outsider.setOnClickListener(this);

        ll_share_sina = view.findViewById(R.id.ll_share_sina);//subView,分享新浪微博
        ll_share_sina.setOnClickListener(this);
        ll_share_qq = view.findViewById(R.id.ll_share_qq);//subView,分享QQ
        ll_share_qq.setOnClickListener(this);
        ll_share_wx = view.findViewById(R.id.ll_share_wx);//subView,分享微信好友
        ll_share_wx.setOnClickListener(this);
        ll_share_circle = view.findViewById(R.id.ll_share_circle);//subView,分享微信朋友圈
        ll_share_circle.setOnClickListener(this);
        ll_share_dy = view.findViewById(R.id.ll_share_dy);//分享抖音
        ll_share_dy.setOnClickListener(this);
        tv_cancel = view.findViewById(R.id.tv_cancel);//分享弹窗取消按钮
        tv_cancel.setOnClickListener(this);
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int specifyLayout(Bundle savedInstanceState) {
        return R.layout.layout_share_platform1;
    }

    @Override
    public void onClick(View v) {

        //文件错误，分享失败
        if (TextUtils.isEmpty(sourcePath) && v.getId() != R.id.tv_cancel && v.getId() != R.id.rl_outsider) {
            ToastUtils.showShort(mContext.getResources().getText(R.string.shared_failed));
            return;
        }

        // Cleared first, so picking a non-Wx target or cancelling after an earlier Wx pick reports
        // false.
        clickIsWeiChat = false;
        int id = v.getId();
        if (id == R.id.ll_share_sina) {//分享新浪微博
            dismiss();
            ShareUtils.shareSina(mContext, new File(sourcePath));
        } else if (id == R.id.ll_share_qq) {//分享QQ
            dismiss();
            ShareUtils.shareQQ(mContext, new File(sourcePath));
        } else if (id == R.id.ll_share_wx) {//分享微信好友
            // Set before dismiss(), so the flag already reads true while the dismissal runs.
            clickIsWeiChat = true;
            dismiss();
            ShareUtils.shareWxFriend(mContext, new File(sourcePath),new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The false argument keeps VideoRecordActivity open and finishes only the
                    // activities stacked above it.
                    ActivityUtils.finishToActivity(VideoRecordActivity.class, false);
                }
            });
        } else if (id == R.id.ll_share_circle) {//分享微信朋友圈
            clickIsWeiChat = true;
            dismiss();
            ShareUtils.shareWxCircle(mContext, new File(sourcePath),new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ActivityUtils.finishToActivity(VideoRecordActivity.class, false);
                }
            });
        } else if (id == R.id.ll_share_dy) {//分享抖音
            dismiss();
            // Unlike the other targets, this one gets the raw path string rather than a File.
            ShareUtils.shareDy(mContext, sourcePath);
        } else if (id == R.id.tv_cancel || id == R.id.rl_outsider) {//取消按钮、外部区域
            dismiss();
        }
    }

    /**
     * 设置即将分享的文件路径
     *
     * @param path 待分享文件路径
     */
    public void setPath(String path) {
        this.sourcePath = path;
    }

    public void show() {
        show(mActivity);
    }

    /**
     * Reports the last click that passed the path check, and false before any such click.
     */
    public boolean clickIsWeiChat(){
        return clickIsWeiChat;
    }
}
