/*
 * Declares two callbacks: a device needs bonding, or it is already bonded.
 */
package app.ble.sender

interface BondActionListener {
    fun onBondRequired(bondInfo: BtPairInfo)

    fun onAlreadyBonded(bondInfo: BtPairInfo)
}
