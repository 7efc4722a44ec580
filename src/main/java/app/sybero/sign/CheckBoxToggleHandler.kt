/*
 * Click handler that toggles the check box it was built with and ignores the view passed in.
 */
package app.sybero.sign

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox

class CheckBoxToggleHandler(private val box: GaltaNorCircleCheckBox) : (GaltaNorCircleCheckBox) -> Unit {
    override fun invoke(it: GaltaNorCircleCheckBox) {
        box.toggle()
    }
}
