package com.quasavex.assistantphone.widget;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quasavex.assistantphone.bean.AppDetailData;
import com.quasavex.assistantphone.net.callback.PayCallback;
import com.quasavex.assistantphone.store.PurchaseHelper;

/** Asks to buy one store app (its name and price); OK places the order and the result goes to the callback. */
public class PayDialog extends AlertDialog {
    public PayDialog(final Context context, int themeResId, final AppDetailData data, final PayCallback callback) {
        super(context, themeResId);
        setTitle(data.name);
        setMessage(data.price);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PurchaseHelper.purchase(context, data, callback);
            }
        });
    }
}
