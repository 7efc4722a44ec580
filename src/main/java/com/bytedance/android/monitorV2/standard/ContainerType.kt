/*
 * Pairs a type string with a weakly held View; container becomes null once that view is collected.
 */
package com.bytedance.android.monitorV2.standard

import android.view.View
import java.lang.ref.WeakReference

class ContainerType(container: View, val type: String){
    private val viewRef = WeakReference(container)
    val container: View?
        get() = viewRef.get()
}
