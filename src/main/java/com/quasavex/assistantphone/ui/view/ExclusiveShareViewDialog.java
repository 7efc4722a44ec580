/*
 * Dialog that lays out a shareable card for an exclusive activity: background image, one or two QR
 * codes, app icon, the user's avatar and name, a day count and an award section. initViews starts
 * the chain by loading the background with a ShareCardBinder. That binder's callback fills the
 * remaining views, and the loaders it creates then fill in the QR codes. shareInfo, context and
 * listener are read but not set here, so they must be assigned before initViews runs.
 */
package com.quasavex.assistantphone.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quasavex.assistant.ui.widget.BaseDialog;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.ExclusiveActivitySharedInfoBean;

import app.alog.report.CommonUtils2;

import java.util.List;

public class ExclusiveShareViewDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Source of the background URL, QR list, clock-in count and award fields read during binding.
     */
    public ExclusiveActivitySharedInfoBean shareInfo;
    public FragmentActivity activity;
    public ImageView backgroundImage;
    public ImageView qrCode1Image;
    public ImageView qrCode2Image;
    public ImageView iconImage;

    public View rootLayout;
    public ImageView headPortraitImage;
    public TextView nameText;
    public TextView daysText;
    public TextView pCountsText;
    public ImageView picImage;
    public LinearLayout picImageLayout;
    public TextView pCountsUnitText;
    public TextView pCountsTitleText;
    /**
     * ShareCardBinder casts this to ShareViewCallback and requires it to be non-null.
     */
    public ShareViewListener listener;
    public Context context;

    @Override
    public int specifyLayout(Bundle savedInstanceState) {
        return R.layout.exclusive_share_view_dialog_layout;
    }

    @Override
    public void findViewsById() {
        // Must run before initViews, since the binder and QR callbacks write into these views.
        backgroundImage = (ImageView) findViewById(R.id.bg_iv);
        qrCode1Image = (ImageView) findViewById(R.id.qr_code_1);
        qrCode2Image = (ImageView) findViewById(R.id.qr_code_2);
        iconImage = (ImageView) findViewById(R.id.icon_iv);
        rootLayout = findViewById(R.id.root_layout);
        headPortraitImage = (ImageView) findViewById(R.id.head_portrait);
        nameText = (TextView) findViewById(R.id.name);
        daysText = (TextView) findViewById(R.id.days);
        pCountsText = (TextView) findViewById(R.id.p_counts);
        pCountsTitleText = (TextView) findViewById(R.id.p_counts_title);
        pCountsUnitText = (TextView) findViewById(R.id.p_counts_unit);
        picImage = (ImageView) findViewById(R.id.pic_iv);
        picImageLayout = (LinearLayout) findViewById(R.id.pic_iv_layout);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void initViews() {
        String backgroundSrc = shareInfo.getBackground_src();
        List<String> qrImages = shareInfo.getQr_images();
        shareInfo.getShare_description();
        int clockInNums = shareInfo.getClock_in_nums();
        // The clock-in count and QR list are captured now and used when the background bitmap
        // arrives.
        CommonUtils2.loadBitmap(context, backgroundSrc, new ShareCardBinder(this, qrImages, clockInNums));
    }

    public interface ShareViewListener {
    }
}
