/*
 * Shows a confirmation bottom sheet for blocking a user. Once the view binding is created, it
 * opens a sheet on the host activity with a description subtitle, a red-light block button and a
 * taller cancel button. Dismiss and click handling go to two action objects, and each one receives
 * this fragment. The confirm and cancel callbacks start as no-op lambdas that callers may replace.
 */
package com.quasavex.assistantphone.ui.dialog

import androidx.lifecycle.ViewModelProvider
import com.bytedance.picovr.design.view.buttons.Size
import com.bytedance.quasavex.design.view.dialogs.DialogHelper
import com.bytedance.picovr.design.view.dialogs.base.DialogTheme
import com.bytedance.picovr.design.view.dialogs.data.DialogButtonData
import com.quasavex.assistant.friend.network.FriendApiService
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.databinding.DialogFragmentEmptyShellForLegacyBinding
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel
import app.assistant.ui.dialog.BlockDialogButtonListener
import app.assistant.ui.dialog.BlockDialogDismissAction
import app.media.util.ServiceFactory
import app.profile.viewmodel.PersonalPageUseCase
import app.network2.ApiInvoker as ApiCallWrapper
import app.network2.ServiceFactory as ApiFactory
import app.network2.ApiRegistry

class ConfirmBlockUserDialogFragment: LegacyBottomSheetShell() {

    /**
     * This is activity-scoped, so it returns the same PersonProfilePageViewModel instance as other
     * lookups made on that activity. requireActivity throws if the first read happens while the
     * fragment is detached.
     */
    val viewModel = lazy { ViewModelProvider(requireActivity())[PersonProfilePageViewModel::class.java] }

    var confirmCallback: () -> Unit = {
    }

    var cancelCallback: () -> Unit = {
    }

    /**
     * Because this is lazy, the IllegalArgumentException for an unregistered FriendApiService is
     * thrown only on the first value read, not when the fragment is constructed.
     */
    val viewModelFactoryLazy = lazy {
        // Looks up the registered friend API definition before wrapping the created service
        val friendApi = ApiRegistry.findApiDefine(FriendApiService::class.java)
            ?: throw IllegalArgumentException("no api defined for " + FriendApiService::class.java)
        PersonalPageUseCase(ServiceFactory.getBbsService(), ApiCallWrapper(ApiFactory.create<FriendApiService>(friendApi)))
    }
    override fun onViewBindingCreated(viewBinding: DialogFragmentEmptyShellForLegacyBinding) {
        val content = getString(R.string.dialog_desc_confirm_block_user)
        val blockUser = DialogButtonData(getString(R.string.more_options_block_user), DialogTheme.RedLight)
        // Only the cancel button gets Size.Higher, so its size differs from the block button's.
        val cancel = DialogButtonData(getString(R.string.cancel), DialogTheme.Light, Size.Higher)
        val buttons = listOf(blockUser, cancel)
        DialogHelper.showBottomSheet(
            requireActivity(),
            subtitle = content,
            buttons = buttons,
            onDismiss = BlockDialogDismissAction(this),
            onButtonClick = BlockDialogButtonListener(this)
        )
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
