/*
 * Replaces the view model's UI state with a copy whose org state holds the given name, id and tick
 * color, leaving every other field as it was.
 */
package app.profile.viewmodel

import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel

class GetOrgDataAction(
    private val model: PersonProfilePageViewModel,
    private val orgName: String,
    private val orgId: String,
    private val tickColor: String
) {

    suspend operator fun invoke() {
        model.uiState.value = model.getUiState().copy(
            orgState = PersonProfilePageViewModel.UiState.OrgState(orgName, orgId, tickColor)
        )
    }
}
