/*
 * Shows the outcome of an admin menu action on a forum item. On success it picks a short toast by
 * the action's ordinal; on failure it shows one generic snackbar. Java callers see these functions
 * under the AdminToastHelper class name.
 */
@file:JvmName("AdminToastHelper")

package app.forum.postaction

import android.content.Context
import android.widget.Toast
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.bean.forum.BeanAction
import app.utils.showToastSafe

fun showResultToast(context: Context, action: BeanAction.Action, result: Boolean) {
    if (result) {
        // Matching is by ordinal, so reordering BeanAction.Action changes which message appears.
        // Ordinals 0 to 9 and 11 have messages, and any other ordinal shows nothing.
        when (action.ordinal) {
            0 -> showToastSafe(context, R.string.forum_admin_menu_recommend_toast_success, Toast.LENGTH_SHORT)
            1 -> showToastSafe(context, R.string.forum_admin_menu_cancel_recommend_toast_success, Toast.LENGTH_SHORT)
            2 -> showToastSafe(context, R.string.forum_admin_menu_ontop_toast_success, Toast.LENGTH_SHORT)
            3 -> showToastSafe(context, R.string.forum_admin_menu_cancel_ontop_toast_success, Toast.LENGTH_SHORT)
            4 -> showToastSafe(context, R.string.forum_admin_menu_essence_toast_success, Toast.LENGTH_SHORT)
            5 ->showToastSafe(context, R.string.forum_admin_menu_cancel_essence_toast_success, Toast.LENGTH_SHORT)
            6 -> showToastSafe(context, R.string.forum_admin_menu_delete_toast_success, Toast.LENGTH_SHORT)
            7 -> showToastSafe(context, R.string.forum_admin_menu_cancel_delete_toast_success, Toast.LENGTH_SHORT)
            8 -> showToastSafe(context, R.string.forum_admin_menu_see_only_self_toast_success, Toast.LENGTH_SHORT)
            9 -> showToastSafe(context, R.string.forum_admin_menu_cancel_see_only_self_toast_success, Toast.LENGTH_SHORT)
            11 -> showToastSafe(context, R.string.forum_toolbar_menu_mask_toast_success, Toast.LENGTH_SHORT)
            else -> {
            }
        }
    } else {
        // Failure ignores the action, so every failed action shows the same message.
        GlobalUIManager.showSnackbar(context.getString(R.string.forum_admin_menu_toast_fail))
    }
}
