/*
 * Sends a go-chat event for the account id held in the view model's UI state at the time of the
 * call.
 */
package app.profile.viewmodel

import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel

class SendMessageAction(private val model: PersonProfilePageViewModel) {

    suspend operator fun invoke() {
        val currentAccountId = model.getUiState().accountId

        model.sendEvent(PersonProfilePageViewModel.UiEvent.GoChat(currentAccountId))
    }
}
