/*
 * Routes clicks in the profile more-menu by comparing the clicked button's text with the texts of
 * the report, block and cancel buttons. The index is ignored, and text that matches none of them
 * does nothing. Report opens a report page for the profile's user. Block either unblocks right
 * away or asks for confirmation first. Cancel only closes the menu.
 */
package app.assistant.ui.dialog

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.network2.ApiResult
import app.url.config.UrlConfigUtil
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.picovr.design.view.dialogs.data.DialogButtonData
import com.quasavex.assistantphone.ui.dialog.ConfirmBlockUserDialogFragment
import com.quasavex.assistantphone.ui.dialog.PersonProfileMoreMenuDialog
import kotlinx.coroutines.launch

class MoreMenuItemClickListener(
    val reportButton: DialogButtonData,
    val dialog: PersonProfileMoreMenuDialog,
    val blockButton: DialogButtonData,
    val cancelButton: DialogButtonData
) : Function2<Int, DialogButtonData, Unit> {

    override fun invoke(index: Int, data: DialogButtonData) {
        // Branches are tried in order, so if two buttons share the same text, the earlier branch
        // wins.
        when (data.text) {
            reportButton.text -> {
                val userId = PersonProfileMoreMenuDialog.getUserId(dialog)
                val configUrl = UrlConfigUtil.getAppUrl("forum_user_report")
                // Fall back to the built-in report page while the config still holds the default placeholder
                val reportUrl = if (configUrl == "https://h5.vendor.example/update")
                    "https://forum.vendor.example/hybrid/report?app_key=3&item_id={user_id}&item_type=1&show_loading=1"
                else configUrl
                // Every "{user_id}" placeholder is replaced with the user id, matching
                // case-insensitively, and then the menu closes.
                dialog.uriService.handleSchema(dialog.requireActivity(), reportUrl.replace("{user_id}", userId, true))
                dialog.dismissAllowingStateLoss()
            }
            blockButton.text -> {
                // Missing arguments and a false flag both take the block path below.
                if (dialog.arguments?.getBoolean("isBlockByMe") == true) {
                    // Unblocking closes the menu after the request whatever the result, and shows
                    // toasts only while the dialog is still attached.
                    dialog.lifecycleScope.launch {
                        val result = dialog.viewModelFactoryLazy.value.unblockUser(PersonProfileMoreMenuDialog.getUserId(dialog))
                        when (result) {
                            is ApiResult.Failed -> {
                                if (dialog.context != null) {
                                    GlobalUIManager.showToast("操作失败")
                                }
                            }
                            is ApiResult.Success -> {
                                dialog.viewModel.value.refreshProfile()
                                if (dialog.context != null) {
                                    GlobalUIManager.showToast("已解除拉黑")
                                }
                            }
                        }
                        dialog.dismissAllowingStateLoss()
                    }
                } else {
                    // The confirmation fragment gets the uid under the "uid" key that
                    // BlockDialogButtonListener reads. Both of its callbacks close this menu, so
                    // the menu stays open until the user confirms or cancels.
                    val supportFragmentManager = dialog.requireActivity().supportFragmentManager
                    val uid = PersonProfileMoreMenuDialog.getUserId(dialog)
                    ConfirmBlockUserDialogFragment().also { fragment ->
                        fragment.arguments = bundleOf("uid" to uid)
                        fragment.confirmCallback = MoreMenuConfirmAction(dialog)
                        fragment.cancelCallback = MoreMenuCancelAction(dialog)
                    }.show(supportFragmentManager, "ConfirmBlockUserDialogFragment_$uid")
                }

            }
            cancelButton.text -> {
                dialog.dismissAllowingStateLoss()
            }
            else -> {}
        }
    }

}
