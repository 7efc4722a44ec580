/*
 * Invoking it sends the view model's dismiss event and does nothing else.
 */
package app.profile.viewmodel

import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel

class ShowMyShareCodeAction(private val model: PersonProfilePageViewModel) {

    operator suspend fun invoke() {
        model.sendEvent(PersonProfilePageViewModel.UiEvent.Dismiss)
    }
}
