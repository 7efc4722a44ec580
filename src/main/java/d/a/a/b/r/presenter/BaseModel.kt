/*
 * Collects in-flight cancelable requests so that cancelAll can cancel each one and then empty the
 * list. Null handles are never added.
 */
package d.a.a.b.r.presenter

import app.network.Cancelable

open class BaseModel {
    val cancelables: ArrayList<Cancelable?> = ArrayList()

    fun track(cancelable: Cancelable?) {
        if (cancelable != null) {
            cancelables.add(cancelable)
        }
    }

    fun cancelAll() {
        for (cancelable in cancelables) {
            cancelable?.cancel()
        }
        cancelables.clear()
    }
}
