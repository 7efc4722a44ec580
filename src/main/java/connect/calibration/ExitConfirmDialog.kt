/*
 * Confirmation dialog for leaving: its positive action dismisses the view model's dialog and then
 * finishes the main activity.
 */
package connect.calibration

import com.quasavex.mrc.business.bean.TipConfirm
import com.quasavex.mrc.business.ui.viewmodel.MainVM

class ExitConfirmDialog(
    private val vm: MainVM,
    message: String,
    title: String,
    negativeText: String
) : TipConfirm(title, message, "", negativeText) {

    override fun onPositive() {
        vm.confirmDialog?.dismissAllowingStateLoss()
        vm.mainActivity.finish()
    }
}
