/*
 * Binds a user id so the view model's fetchApplicationStatus runs as a single suspend call.
 */
package com.quasavex.assistantphone.ui.profile

internal class UserApplicationStatusFetchCoroutine(
    private val model: PersonProfilePageViewModel,
    private val userId: String
) {
    suspend operator fun invoke() = model.fetchApplicationStatus(userId)
}
