/*
 * Holds a navigator reference and an enabled flag that disableCheck turns off.
 */
package app.verify.flow

class VerifyStateHolder {
    @JvmField
    var dataHolder: VerifyNavigator? = null
    var isEnabled = true

    fun disableCheck(checkType: String) {
        isEnabled = false
    }
}
