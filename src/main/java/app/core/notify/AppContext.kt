/*
 * Holds the application and default icon id that notification code reads.
 */
package app.core.notify

import android.app.Application

object AppContext {

    lateinit var sContext: Application
    var sIconId: Int = 0
}
