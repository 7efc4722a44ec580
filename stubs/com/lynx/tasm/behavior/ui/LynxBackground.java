// Stand-in for the Lynx engine's background of a UI element: its border radius.
package com.lynx.tasm.behavior.ui;

import com.lynx.tasm.behavior.ui.utils.BorderRadius;

public class LynxBackground {
    private final BorderRadius borderRadius = new BorderRadius();

    public BorderRadius getBorderRadius() {
        return borderRadius;
    }
}
