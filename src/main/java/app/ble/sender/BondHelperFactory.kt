/*
 * A function object that builds a new BtBondHelper from the given Context.
 */
package app.ble.sender

import android.content.Context

object BondHelperFactory : (Context) -> BtBondHelper {
    override fun invoke(p1: Context): BtBondHelper {
        return BtBondHelper(p1)
    }
}
