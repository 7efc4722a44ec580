/*
 * Reducer that copies the profile UiState with userApplicationStatus replaced by an
 * OnUserApplicationStatusChanged event's data, keeping all other fields; any other event type
 * throws on the cast.
 */
package com.quasavex.assistantphone.ui.profile

import com.bytedance.quasavex.apilayer.user.PicoUserEvent

internal class ApplicationStatusChangedStateUpdater(
    private val event: PicoUserEvent
) : (PersonProfilePageViewModel.UiState) -> PersonProfilePageViewModel.UiState {
    override fun invoke(state: PersonProfilePageViewModel.UiState): PersonProfilePageViewModel.UiState {
        return state.copy(
            userApplicationStatus =
            (event as PicoUserEvent.OnUserApplicationStatusChanged).data
        )
    }
}
