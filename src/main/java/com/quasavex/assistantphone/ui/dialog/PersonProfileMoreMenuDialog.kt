/*
 * Shows the more-options menu for a person's profile as a bottom sheet with report, block or
 * unblock, and cancel buttons. The block entry appears only when a user is logged in, and its
 * label changes to unblock when the isBlockByMe argument is true. Clicks go to a listener built
 * from all three button objects plus this fragment, and dismissal goes to a separate action
 * object. The companion's getUserId reads the userId argument from a given dialog instance.
 */
package com.quasavex.assistantphone.ui.dialog

import androidx.lifecycle.ViewModelProvider
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.apilayer.router.IUriService
import com.bytedance.picovr.design.view.buttons.Size
import com.bytedance.quasavex.design.view.dialogs.DialogHelper
import com.bytedance.picovr.design.view.dialogs.base.DialogTheme
import com.bytedance.picovr.design.view.dialogs.data.DialogButtonData
import com.quasavex.assistant.friend.network.FriendApiService
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.databinding.DialogFragmentEmptyShellForLegacyBinding
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel
import app.assistant.ui.dialog.MoreMenuDismissAction
import app.assistant.ui.dialog.MoreMenuItemClickListener
import app.media.util.ServiceFactory
import app.profile.viewmodel.PersonalPageUseCase
import app.network2.ApiInvoker as ApiCallWrapper
import app.network2.ServiceFactory as ApiFactory
import app.network2.ApiRegistry

class PersonProfileMoreMenuDialog : LegacyBottomSheetShell() {

    /**
     * This is resolved when the fragment object is constructed, not when the sheet is shown.
     */
    val uriService: IUriService = ServiceManager.getService(IUriService::class.java)

    val viewModel = lazy { ViewModelProvider(requireActivity())[PersonProfilePageViewModel::class.java] }
    /**
     * Throws IllegalArgumentException on the first value read if FriendApiService has no
     * registered definition.
     */
    val viewModelFactoryLazy = lazy {
        // Looks up the registered friend API definition before wrapping the created service
        val friendApi = ApiRegistry.findApiDefine(FriendApiService::class.java)
            ?: throw IllegalArgumentException("no api defined for " + FriendApiService::class.java)
        PersonalPageUseCase(ServiceFactory.getBbsService(), ApiCallWrapper(ApiFactory.create<FriendApiService>(friendApi)))
    }
    override fun onViewBindingCreated(viewBinding: DialogFragmentEmptyShellForLegacyBinding) {

        val report = DialogButtonData(text = getString(R.string.article_complain), DialogTheme.Light)
        val block = DialogButtonData(
            text = getString(
                if (arguments?.getBoolean("isBlockByMe") == true) R.string.more_options_unblock_user else R.string.more_options_block_user
            ),
            theme = DialogTheme.Light,
        )
        val cancel = DialogButtonData(text = getString(R.string.cancel), DialogTheme.Light, Size.Higher)
        // Login is checked each time the binding is created. The listener below still receives the
        // block button even when it is left out of this list.
        val itemButtons: List<DialogButtonData> = if (ServiceManager.getService(IServiceLogin::class.java).isUserLogin) {

            listOf(report, block, cancel)
        } else {

            listOf(report, cancel)
        }

        DialogHelper.showBottomSheet(
            requireActivity(),
            buttons = itemButtons,
            onDismiss = MoreMenuDismissAction(this),
            onButtonClick = MoreMenuItemClickListener(report, this, block, cancel)
        )
    }

    companion object {

        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun getUserId(dialog: PersonProfileMoreMenuDialog): String {
            // Returns an empty string when the arguments or the userId key are absent.
            return dialog.arguments?.getString("userId") ?: ""
        }
    }
}
