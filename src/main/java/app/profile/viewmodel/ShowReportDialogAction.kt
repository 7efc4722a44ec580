/*
 * Sends a show-report-dialog event with the account id and blocked flag, each read separately from
 * the view model's current UI state.
 */
package app.profile.viewmodel

import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel

class ShowReportDialogAction(private val model: PersonProfilePageViewModel) {

    suspend operator fun invoke() {
        model.sendEvent(
            PersonProfilePageViewModel.UiEvent.ShowReportDialog(
                model.getUiState().accountId,
                model.getUiState().isBlocked
            )
        )
    }
}
