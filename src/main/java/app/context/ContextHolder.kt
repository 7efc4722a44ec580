/*
 * Process-wide Application slot that other code reads first and fills by reflection when it is
 * still null.
 */
package app.context

import android.app.Application

/**
 * Android Application.Context.
 */
internal object ContextHolder {
    var applicationContext: Application? = null
}
