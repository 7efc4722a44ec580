// Stand-in for the Lynx engine's UI element backed by an Android view the element creates.
package com.lynx.tasm.behavior.ui;

import android.content.Context;
import android.view.View;
import com.lynx.tasm.behavior.LynxContext;

public abstract class LynxUI<T extends View> extends LynxBaseUI {
    protected T mView;

    public LynxUI(LynxContext context) {
        super(context);
        mView = createView(context);
        initialize();
    }

    protected abstract T createView(Context context);

    public T getView() {
        return mView;
    }
}
