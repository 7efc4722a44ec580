/*
 * Binds a user id to the view model so fetchProfile runs later as one suspend call.
 */
package com.quasavex.assistantphone.ui.profile

internal class PicoProfileFetchCoroutine(
    private val model: PersonProfilePageViewModel,
    private val userId: String
) {
    suspend operator fun invoke() = model.fetchProfile(userId)
}
