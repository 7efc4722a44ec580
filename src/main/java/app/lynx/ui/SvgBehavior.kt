/*
 * Maps the Lynx tag svg to a new UISvg created for each element.
 */
package app.lynx.ui

import com.lynx.component.svg.UISvg
import com.lynx.tasm.behavior.Behavior
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.ui.LynxUI

class SvgBehavior : Behavior("svg") {
    override fun createUI(context: LynxContext): LynxUI<*> {
        return UISvg(context)
    }

}
