/*
 * Stages of the scan, GATT connection and Bluetooth pairing flow, each with a string value.
 */
package app.ble.sender

enum class BleState(val value: String) {
    None(""),
    Scan("scan"),
    GotDevice("got_device"),
    StartGattConnecting("start_connecting"),
    GattConnected("connected"),
    RequestBtAddress("request_bt_address"),
    InitialBtPair("initial_bt_pair"),
    PairSuccess("pair_success")
}
