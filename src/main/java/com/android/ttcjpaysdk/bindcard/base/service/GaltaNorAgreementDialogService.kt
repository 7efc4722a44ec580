/*
 * Builds the bind-card agreement dialog. It picks a scene from the agreement count and the auth
 * flag, and picks an agreement source from an A/B test value. It stores both on the dialog's
 * companion, then creates the dialog and forwards its agree and disagree callbacks to the caller's
 * button action.
 */
package com.android.ttcjpaysdk.bindcard.base.service

import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.android.ttcjpaysdk.base.service.ICJPayAgreementDialogService
import com.android.ttcjpaysdk.base.service.annotation.CJPayService
import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorAgreementDialog

import app.experiment.ABTestManager
import pay.sdk.core.bindcard.base.agreement.AgreementSource

@CJPayService
class GaltaNorAgreementDialogService : ICJPayAgreementDialogService {

    override fun getPackageName(): String {
        return "com.android.ttcjpaysdk.bindcard.base"
    }

    /**
     * Agreement counts of 0 or 1 (or below) fall through to the single-agreement scene; for
     * example, a count of 2 with isAuthMethod false gives TWO_AGREEMENTS_CONTINUE.
     */
    override fun getAgreementDialog(
        agreementCount: Int,
        isAuthMethod: Boolean,
        setAgreementView: (agreementTextView: TextView, clickCallback: (String) -> Unit) -> Unit,
        btnAction: ICJPayAgreementDialogService.IBtnAction
    ): DialogFragment? {
        // Only the exact string "1" selects AUTH_DENOISE; any other value selects AUTH.
        val denoiseValue = ABTestManager.authDenoise.getValue(true)
        // setScene and setAgreementSource must run before create, because create copies the
        // companion's current scene and source into the new dialog.
        return GaltaNorAgreementDialog.setScene(
            when {
                isAuthMethod && agreementCount > 1 -> GaltaNorAgreementDialog.AgreementScene.TWO_AGREEMENTS_AUTH
                isAuthMethod.not() && agreementCount > 1 -> GaltaNorAgreementDialog.AgreementScene.TWO_AGREEMENTS_CONTINUE
                else -> GaltaNorAgreementDialog.AgreementScene.AN_AGREEMENT
            }
        ).setAgreementSource(
            if ("1" == denoiseValue)
                AgreementSource.Type.AUTH_DENOISE
            else
                AgreementSource.Type.AUTH
        ).create(
            setAgreementView,
            object : GaltaNorAgreementDialog.AgreementActionListener {
                override fun onDisagree(dialog: GaltaNorAgreementDialog) {
                    btnAction.disagree(dialog)
                }

                override fun onAgree(dialog: GaltaNorAgreementDialog) {
                    btnAction.agree(dialog)
                }
            }
        )
    }
}
