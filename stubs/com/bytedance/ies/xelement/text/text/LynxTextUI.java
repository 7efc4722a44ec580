// Stand-in for the text element SDK's "x-text" UI: a plain TextView (no Lynx text layout here).
package com.bytedance.ies.xelement.text.text;

import android.content.Context;
import android.widget.TextView;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxTextUI extends LynxUI<TextView> {
    public LynxTextUI(LynxContext context) {
        super(context);
    }

    @Override
    protected TextView createView(Context context) {
        return new TextView(context);
    }
}
