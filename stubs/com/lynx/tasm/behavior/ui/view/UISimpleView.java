// Stand-in for the Lynx engine's simple view element.
package com.lynx.tasm.behavior.ui.view;

import android.view.View;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public abstract class UISimpleView<T extends View> extends LynxUI<T> {
    public UISimpleView(LynxContext context) {
        super(context);
    }
}
