/*
 * Builds an alert-style dialog with a title, subtitle, message and either a cancel/confirm pair or
 * a single button. A Builder creates the dialog at once, and settings are stored in the dialog's
 * public fields. build() then inflates a layout chosen by HostInfo.lang when no root view is set
 * and the context is an Activity. It binds each text, hides views whose text is empty, applies the
 * cancel settings and a key listener, and scales the width to the screen. Default text colors come
 * from resources in the dialog's constructor.
 */
package com.android.ttcjpaysdk.base.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quasavex.assistantphone.R;

import app.tracking.HostInfo;
import app.cashier.keepdialog.DialogKeyListener;
import app.anim.ToastUtils2;

public class GaltaNorCommonDialog extends GaltaNorFadeAnimationDialog {
    public boolean cancelBold = false;
    public boolean cancelable;
    public String cancelText;
    public View.OnClickListener cancelClickListener;
    public int cancelTextColor;
    public boolean canceledOnTouchOutside;
    public String confirmText;
    public View.OnClickListener confirmClickListener;
    public int confirmTextColor;
    public String singleText;
    public View.OnClickListener singleClickListener;
    public int singleTextColor;
    public boolean confirmBold = false;
    public String contentText;
    public DialogInterface.OnCancelListener onCancelListener;
    public boolean singleBold = false;
    public boolean titleBold = false;
    public String titleText;
    public boolean contentBold = false;
    public int contentColor;
    public String subTitleText;
    public int subTitleColor;
    public int titleColor;
    /**
     * Design width in dp out of 375. build() replaces values outside 0..375 with 272, and 0 leaves
     * the root view's layout params unchanged.
     */
    public int maxWidth = 270;
    /**
     * Set by build() only when null and the context is an Activity; while it stays null, build()
     * binds and sizes nothing.
     */
    public View rootView;

    public static abstract class BaseBuilder {
        public abstract GaltaNorCommonDialog build();

    }

    public static class Builder extends BaseBuilder {
        public Context context;
        /**
         * Created in each constructor, so every setter and field assignment before build() targets
         * this one instance.
         */
        public GaltaNorCommonDialog dialog;

        /**
         * Like the other constructors this sets the default text colors until assigned.
         */
        public Builder(@NonNull Context mContext) {
            this.context = mContext;
            this.dialog = new GaltaNorCommonDialog(this.context);
        }

        /**
         * Passes isSystemBottom true, as the one-argument dialog constructor does.
         */
        public Builder(@NonNull Context mContext, int themResId) {
            this.context = mContext;
            this.dialog = new GaltaNorCommonDialog(this.context, themResId, true);
        }

        public Builder(@NonNull Context externalContext, int themResId, boolean isSystemBottom) {
            this.context = externalContext;
            this.dialog = new GaltaNorCommonDialog(this.context, themResId, isSystemBottom);
        }

        /**
         * Unboxing a null Boolean throws NullPointerException. The BaseBuilder return type lets a
         * chain reach only build() afterwards.
         */
        public BaseBuilder setCancelable(Boolean cancelable) {
            this.dialog.cancelable = cancelable.booleanValue();
            return this;
        }

        public BaseBuilder setCanceledOnTouchOutside(Boolean canceldOnTouch) {
            this.dialog.canceledOnTouchOutside = canceldOnTouch.booleanValue();
            return this;
        }

