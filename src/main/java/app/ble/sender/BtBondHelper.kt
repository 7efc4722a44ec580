/*
 * Keeps a per-user record that links a device serial number to the Bluetooth address it bonded
 * with. It keeps that record in step with the adapter's bonded devices and with bond-state
 * broadcasts. Records live in SharedPreferences named bond_bluetooth_ plus the user id:
 * key_sn_<sn> maps to the address, and key_address_<address> maps back to the sn. The pairing
 * attempt in progress is held in pairingInfo. onBondStateChanged2, fed by BondStateReceiver, saves
 * the record when that address bonds and removes records when an address unbonds.
 */
package app.ble.sender

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Looper
import androidx.core.content.ContextCompat
import app.connect.device.SafeLazy
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin

class BtBondHelper(var context: Context) {
    val logTag = "BLE_BT_BtBondHelper"

    val loginService: IServiceLogin
    /**
     * Assigned only when the system returns a BluetoothManager. Reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: BluetoothAdapter
    var state = 0
    /**
     * Reopened on each call with the current user id, so records follow whoever is logged in at
     * that moment.
     */
    private var prefs: SharedPreferences? = null
    var listener: PairCallback? = null
    var bondStateListener: BondStateListener? = null
    var pairingInfo: BtPairInfo? = null
    private val bondPrefix = "bond_bluetooth_"
    private val snPrefix = "key_sn_"
    private val addressPrefix = "key_address_"

    init {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        manager?.let {
            adapter = it.adapter
        }
        loginService = ServiceManager.getService(IServiceLogin::class.java)
    }

    /**
     * Property initializers and the init block run in declaration order, so this is built after
     * init, using the main looper.
     */
    val handler = BondCheckHandler(this, Looper.getMainLooper())

    val bondReceiver = BondStateReceiver(this)
    companion object : SafeLazy<BtBondHelper, Context>(BondHelperFactory)

    /**
     * Returns the stored address for sn only while it is still among the adapter's bonded devices,
     * and an empty string otherwise. The record is cleared when the adapter has no bonded devices
     * or when the stored address is no longer bonded.
     */
    fun findBondedAddress(sn: String): String {
        val userId = loginService.userId
        val adapterS = if (Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(
                context,
                "android.permission.BLUETOOTH_CONNECT"
            ) == 0
        ) {
            val bondedDevices: Set<BluetoothDevice> = adapter.bondedDevices ?: emptySet()
            Logger.i(logTag, "adapter bonded devices = $bondedDevices")
            if (bondedDevices.isEmpty()) {
                clearBondRecord(userId, sn)
                return ""
            }
            val bondedAddressForSn = loadAddressForSn(userId, sn) ?: ""
            if (bondedAddressForSn.isEmpty()) {
                return ""
            }
            // Yields the first bonded device with the stored address, or null. A match maps to the
            // stored address, and a miss clears the record and returns early.
            run {
                bondedDevices.forEach {
                    if (it.address == bondedAddressForSn) {
                        return@run it
                    }
                }
                null
            }?.let { bondedAddressForSn } ?: kotlin.run {
                clearBondRecord(userId, sn)
                return ""
            }
        } else {
            ""
        }
        return adapterS
    }

    /**
     * The address is read before removal so that both directions of the mapping are deleted. If
     * nothing is stored, the lookup gives an empty string.
     */
    fun clearBondRecord(userId: String?, sn: String?) {
        prefs = context.getSharedPreferences(bondPrefix + userId, 0)
        val loadAddressForSn = loadAddressForSn(userId, sn)
        prefs?.edit()?.remove(snPrefix + sn)?.remove(addressPrefix + loadAddressForSn)?.apply()
    }

    fun loadAddressForSn(userId: String?, sn: String?): String? {
        prefs = context.getSharedPreferences(bondPrefix + userId, 0)
        val sp = prefs ?: return null
        // A missing entry comes back as an empty string, not null.
        return sp.getString(snPrefix + sn, "")
    }

    /**
     * BOND_BONDING and unknown states change nothing.
     */
    fun onBondStateChanged2(bondState: Int, address: String?) {
        Logger.d(
            logTag,
            "onBondStateChanged(), state:" + when (bondState) {
                BluetoothDevice.BOND_NONE -> "BOND_NONE"
                BluetoothDevice.BOND_BONDING -> "BOND_BONDING"
                BluetoothDevice.BOND_BONDED -> "BOND_BONDED"
                else -> "UNKNOWN"
            } + ", address:" + address + " pairingInfo $pairingInfo"
        )
        val bondInfo = pairingInfo
        when (bondState) {
            BluetoothDevice.BOND_NONE -> {
                address?.let {
                    val userId = loginService.userId
                    prefs = context.getSharedPreferences(bondPrefix + userId, 0)
                    prefs =
                        context.getSharedPreferences(bondPrefix + userId, 0)
                    // The reverse key gives the sn linked to this address, so both keys can be
                    // removed.
                    val sn = prefs?.getString(addressPrefix + it, "")
                    prefs?.edit()?.remove(snPrefix + sn)?.remove(addressPrefix + it)?.apply()
                }
                // A tracked attempt gets a failure only when its address matches. With no attempt
                // tracked, every unbond calls onPairFailedWithReason with the address.
                if (bondInfo != null) {
                    if (bondInfo.btAddress == address) {
                        listener?.onPairFailed(bondInfo)
                        pairingInfo = null
                    }
                } else {
                    listener?.onPairFailedWithReason(address ?: "")
                }
            }
            BluetoothDevice.BOND_BONDED -> {
                // Only the tracked address counts here. pairingInfo is cleared after saving, so a
                // later BOND_BONDED for that address does nothing.
                if (bondInfo != null && bondInfo.btAddress == address) {
                    listener?.onPairSuccess(bondInfo.btAddress)
                    bondStateListener?.onBondStateChanged(BtState.Bonded(bondInfo.sn, bondInfo.btAddress))
                    saveBondRecord(
                        loginService.userId,
                        bondInfo.sn,
                        bondInfo.btAddress
                    )
                    pairingInfo = null
                }
            }
        }
    }

    /**
     * An address already linked to a non-empty sn keeps its first mapping, and the new pair is not
     * written.
     */
    internal fun saveBondRecord(userId: String?, sn: String?, address: String?) {
        prefs = context.getSharedPreferences(bondPrefix + userId, 0)
        val sp = prefs ?: return
        val existSn = sp.getString(addressPrefix + address, "")
        if (!existSn.isNullOrEmpty()) {
            return
        }
        sp.edit().putString(snPrefix + sn, address).putString(addressPrefix + address, sn)
            .apply()
    }
}
