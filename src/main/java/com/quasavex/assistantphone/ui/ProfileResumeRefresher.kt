/*
 * Half a second after it starts, copies the login service's avatar and nickname into the header
 * and shows the edit button, but only when the page's user id equals the logged-in user's id; it
 * then reapplies the activity's view adjustments.
 */
package com.quasavex.assistantphone.ui

import android.view.View
import com.quasavex.assistantphone.databinding.ActivityForumProfileBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * After a short delay on resume, refreshes avatar and nickname when the page shows
 * the current user.
 */
internal class ProfileResumeRefresher(
    private val binding: ActivityForumProfileBinding?,
    private val activity: ForumProfileActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // delay suspends cancellably, so if the scope is cancelled within these 500 ms, nothing
        // below runs.
        delay(500)

        if (binding == null) return

        if (activity.userId == activity.loginService.userId) {
            binding.editProfileBtn.visibility = View.VISIBLE
            binding.ivUserAvatar.setImageURI(activity.loginService.avatar)
            binding.tvTitle.setText(activity.loginService.nickname)
            binding.tvUserName.setText(activity.loginService.nickname)

            activity.postViewAdjustments(binding)
        }
    }
}
