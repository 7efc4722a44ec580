/*
 * Runs from the root view's queue once FocusDelayLambda's delay has passed, and reaches the
 * activity through that lambda's authorizeAction.
 */
package app.bindcard.renlatix.listener

/**
 * 让姓名输入框获取焦点并弹起软键盘
 */
class FocusDelayRunnable(private val focusDelayLambda: FocusDelayLambda, left: Long) : Runnable {

    override fun run() {
        focusDelayLambda.authorizeAction.activity.nameInput.requestFocus()
        focusDelayLambda.authorizeAction.activity.nameInput.showKeyboard()
    }
}
