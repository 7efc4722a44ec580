/*
 * Binds a user id and asks the view model's use case for that user's growth data.
 */
package com.quasavex.assistantphone.ui.profile

internal class UserGrowthFetchCoroutine(private val model: PersonProfilePageViewModel, private val userId: String) {
    suspend operator fun invoke() = model.personalPageUseCase.fetchUserGrowth(userId)
}
