/*
 * Declares three parameterless click callbacks, one each for button, text and image.
 */
package app.cashier.callback.view

interface GuideActions {
    fun onButtonClick()
    fun onTextClick()
    fun onImageClick()
}
