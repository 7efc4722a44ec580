/*
 * Lets a presenter reach the Android context through its view.
 */
package d.a.a.b.r.presenter

import android.content.Context

interface ContextView {
    val context: Context
}
