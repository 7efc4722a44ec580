package com.quasavex.assistantphone.ui

import app.profile.viewmodel.ProfileBindingHolder
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the profile UI state of the view model and renders it with [ProfileHeaderCollector].
 */
internal class ProfileRenderObserver(
    private val activity: ForumProfileActivity,
    private val personalPageUiRenderer: ProfileBindingHolder,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each emitted state is rendered in full, so every view is set on each state rather than
        // patched.
        activity.viewModel.uiState.collect(ProfileHeaderCollector(personalPageUiRenderer))
    }
}
