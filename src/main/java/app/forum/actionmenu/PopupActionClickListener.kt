/*
 * Handles a tap on one row of the post detail admin popup menu. It looks up the row's action by
 * position, then either runs it straight away through the activity or first shows a confirmation
 * dialog. The dialog is used for the reverting, deleting and hiding actions, and its confirm
 * button runs an ArticleActionCallback. The adapter's listener must be a MoreActionListener, which
 * supplies the activity, the popup menu and the content item; any other type makes the cast throw.
 * Admin actions and ordinary user actions get differently worded dialogs and different confirm
 * adapters.
 */
package app.forum.actionmenu

import android.view.View
import com.bytedance.quasavex.design.view.dialogs.DialogHelper
import com.quasavex.assistant.forum.widget.PostDetailMoreActionPopupMenu
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.bean.forum.BeanAction
import app.forum.callbacks.ArticleActionCallback
import app.forum.callbacks.MoreActionListener
import app.forum.listeners.dialog.ConfirmAdapter
import app.forum.listeners.dialog.ConfirmCallbackAdapter

class PopupActionClickListener(
    val adapter: PostDetailMoreActionPopupMenu.AdminActionAdapter, val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A null listener makes the tap do nothing at all.
        adapter.listener?.let {
            // position is fixed when this listener is created, so it must still be a valid index
            // into actions when the tap arrives.
            val action = adapter.actions[position]
            val moreActionListener = it as MoreActionListener
            val activity = moreActionListener.activity
            val popupWindow = moreActionListener.popupMenu
            val contentItem = moreActionListener.item
            popupWindow.d(true)
            // Nothing is shown or run once the activity is finishing or destroyed, so no dialog is
            // attached to a window that is going away.
            if (!activity.isFinishing && !activity.isDestroyed) {
                val type = action.type
                // Reverting and deleting actions ask for confirmation first
                if (type == BeanAction.Action.UnRecommend || type == BeanAction.Action.UnGood
                    || type == BeanAction.Action.UnTop || type == BeanAction.Action.Delete
                    || type == BeanAction.Action.UnDelete || type == BeanAction.Action.Hide
                    || type == BeanAction.Action.UnHide
                ) {
                    // The same callback backs both dialog variants and runs only when the user
                    // confirms.
                    val onConfirm = ArticleActionCallback(activity, action, contentItem)
                    val applicationContext = activity.applicationContext
                    // The title is passed only to the non-admin dialog; the admin dialog below is
                    // called without it.
                    val title = if (action.type == BeanAction.Action.Delete) {
                        applicationContext.getString(R.string.forum_toolbar_menu_delete_popup_title)
                    } else {
                        applicationContext.getString(R.string.admin_dialog_else)
                    }
                    if (action.isAdmin) {
                        val adminContext = activity.applicationContext
                        // Text is chosen by enum ordinal, not by constant, so reordering
                        // BeanAction.Action changes which message each action shows. For example,
                        // ordinal 7 selects forum_admin_menu_cancel_delete_popup_content, and any
                        // ordinal without a branch falls back to admin_dialog_else.
                        val content = when (action.type.ordinal) {
                            1 -> adminContext.getString(R.string.forum_admin_menu_cancel_recommend_popup_content)
                            3 -> adminContext.getString(R.string.forum_admin_menu_cancel_ontop_popup_content)
                            5 -> adminContext.getString(R.string.forum_admin_menu_cancel_essence_popup_content)
                            6 -> adminContext.getString(R.string.forum_admin_menu_delete_popup_content)
                            7 -> adminContext.getString(R.string.forum_admin_menu_cancel_delete_popup_content)
                            8 -> adminContext.getString(R.string.forum_admin_menu_see_only_self_popup_content)
                            9 -> adminContext.getString(R.string.forum_admin_menu_cancel_see_only_self_popup_content)
                            else -> adminContext.getString(R.string.admin_dialog_else)
                        }
                        DialogHelper.showSimpleConfirmDialog(
                            activity,
                            subtitle = content,
                            negativeBtnText = activity.getString(R.string.forum_toolbar_menu_delete_popup_cancel),
                            positiveBtnText = activity.getString(R.string.forum_toolbar_menu_delete_popup_confirm),
                            onConfirm = ConfirmAdapter(onConfirm)
                        )
                    } else {
                        val userContext = activity.applicationContext
                        val content = if (action.type == BeanAction.Action.Delete) {
                            userContext.getString(R.string.forum_toolbar_menu_delete_popup_content)
                        } else {
                            userContext.getString(R.string.forum_toolbar_menu_delete_popup_content)
                        }
                        DialogHelper.showSimpleConfirmDialog(
                            activity,
                            title,
                            content,
                            activity.getString(R.string.forum_toolbar_menu_delete_popup_cancel),
                            positiveBtnText = activity.getString(R.string.forum_toolbar_menu_delete_popup_confirm),
                            onConfirm = ConfirmCallbackAdapter(onConfirm)
                        )
                    }
                } else {
                    // Every other action type runs immediately, with no confirmation.
                    activity.handleAdminAction(action, contentItem)
                }
            }
        }
    }
}
