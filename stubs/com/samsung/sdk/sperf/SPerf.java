// Stand-in for Samsung's SPerf SDK entry: this is not a Samsung device, so it does not initialize.
package com.samsung.sdk.sperf;

import android.content.Context;

public final class SPerf {
    private SPerf() {
    }

    public static boolean initialize(Context context) {
        return false;
    }
}
