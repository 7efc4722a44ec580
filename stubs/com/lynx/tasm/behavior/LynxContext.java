// Stand-in for the Lynx engine's UI context: the Android context of a Lynx view and where UI events go.
package com.lynx.tasm.behavior;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;
import com.lynx.tasm.event.EventEmitter;

public class LynxContext extends ContextWrapper {
    public final DisplayMetrics displayMetrics;
    private final EventEmitter eventEmitter = new EventEmitter();

    public LynxContext(Context base) {
        super(base);
        displayMetrics = base.getResources().getDisplayMetrics();
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }
}
