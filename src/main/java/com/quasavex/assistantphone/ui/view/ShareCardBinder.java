/*
 * Fills the exclusive-share card once its background bitmap has loaded. onBitmapReady sets the
 * background, starts loading the QR codes, and loads the launcher icon and the session user's
 * avatar. It then sets the nickname and day count and picks the award layout from the award type.
 * Finally it schedules a ShareScreenshotTask with the dialog's listener. The dialog's views and
 * fields must already be set, since every step writes through it.
 */
package com.quasavex.assistantphone.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.ui.ShareViewCallback;

import app.core2.UserSession;
import app.common.constant.BitmapCallback;
import app.alog.report.CommonUtils2;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import app.assistant.ui.ShareScreenshotTask;

import java.util.List;
import java.util.Objects;

public class ShareCardBinder implements BitmapCallback {
    public final ExclusiveShareViewDialog dialog;

    /**
     * QR image URLs; only the first two entries are used.
     */
    public final List qrImages;

    public final int clockInNums;

    public ShareCardBinder(final ExclusiveShareViewDialog exclusiveShareViewDialog, final List list, final int n) {
        this.dialog = exclusiveShareViewDialog;
        qrImages = list;
        clockInNums = n;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        dialog.backgroundImage.setImageBitmap(bitmap);
        List list = qrImages;
        // No QR load happens for a null or empty list. One entry goes through QrOnlyLoadCallback
        // into the second slot. Two or more entries load entry 0 into the first slot and then
        // entry 1 through the chained callbacks.
        if (list != null && list.size() > 0) {
            if (qrImages.size() > 1) {
                CommonUtils2.loadBitmap(dialog.context, (String) qrImages.get(0), new Qr1LoadCallback(this));
            } else {
                CommonUtils2.loadBitmap(dialog.context, (String) qrImages.get(0), new QrOnlyLoadCallback(this));
            }
        }

        Context sapplicationContext = dialog.context.getApplicationContext();
        Glide.with(sapplicationContext).load(R.mipmap.ic_launcher).into(dialog.iconImage);
        String tag = UserSession.TAG;
        UserSession session = UserSession.SingletonHolder.INSTANCE;
        // Avatar loading is skipped for an empty avatar, leaving the head portrait as laid out.
        if (!TextUtils.isEmpty(session.getAvatar())) {
            Context context = dialog.context;
            String avatar = session.getAvatar();
            ImageView imageView = dialog.headPortraitImage;
            Uri uriParse = null;
            // A NullPointerException while parsing leaves uriParse null, which skips the Glide
            // load.
            try {
                uriParse = Uri.parse(avatar);
            } catch (NullPointerException ignored) {
            }
            if (uriParse != null) {
                RoundedCornersTransformation roundedCornerTransformation = new RoundedCornersTransformation(context, 45, 0, 0);
                // The default avatar shows while loading and replaces a failed load.
                Glide.with(context.getApplicationContext()).load(uriParse).
                        placeholder(R.drawable.ic_default_avatar).
                        error(R.drawable.ic_default_avatar).transform(new BitmapTransformation[]{roundedCornerTransformation}).into(imageView);
            }
        }
        String string = UserSession.SingletonHolder.INSTANCE.getNickname();
        // An empty nickname leaves the name text unchanged.
        if (!TextUtils.isEmpty(string)) {
            dialog.nameText.setText(string);
        }
        dialog.daysText.setText(String.valueOf(clockInNums));
        // The award section is filled only while the dialog is added; otherwise these views keep
        // their layout state.
        if (dialog.isAdded()) {
            // Types 0 and 1 show a number with a unit (app count or money) and hide the picture.
            // Types 2 and 3 hide the number and show a cash or gift icon. Any other type changes
            // nothing.
            if (dialog.shareInfo.getAward_type() == 0) {
                dialog.pCountsText.setVisibility(View.VISIBLE);
                dialog.pCountsUnitText.setVisibility(View.VISIBLE);
                dialog.picImageLayout.setVisibility(View.GONE);
                dialog.pCountsTitleText.setText(dialog.getString(R.string.share_180_days_p_title_2));
                dialog.pCountsText.setText(String.valueOf(dialog.shareInfo.getApp_numbers()));
                dialog.pCountsUnitText.setText(dialog.getString(R.string.share_180_days_p_title_unit_2));
            } else if (dialog.shareInfo.getAward_type() == 1) {
                dialog.pCountsText.setVisibility(View.VISIBLE);
                dialog.pCountsUnitText.setVisibility(View.VISIBLE);
                dialog.picImageLayout.setVisibility(View.GONE);
                dialog.pCountsTitleText.setText(R.string.share_180_days_p_title_1);
                // Null or empty money becomes an empty string.
                dialog.pCountsText.setText(TextUtils.isEmpty(dialog.shareInfo.getMoney()) ? "" : dialog.shareInfo.getMoney());
                dialog.pCountsUnitText.setText(dialog.getString(R.string.share_180_days_p_title_unit_1));
            } else if (dialog.shareInfo.getAward_type() == 2) {
                dialog.pCountsTitleText.setText(dialog.getString(R.string.share_180_days_p_title_3));
                dialog.pCountsText.setVisibility(View.GONE);
                dialog.pCountsUnitText.setVisibility(View.GONE);
                dialog.picImageLayout.setVisibility(View.VISIBLE);
                dialog.picImage.setBackgroundResource(R.drawable.cash_icon);
            } else if (dialog.shareInfo.getAward_type() == 3) {
                dialog.pCountsTitleText.setText(dialog.getString(R.string.share_180_days_p_title_4));
                dialog.pCountsText.setVisibility(View.GONE);
                dialog.pCountsUnitText.setVisibility(View.GONE);
                dialog.picImageLayout.setVisibility(View.VISIBLE);
                dialog.picImage.setBackgroundResource(R.drawable.gift_icon);
            }
        }

        // Give the card a moment to render before notifying the listener
        ShareViewCallback callback = (ShareViewCallback) dialog.listener;
        // Throws before anything is posted when the listener is unset; the cast above fails if it
        // is not a ShareViewCallback.
        Objects.requireNonNull(callback);
        // The no-argument Handler posts to the calling thread's looper; the task runs after 800
        // ms.
        new Handler().postDelayed(new ShareScreenshotTask(callback), 800L);
    }
}
