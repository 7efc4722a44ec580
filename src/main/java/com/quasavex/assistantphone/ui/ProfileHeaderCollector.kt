/*
 * Renders each profile UI state from the view model onto the header views: avatar, name, status,
 * gender, friend buttons, remark, block row, organisation label and the edit or more button. Each
 * section sets visibility on both of its branches, so every emission fully replaces what the
 * previous one showed. Login is read from two sources: the shared user session for the friend
 * buttons and remark, and the login service for the edit icon.
 */
package com.quasavex.assistantphone.ui

import android.view.View
import app.profile.viewmodel.ProfileBindingHolder
import app.core2.UserSession
import app.alog.report.CommonUtils2
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.apilayer.user.data.Gender
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Renders each profile UI state into the profile header views.
 */
internal class ProfileHeaderCollector(
    private val binding: ProfileBindingHolder,
) : FlowCollector<PersonProfilePageViewModel.UiState> {

    override suspend fun emit(value: PersonProfilePageViewModel.UiState) {
        val state = value
        val viewBinding = binding.binding

        // -- avatar: profile avatar, else the forum user's avatar ----
        val avatarUrl = state.userProfile?.avatar ?: state.forumUser?.avatar?.url ?: ""
        // When neither the profile nor the forum user has an avatar, an empty string is passed
        // rather than null.
        viewBinding.ivUserAvatar.setImageURI(avatarUrl)

        // -- name ----
        viewBinding.tvUserName.setText(state.displayName)
        viewBinding.tvTitle.setText(state.displayName)

        // -- status ----
        if (state.isBoeOrg) {
            viewBinding.userStatus.visibility = View.GONE
            // The status is cleared as well as hidden, so the hidden view keeps no application
            // status from an earlier state.
            viewBinding.userStatus.status = null
        } else {
            viewBinding.userStatus.visibility = View.VISIBLE
            viewBinding.userStatus.status = state.userApplicationStatus
        }

        // -- gender ----
        if (state.isBoeOrg) {
            viewBinding.ivUserGender.visibility = View.GONE
        } else {
            // Without a loaded profile, the gender falls back to Gender.Undefined and goes through
            // the same ordinal match; any ordinal other than 1 or 2 hides the icon.
            val gender = state.userProfile?.gender ?: Gender.Undefined
            // ordinal 1 shows the boy icon, ordinal 2 the girl icon
            val genderIcon = when (gender.ordinal) {
                1 -> R.drawable.ic_gender_boy
                2 -> R.drawable.ic_gender_girl
                else -> null
            }
            if (genderIcon != null) {
                viewBinding.ivUserGender.setImageResource(genderIcon)
                viewBinding.ivUserGender.visibility = View.VISIBLE
            } else {
                viewBinding.ivUserGender.visibility = View.GONE
            }
        }

        // -- friend operation buttons ----
        val accountState = UserSession.UserSessionHolder.INSTANCE
        // The whole row is hidden if any one of these holds: no logged-in session, no profile yet,
        // an org page, or a blocked user.
        if (!accountState.isLoggedIn || state.userProfile == null || state.isBoeOrg || state.isBlocked) {
            viewBinding.llFriendsOperationButtons.visibility = View.GONE
        } else {
            val isMyself = state.isMyself
            val isMyFriend = state.isMyFriend

            viewBinding.llFriendsOperationButtons.visibility = View.VISIBLE
            // Worked cases: on your own page, send message and share code show; for a friend, only
            // send message shows; for anyone else, only add friend shows.
            viewBinding.btnAddFriend.visibility = if (!isMyself && !isMyFriend) View.VISIBLE else View.GONE
            viewBinding.btnSendMessage.visibility = if (isMyFriend || isMyself) View.VISIBLE else View.GONE
            viewBinding.btnShareFriendCode.visibility = if (isMyself) View.VISIBLE else View.GONE
        }

        // -- remark: shown only when it is not blank ----
        if (!accountState.isLoggedIn || state.isBoeOrg) {
            viewBinding.tvRemarkName.visibility = View.GONE
            viewBinding.tvRemarkNamePrefix.visibility = View.GONE
            viewBinding.dividerAfterRemark.visibility = View.GONE
        } else {
            val remark = state.remark
            // isNullOrBlank means a remark of only spaces also hides the prefix, the name and the
            // divider, although the text is still written into the hidden view.
            val hasRemark = !remark.isNullOrBlank()
            val v = if (hasRemark) View.VISIBLE else View.GONE
            viewBinding.tvRemarkName.visibility = v
            viewBinding.tvRemarkNamePrefix.visibility = v
            viewBinding.tvRemarkName.setText(remark)
            viewBinding.dividerAfterRemark.visibility = v
        }

        // -- blocked indicator ----
        viewBinding.llBlockUser.visibility = if (state.isBlocked) View.VISIBLE else View.GONE
        // The label text is set on every emission, whether or not the row is visible.
        viewBinding.tvBlockUser.setText("已添加至黑名单")

        // -- org label ----
        val orgState = state.orgState
        val tickColor = orgState.tickColor
        // isEmpty, not isBlank, decides here, so a name made only of spaces still shows the row;
        // the tick colour is applied only when the row is shown.
        if (orgState.orgName.isEmpty()) {
            viewBinding.llOrgInfo.visibility = View.GONE
        } else {
            viewBinding.llOrgInfo.visibility = View.VISIBLE
            viewBinding.tvOrgName.setText(state.orgState.orgName)
            CommonUtils2.applyBackgroundColor(viewBinding.ivOrgTick, tickColor)
        }

        // -- more/edit button: edit icon only for the logged-in user's own page ----
        viewBinding.editProfileBtn.visibility = View.VISIBLE

        val loginService = ServiceManager.getService(IServiceLogin::class.java)
        // A missing login service counts as logged out, because the null result makes the
        // comparison false, so the more icon shows even when isMyself is true.
        val isLoggedIn = loginService?.isUserLogin == true
        viewBinding.editProfileBtn.setImageResource(
            if (isLoggedIn && state.isMyself) {
                R.drawable.ic_profile_edit
            } else {
                R.drawable.ic_app_profile_page_more
            }
        )
    }
}
