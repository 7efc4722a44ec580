/*
 * Function object that creates a new BleHelper for each Context.
 */
package app.ble.sender

import android.content.Context

object BleManagerFactory : (Context) -> BleHelper {
    override fun invoke(context: Context): BleHelper {
        return BleHelper(context)
    }
}
