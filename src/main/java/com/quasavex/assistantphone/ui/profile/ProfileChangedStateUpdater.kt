/*
 * Reducer for OnUserProfileChanged events that replaces userProfile in UiState with the event's
 * profile.
 */
package com.quasavex.assistantphone.ui.profile

import com.bytedance.quasavex.apilayer.user.PicoUserEvent

internal class ProfileChangedStateUpdater(private val event: PicoUserEvent)
    : (PersonProfilePageViewModel.UiState) -> PersonProfilePageViewModel.UiState {
    override fun invoke(state: PersonProfilePageViewModel.UiState): PersonProfilePageViewModel.UiState {
        // This cast throws for any event type other than OnUserProfileChanged.
        val data = (event as PicoUserEvent.OnUserProfileChanged).data
        return state.copy(
            userProfile =
            if (data.relationInfo == null) {
                // keep the relation info already known when the update carries none
                data.copy(relationInfo = state.userProfile?.relationInfo)
            } else {
                data
            }
        )
    }
}
