package com.quasavex.assistantphone.widget;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quasavex.assistantphone.base.interfaces.DialogListener;

/**
 * Two-button confirm dialog of the event lists: a title, an OK and a cancel button with their colors; the choice goes
 * to the {@link DialogListener} given to {@link #show}.
 */
public class NormalDialog {
    private final Context context;
    private String title;
    private String ok;
    private String cancel;
    private Integer okColor;
    private Integer cancelColor;

    public NormalDialog(Context context) {
        this.context = context;
    }

    public NormalDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog setOk(String ok) {
        this.ok = ok;
        return this;
    }

    public NormalDialog setCancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public NormalDialog setOkColor(int color) {
        okColor = color;
        return this;
    }

    public NormalDialog setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public AlertDialog show(final DialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(ok, (d, which) -> listener.confirm())
                .setNegativeButton(cancel, (d, which) -> listener.cancel())
                .show();
        if (okColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(okColor);
        }
        if (cancelColor != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        }
        return dialog;
    }
}
