/*
 * Drives a BLE connect attempt and exposes its progress as UiState. startConnect resets the state
 * and installs error, scan-stopped and state callbacks on the helper. It then either scans for
 * deviceSn or, when a GATT link and address sender already exist, replays the scan states and
 * requests the Bluetooth address. The callbacks report each step to PhoneNotificationTracker under
 * one uuid per attempt, and a stopped scan emits Connected. deviceSn must be set before
 * startConnect, because the scan callback takes it.
 */
package com.quasavex.assistantphone.connect.features.vrnotify

import android.app.Application
import app.ble.sender.BleHelper
import app.ble.sender.BleState
import app.ble.sender.ConnectScanCallback
import app.ble.sender.PhoneNotificationTracker
import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.app.fundation.architecture.base.StatefulViewModel
import java.util.UUID

class BleConnectViewModel(application: Application) :
    StatefulViewModel<BleConnectViewModel.UiState, BleConnectViewModel.Intent2>(application) {
    override fun createInitialState(): UiState = UiState()

    var deviceSn = ""

    fun startConnect() {
        updateState {
            it.copy(
                isConnecting = true,
                isError = false,
                rawErrorReason = ""
            )
        }
        // Each call assigns new lambdas, which replace whatever callbacks the helper held before.
        BleHelper.getValue(getApplication<Application>()).run {
            errorCallback = { bleError ->
                val rawReason = bleError.reason
                val reason = rawReason
                Logger.d(
                    "BleConnectViewModel",
                    "onErrorOccur() called with: rawReason = $rawReason"
                )
                updateState {
                    it.copy(
                        isConnecting = false,
                        isError = true,
                        rawErrorReason = reason
                    )
                }
                BleHelper.getValue(getApplication<Application>()).run {
                    // On error the scan is stopped and the GATT link released, so a failed attempt
                    // leaves neither running.
                    stopScan()
                    connector.gattCallback.disconnectAndReleaseGatt()
                }
                PhoneNotificationTracker.trackConnectFailed(bleError.reason)
            }
            // A stopped scan counts as success: the tracker goes back to None with an empty uuid,
            // so the next Scan state draws a fresh id.
            onScanStopped = {
                val co = mapOf("uuid" to PhoneNotificationTracker.uuid)
                PhoneNotificationTracker.track(
                    "phone_notification_connect_success",
                    extras = co
                )
                PhoneNotificationTracker.run {
                    state = BleState.None
                    uuid = ""
                }
                tryEmit(Intent2.Connected)
            }
            stateCallback = { state ->
                // A new tracking id starts with each fresh scan.
                if (PhoneNotificationTracker.state == BleState.None && state == BleState.Scan) {
                    val id = UUID.randomUUID().toString()
                    PhoneNotificationTracker.uuid = id
                }
                PhoneNotificationTracker.run {
                    this.state = state
                    // Each event carries the attempt's uuid and the new state's value, e.g. a Scan
                    // event after reset pairs a new random id with Scan's value.
                    val map = mapOf(
                        "uuid" to uuid,
                        "status" to state.value,
                    )
                    PhoneNotificationTracker.track(
                        "phone_notification_connecting",
                        extras = map
                    )
                }
            }
            // A scan is needed unless both the GATT link and the address sender exist.
            if (connector.gattCallback.gatt == null || connector.gattCallback.btAddressSender == null) {
                stateCallback!!.invoke(BleState.Scan)
                // Posts message 1001 to timeoutHandler 20000 ms from now, and only on the scan
                // branch.
                timeoutHandler.sendEmptyMessageDelayed(1001, 20000)
                connector.startScan(
                    ConnectScanCallback(
                        this,
                        stateCallback!!,
                        deviceSn,
                        errorCallback!!,
                        appContext
                    )
                )
            } else {
                Logger.d("BLE_BT_BleHelper", "scanBleDevice(), gatt is connected, tryBondBt().")
                // Replays the states a scan would produce, so the tracker records the same
                // sequence and gets a uuid before the address request.
                stateCallback!!.invoke(BleState.Scan)
                stateCallback!!.invoke(BleState.GotDevice)
                stateCallback!!.invoke(BleState.StartGattConnecting)
                stateCallback!!.invoke(BleState.GattConnected)
                stateCallback!!.invoke(BleState.RequestBtAddress)
                with(connector.gattCallback) {
                    // needBond is set before the address request so that request runs with bonding
                    // asked for.
                    needBond = true
                    requestAddressHandler()
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any scan still running when this view model is cleared; the GATT link is left
        // open.
        BleHelper.getValue(getApplication<Application>()).stopScan()
    }

    data class UiState(
        val isConnecting: Boolean = false,
        val isError: Boolean = false,
        val rawErrorReason: String = "",
    )

    sealed interface Intent2 {
        object Dismiss : Intent2
        object Disconnect : Intent2
        object Connected : Intent2
    }
}
