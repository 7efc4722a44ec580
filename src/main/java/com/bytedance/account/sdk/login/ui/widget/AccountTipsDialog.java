/*
 * Shows a modal tips dialog with an optional title, an optional message and up to two action
 * items, all driven by one DialogParams holder. Builder writes each setting into that holder, then
 * creates the dialog, attaches the holder and shows it. On the dialog's first creation, onCreate
 * reads the holder once: it hides empty texts, reveals only the items that have text, applies
 * palette colours, and wires clicks that dismiss the dialog before calling the matching listener.
 * Because of this, setDialogParams must run before the first show, and show() then narrows the
 * window to a fixed share of the screen width.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.quasavex.assistantphone.R;

public class AccountTipsDialog extends Dialog{

    /**
     * Plain mutable holder. A null or empty text hides its view, and either listener may be null.
     */
    public static class DialogParams {
        public String title;
        public String message;
        public String positiveText;
        public String negativeText;
        public DialogInterface.OnClickListener positiveOnClickListener;
        public DialogInterface.OnClickListener negativeOnClickListener;

        public ColorPalette colorPalette;
    }

    /**
     * When this is null, onCreate leaves every view with the text and visibility the layout itself
     * gives it.
     */
    private DialogParams mDialogParams;

    /**
     * This is the constructor Builder uses, so built dialogs get the account dialog style.
     */
    public AccountTipsDialog(@NonNull Context context) {
        super(context, R.style.account_x_more_login_dialog_style);
    }

    public AccountTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * No theme id is passed here, so the platform default dialog theme applies instead of the
     * account style.
     */
    public AccountTipsDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated without a parent because setContentView attaches it once all setup
        // below is done.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.account_x_tips_dialog_content, null);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvMessage = contentView.findViewById(R.id.tv_message);
        View verticalDiv = contentView.findViewById(R.id.vertical_divider);
        View clickItemsLayout = contentView.findViewById(R.id.click_item_layout);
        TextView itemNegative = contentView.findViewById(R.id.item_negative);
        TextView itemPositive = contentView.findViewById(R.id.item_positive);
        View horizontalDiv = contentView.findViewById(R.id.horizontal_divider);

        if (mDialogParams != null) {
            // TextUtils.isEmpty treats null and "" the same, so either one removes the title from
            // the layout.
            if (TextUtils.isEmpty(mDialogParams.title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(mDialogParams.title);
            }

            if (TextUtils.isEmpty(mDialogParams.message)) {
                tvMessage.setVisibility(View.GONE);
            } else {
                tvMessage.setText(mDialogParams.message);
            }

            // if exist an item
            if (!TextUtils.isEmpty(mDialogParams.negativeText) || !TextUtils.isEmpty(mDialogParams.positiveText)) {
                // This block only ever sets VISIBLE; with both texts empty it is skipped, and the
                // divider and row keep the layout's own visibility.
                verticalDiv.setVisibility(View.VISIBLE);
                clickItemsLayout.setVisibility(View.VISIBLE);

                // if exist two items
                if (!TextUtils.isEmpty(mDialogParams.negativeText) && !TextUtils.isEmpty(mDialogParams.positiveText)) {
                    // The separator between the two items appears only when both items have text.
                    horizontalDiv.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(mDialogParams.negativeText)) {
                    itemNegative.setVisibility(View.VISIBLE);
                    itemNegative.setText(mDialogParams.negativeText);
                }

                if (!TextUtils.isEmpty(mDialogParams.positiveText)) {
                    itemPositive.setVisibility(View.VISIBLE);
                    itemPositive.setText(mDialogParams.positiveText);
                }
            }

            // The positive item gets the palette's primary colour and every other text gets the
            // main text colour; with no palette, the layout colours stay.
            ColorPalette colorPalette = mDialogParams.colorPalette;
            if (colorPalette != null) {
                tvTitle.setTextColor(colorPalette.getMainTextColor());
                tvMessage.setTextColor(colorPalette.getMainTextColor());
                itemNegative.setTextColor(colorPalette.getMainTextColor());
                itemPositive.setTextColor(colorPalette.getPrimaryColor());
            }
        }


        itemNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener runs after
                // dismissal and receives BUTTON_NEGATIVE as its which argument.
                AccountTipsDialog.this.dismiss();
                if (mDialogParams.negativeOnClickListener != null) {
                    mDialogParams.negativeOnClickListener.onClick(AccountTipsDialog.this, BUTTON_NEGATIVE);
                }
            }
        });

        itemPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the negative item: dismiss first, then report BUTTON_POSITIVE.
                AccountTipsDialog.this.dismiss();
                if (mDialogParams.positiveOnClickListener != null) {
                    mDialogParams.positiveOnClickListener.onClick(AccountTipsDialog.this, BUTTON_POSITIVE);
                }
            }
        });

        setContentView(contentView);
    }

    /**
     * Takes effect only if called before onCreate, which reads the params a single time.
     */
    public void setDialogParams(DialogParams dialogParams) {
        this.mDialogParams = dialogParams;
    }

    @Override
    public void show() {
        // The layout is set after super.show() so that it overrides the size the theme gives the
        // window. For example, a 1080 px wide screen gives (int)(1080 * 0.73) = 788 px, with the
        // height wrapping the content.
        super.show();

        Window varWin = getWindow();
        if (varWin != null) {
            varWin.setLayout((int) (CommonUtils.getScreenWidth(getContext()) * 0.73), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Every setter writes straight into one DialogParams and returns this for chaining. With the
     * two-argument constructor, the caller's own params object is the one that gets changed.
     */
    public static class Builder {
        private final DialogParams dialogParams;
        private final Context context;

        public Builder(Context context) {
            this(context, new DialogParams());
        }

        public Builder(Context context, DialogParams dialogParams) {
            this.context = context;
            this.dialogParams = dialogParams;
        }

        public Builder setColorPalette(ColorPalette colorPalette) {
            dialogParams.colorPalette = colorPalette;
            return this;
        }

        public Builder setMessage(String message) {
            dialogParams.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener onClickListener) {
            dialogParams.negativeText = text;
            dialogParams.negativeOnClickListener = onClickListener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener onClickListener) {
            dialogParams.positiveText = text;
            dialogParams.positiveOnClickListener = onClickListener;
            return this;
        }

        public Builder setTitle(String title) {
            dialogParams.title = title;
            return this;
        }

        /**
         * Each call builds a new dialog, but all of them share this builder's single params
         * object.
         */
        public AccountTipsDialog show() {
            AccountTipsDialog accountTipsDialog = new AccountTipsDialog(context);
            accountTipsDialog.setDialogParams(dialogParams);
            accountTipsDialog.show();
            return accountTipsDialog;
        }
    }

}
