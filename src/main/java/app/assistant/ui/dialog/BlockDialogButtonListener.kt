/*
 * Handles the two buttons of the block-user confirmation dialog. Index 0 blocks the user whose id
 * is stored under "uid" in the fragment arguments, index 1 cancels, and any other index does
 * nothing. Both paths run the matching fragment callback before dismissing the dialog.
 */
package app.assistant.ui.dialog

import androidx.lifecycle.lifecycleScope
import app.network2.ApiResult
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.picovr.design.view.dialogs.data.DialogButtonData
import com.quasavex.assistantphone.ui.dialog.ConfirmBlockUserDialogFragment
import kotlinx.coroutines.launch

class BlockDialogButtonListener(val fragment: ConfirmBlockUserDialogFragment) : Function2<Int, DialogButtonData, Unit> {


    override fun invoke(index: Int, button: DialogButtonData) {
        when (index) {
            0 -> {
                fragment.lifecycleScope.launch {
                    // A missing "uid" argument sends an empty string rather than failing here.
                    val result = fragment.viewModelFactoryLazy.value.blockUser(fragment.arguments?.getString("uid") ?: "")
                    when (result) {
                        is ApiResult.Failed -> {
                            // Toasts appear only while the fragment still has a context, that is,
                            // while it is attached.
                            if (fragment.context != null) {
                                GlobalUIManager.showToast("操作失败")
                            }
                        }
                        is ApiResult.Success -> {
                            fragment.viewModel.value.refreshProfile()
                            if (fragment.context != null) {
                                GlobalUIManager.showToast("已拉黑")
                            }
                        }
                    }
                    // Runs after both failure and success, so the caller is told either way.
                    fragment.confirmCallback()
                    fragment.dismissAllowingStateLoss()
                }
            }
            1 -> {
                fragment.cancelCallback()
                fragment.dismissAllowingStateLoss()
            }
            else -> {}
        }
    }

}
