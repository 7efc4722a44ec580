package pay.ui.dialog

import android.app.Activity
import android.view.View
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import app.util.CJPayViewUtils
import app.tracking.HostInfo
import app.counter.bean.ButtonInfo

/**
 * Common dialog built from [ButtonInfo] that dispatches its button clicks to the registered handlers.
 */
class ButtonDialogBuilder(
    val activity: Activity,
    val buttonInfo: ButtonInfo,
    val hostInfo: HostInfo,
    errorCode: String,
    errorMessage: String
) : ActionDialogBuilder {

    /**
     * Receives every button click, before the mapped or generic action runs.
     */
    var onButtonClick: ((Int, View) -> Unit)? = null
    var onAction: ((Int) -> Unit)? = null
    var dialog: GaltaNorCommonDialog? = null

    /**
     * Insertion-ordered; an entry here takes the click instead of onAction.
     */
    val actionMap: MutableMap<Int, (View) -> Unit> by lazy {
        LinkedHashMap()
    }

    /**
     * Registering again replaces the earlier handler for action 13.
     */
    override fun addCloseAction(): ActionDialogBuilder {
        // action 13 opens the customer service chat
        this.actionMap[13] = { _ ->
            PayNavigator.openCustomerChat(activity, hostInfo)
        }
        return this
    }

    override fun setOnButtonClickListener(handler: (Int, View) -> Unit): ActionDialogBuilder {
        onButtonClick = handler
        return this
    }

    /** Takes the clicked button's action code only. */
    fun setOnButtonClickListener(handler: (Int) -> Unit): ActionDialogBuilder {
        onButtonClick = { action, _ -> handler(action) }
        return this
    }

    /**
     * The actions every button dialog answers the same way: 13 opens the customer service chat,
     * 6 the set-password guide (setOnFindPasswordListener replaces it).
     */
    fun setupButtons(): ActionDialogBuilder {
        addCloseAction()
        this.actionMap[6] = { _ ->
            PayNavigator.openSetPassGuide(activity, hostInfo)
        }
        return this
    }

    /** Action 6 (find password) hands the server's find_pwd_url to [listener]. */
    fun setOnFindPasswordListener(listener: (String) -> Unit): ActionDialogBuilder {
        this.actionMap[6] = { _ ->
            listener(buttonInfo.find_pwd_url)
        }
        return this
    }

    fun setOnAction(handler: (Int) -> Unit): ActionDialogBuilder {
        onAction = handler
        return this
    }

    override fun show() {
        // init dialog when first show.
        if (dialog == null) {
            // Built once and reused on later show calls, so changes to buttonInfo after the first
            // show are not applied.
            val builder = CJPayViewUtils.createDialogBuilder(activity)
            builder.leftListener = ButtonClickListener(this, buttonInfo.left_button_action)
            builder.rightListener = ButtonClickListener(this, buttonInfo.right_button_action)
            builder.singleListener = ButtonClickListener(this, buttonInfo.action)
            builder.setButtonInfo(buttonInfo)
            dialog = CJPayViewUtils.buildDialog(builder)
        }
        dialog?.show()
    }

}
