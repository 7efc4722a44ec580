package pay.sdk.core.base.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.quasavex.assistantphone.R;

import app.counter.bean.ButtonInfo;

/**
 * What a cashier dialog shows: title, text and up to three buttons (left, right, or one single
 * button), with their colours and actions; build() makes the dialog.
 */
public class CommonDialogBuilder {
    public Activity activity;
    public String title = "";
    public int titleColor;
    public String subTitle = "";
    public String content = "";
    public String leftText = "";
    public String rightText = "";
    public String singleText = "";
    public View.OnClickListener leftListener;
    public View.OnClickListener rightListener;
    public View.OnClickListener singleListener;
    public int leftColor;
    public int rightColor;
    public int singleColor;
    public boolean leftBold;
    public boolean rightBold;
    public boolean singleBold;
    /** Width in dp of a 375dp wide design; 0 keeps the default. */
    public int width;
    public int height;
    /** The error code the dialog answers (the page reports it). */
    public String errorCode = "";
    public boolean showCloseButton = false;
    public int themeResId = R.style.CJ_Pay_Dialog_With_Layer;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = false;

    public CommonDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public CommonDialogBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** Takes the dialog's texts from a server button info: two buttons for type "2", else one. */
    public CommonDialogBuilder setButtonInfo(ButtonInfo info) {
        if (info == null) {
            return this;
        }
        title = TextUtils.isEmpty(info.main_title) ? info.page_desc : info.main_title;
        content = TextUtils.isEmpty(info.main_title) ? "" : info.page_desc;
        if ("2".equals(info.button_type)) {
            leftText = info.left_button_desc;
            rightText = info.right_button_desc;
        } else {
            singleText = info.button_desc;
        }
        return this;
    }

    /** The dialog, or null without an activity to show it in. */
    public GaltaNorCommonDialog build() {
        if (activity == null) {
            return null;
        }
        GaltaNorCommonDialog.Builder builder = new GaltaNorCommonDialog.Builder(activity, themeResId);
        GaltaNorCommonDialog dialog = builder.dialog;
        dialog.titleText = title;
        if (titleColor != 0) {
            dialog.titleColor = titleColor;
        }
        dialog.titleBold = true;
        dialog.subTitleText = subTitle;
        dialog.contentText = content;
        dialog.cancelText = leftText;
        dialog.cancelClickListener = leftListener;
        dialog.cancelBold = leftBold;
        dialog.confirmText = rightText;
        dialog.confirmClickListener = rightListener;
        dialog.confirmBold = rightBold;
        dialog.singleText = singleText;
        dialog.singleClickListener = singleListener;
        dialog.singleBold = singleBold;
        if (leftColor != 0) {
            dialog.cancelTextColor = leftColor;
        }
        if (rightColor != 0) {
            dialog.confirmTextColor = rightColor;
        }
        if (singleColor != 0) {
            dialog.singleTextColor = singleColor;
        }
        if (width > 0) {
            dialog.maxWidth = width;
        }
        dialog.cancelable = cancelable;
        dialog.canceledOnTouchOutside = canceledOnTouchOutside;
        return builder.build();
    }
}