        @Override
        public GaltaNorCommonDialog build() {
            int tempMaxWidth;
            GaltaNorCommonDialog dialog2 = this.dialog;
            Context context2 = this.context;
            // The layout is inflated with a null parent, so its root's layout attributes are
            // dropped; the width step below sets FrameLayout params instead.
            if (dialog2.rootView == null && (this.context instanceof Activity)) {
                String str = HostInfo.lang;
                dialog2.rootView = ((Activity) this.context).getLayoutInflater().inflate("en".equals(str) ? R.layout.cj_pay_view_common_en_dialog_layout : R.layout.cj_pay_view_common_dialog_layout, null);
            }
            if (dialog2.rootView != null) {
                TextView title = (TextView) dialog2.rootView.findViewById(R.id.cj_pay_common_dialog_title_view);
                TextView subTitle = (TextView) dialog2.rootView.findViewById(R.id.cj_pay_common_dialog_sub_title_view);
                TextView contentTV = (TextView) dialog2.rootView.findViewById(R.id.cj_pay_common_dialog_content_view);
                TextView confirmBtn = (TextView) dialog2.rootView.findViewById(R.id.cj_pay_common_dialog_confirm_btn_view);
                TextView cancelBtn = (TextView) dialog2.rootView.findViewById(R.id.cj_pay_common_dialog_cancel_btn_view);
                TextView singleBtn = (TextView) dialog2.rootView.findViewById(R.id.cj_pay_common_dialog_single_btn_view);
                View verticalDivider = dialog2.rootView.findViewById(R.id.cj_pay_common_dialog_vertical_divider);
                dialog2.bindText(title, dialog2.titleText, dialog2.titleColor, dialog2.titleBold);
                // The subtitle is never bold, whatever the other bold flags say.
                dialog2.bindText(subTitle, dialog2.subTitleText, dialog2.subTitleColor, false);
                dialog2.bindText(contentTV, dialog2.contentText, dialog2.contentColor, dialog2.contentBold);
                // Each button is bound separately, and one with empty text is hidden as GONE.
                dialog2.bindButton(cancelBtn, dialog2.cancelText, dialog2.cancelTextColor, dialog2.cancelBold, dialog2.cancelClickListener);
                dialog2.bindButton(confirmBtn, dialog2.confirmText, dialog2.confirmTextColor, dialog2.confirmBold, dialog2.confirmClickListener);
                dialog2.bindButton(singleBtn, dialog2.singleText, dialog2.singleTextColor, dialog2.singleBold, dialog2.singleClickListener);
                if (verticalDivider != null) {
                    // The divider between the two buttons shows only when there is no
                    // single-button text; single text "OK" hides it.
                    if (TextUtils.isEmpty(dialog2.singleText)) {
                        verticalDivider.setVisibility(0);
                    } else {
                        verticalDivider.setVisibility(8);
                    }
                }
                // Text must be bound before the view is installed, and the cancel settings follow
                // so that they apply to this content.
                dialog2.setContentView(dialog2.rootView);
                dialog2.setCancelable(dialog2.cancelable);
                dialog2.setCanceledOnTouchOutside(dialog2.canceledOnTouchOutside);
                dialog2.setOnCancelListener(dialog2.onCancelListener);
                dialog2.setOnKeyListener(new DialogKeyListener(dialog2));
                View rootView = dialog2.rootView;
                int tempMaxWidth2 = dialog2.maxWidth;
                // Clamping keeps the scaled width within the screen: maxWidth 400 or -5 becomes
                // 272.
                if (tempMaxWidth2 > 375 || tempMaxWidth2 < 0) {
                    tempMaxWidth = 272;
                } else {
                    tempMaxWidth = tempMaxWidth2;
                }
                int width = 0;
                if (tempMaxWidth > 0) {
                    // The max width is given in dp of a 375dp wide design; scale it to the screen width.
                    float w = ToastUtils2.getScreenWidth(context2);
                    // With maxWidth 270 at density 3 on a 1080 px screen, the ratio is 810 / 1125
                    // = 0.72, giving 777 px.
                    width = (int) (((float) ToastUtils2.dipToPx(context2, (float) tempMaxWidth)) / ToastUtils2.dipToPx(context2, 375.0f) * w);
                }
                if (width > 0) {
                    // Width is set and height is wrap content (-2), which replaces the
                    // MATCH_PARENT values passed to the constructor.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    layoutParams.width = width;
                    layoutParams.height = -2;
                    rootView.setLayoutParams(layoutParams);
                }
            }
            return this.dialog;
        }
    }

    /**
     * Null or empty text hides the view as GONE. Otherwise it sets text and color, with typeface
     * style 1 for bold and 0 for normal.
     */
    public final void bindText(TextView textView, String text, int textColor, boolean isBold) {
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
                textView.setTextColor(textColor);
                if (isBold) {
                    textView.setTypeface(Typeface.defaultFromStyle(1));
                } else {
                    textView.setTypeface(Typeface.defaultFromStyle(0));
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works like bindText, and also attaches the click listener, but only to a button that will be
     * visible.
     */
    public final void bindButton(TextView textView, String text, int textColor, boolean isBold, View.OnClickListener listener) {
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
                textView.setTextColor(textColor);
                if (isBold) {
                    textView.setTypeface(Typeface.defaultFromStyle(1));
                } else {
                    textView.setTypeface(Typeface.defaultFromStyle(0));
                }
                textView.setOnClickListener(listener);
                return;
            }
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the layered dialog theme with isSystemBottom true.
     */
    public GaltaNorCommonDialog(@NonNull Context context) {
        this(context, R.style.CJ_Pay_Dialog_With_Layer, true);
    }

    public GaltaNorCommonDialog(@NonNull Context mContext, int themResId, boolean isSystemBottom) {
        super(mContext, themResId, isSystemBottom);
        // Confirm, cancel and single buttons share one blue; title and subtitle share one dark
        // color; the content has its own.
        int color = mContext.getResources().getColor(R.color.cj_pay_color_new_blue);
        this.singleTextColor = color;
        this.cancelTextColor = color;
        this.confirmTextColor = color;
        int color2 = mContext.getResources().getColor(R.color.cj_pay_color_black_34);
        this.subTitleColor = color2;
        this.titleColor = color2;
        this.contentColor = mContext.getResources().getColor(R.color.cj_pay_color_black_161823);
    }
}
