package com.quasavex.assistantphone.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the UI events of the profile view model and handles them with [ProfileStateCollector].
 */
internal class ProfileStateObserver(
    private val activity: ForumProfileActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Collection suspends until the scope is cancelled; a new collector is made per call, so
        // no state carries between collections.
        activity.viewModel.events.collect(ProfileStateCollector(activity))
    }
}
