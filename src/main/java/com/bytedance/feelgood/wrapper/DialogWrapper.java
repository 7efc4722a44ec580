/*
 * Abstract Dialog base that adds one hook, resetCurrentSurveyResult, for subclasses to implement;
 * its constructors pass their arguments straight to the matching Dialog constructors.
 */
package com.bytedance.feelgood.wrapper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public abstract class DialogWrapper extends Dialog {

    public abstract void resetCurrentSurveyResult(boolean isFinalPage);

    public DialogWrapper(Context context, boolean z, DialogInterface.OnCancelListener onCancelListener) {
        super(context, z, onCancelListener);
    }

    public DialogWrapper(Context context, int i) {
        super(context, i);
    }

    public DialogWrapper(Context context) {
        super(context);
    }
}
