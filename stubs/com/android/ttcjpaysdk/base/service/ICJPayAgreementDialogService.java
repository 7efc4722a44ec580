// Stand-in for the pay SDK's agreement-dialog service interface (implemented by GaltaNorAgreementDialogService).
package com.android.ttcjpaysdk.base.service;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface ICJPayAgreementDialogService extends ICJPayService {
    DialogFragment getAgreementDialog(int agreementCount, boolean isAuthMethod, Function2<TextView, Function1<String, Unit>, Unit> setAgreementView, IBtnAction btnAction);

    interface IBtnAction {
        void agree(DialogFragment dialog);

        void disagree(DialogFragment dialog);
    }
}
