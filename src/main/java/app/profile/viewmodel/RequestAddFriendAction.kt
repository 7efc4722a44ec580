/*
 * Sends a request-add-friend event carrying the view model's current user profile, which may be
 * null.
 */
package app.profile.viewmodel

import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel

class RequestAddFriendAction(private val model: PersonProfilePageViewModel) {

    suspend operator fun invoke() {
        val userProfile = model.getUiState().userProfile
        model.sendEvent(PersonProfilePageViewModel.UiEvent.RequestAddFriend(userProfile))
    }
}
