/*
 * Toggles the protocol check box on a debounced click, then passes its new checked state to the
 * controller's listener if one is set.
 */
package app.pay.ui.pwd

import android.view.View
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import app.anim.ClickDebouncer

class ProtocolCheckBoxClickListener(
    private val checkBox: GaltaNorCircleCheckBox,
    private val controller: ProtocolCheckController
) : ClickDebouncer() {

    override fun doClick(v: View) {
        checkBox.toggle()
        controller.checkListener?.onCheckChanged(checkBox.checkBox.isChecked)
    }
}
