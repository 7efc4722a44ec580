/*
 * AsyncTask base that holds an optional owner only weakly, so this class does not keep it
 * reachable.
 */
package com.bytedance.mediachooser.utils

import android.os.AsyncTask
import java.lang.ref.WeakReference

internal abstract class WeakAsyncTask<Params, Progress, Result, WeakObject>(w: WeakObject?) :
    AsyncTask<Params, Progress, Result>() {

    private var weakReference: WeakReference<WeakObject>? = null

    init {
        if (w != null) {
            weakReference = WeakReference(w)
        }
    }

    /**
     * Null if no object was given or it was collected.
     */
    val weakObject: WeakObject?
        get() = weakReference?.get()
}
