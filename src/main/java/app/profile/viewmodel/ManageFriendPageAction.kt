/*
 * Reads the user profile, which may be null, from the view model's current UI state and sends a
 * manage-friend-page event carrying it.
 */
package app.profile.viewmodel

import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel

class ManageFriendPageAction(private val model: PersonProfilePageViewModel) {

    suspend operator fun invoke() {
        val userProfile = model.getUiState().userProfile
        model.sendEvent(PersonProfilePageViewModel.UiEvent.ManageFriendPage(userProfile))
    }
}
