/*
 * Toggles loading as a deferred call: invoking it shows an empty-text loading dialog on the
 * presenter's context if show is true, and otherwise cancels loading.
 */
package app.bindcard.presenter

import pay.ui.dialog.LoadingDialogManager

class ShowLoadingFunction(presenter2: BankCardListPresenter, show: Boolean) :
    Function0<Unit> {
    private val presenter = presenter2
    private val show = show

    override fun invoke() {
        if (show) {
            LoadingDialogManager.showTextLoading(presenter.context, "")
        } else {
            LoadingDialogManager.cancelLoading()
        }
    }
}
