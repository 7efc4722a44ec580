/*
 * Base for listeners that hold their target only through a WeakReference, so the listener does not
 * keep it alive; getWeakObject returns null once the target is collected or weakReference is set
 * to null.
 */
package com.bytedance.mediachooser.image.utils

import java.lang.ref.WeakReference

abstract class AbsWeakListener<WeakObject>(weakObject: WeakObject) {
    var weakReference: WeakReference<WeakObject>? = WeakReference(weakObject)

    fun getWeakObject() = weakReference?.get()
}
