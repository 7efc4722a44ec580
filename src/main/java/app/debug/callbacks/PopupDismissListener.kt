package app.debug.callbacks

import razerdp.basepopup.BasePopupWindow

/**
 * Reports each popup dismissal to the callback as (true, -1).
 */
class PopupDismissListener(
    private val dismissCallback: (Boolean, Int) -> Unit
) : BasePopupWindow.OnDismissListener() {

    override fun onDismiss() {
        dismissCallback.invoke(true, -1)
    }

}
