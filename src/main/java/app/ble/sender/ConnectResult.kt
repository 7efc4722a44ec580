/*
 * Closed set of payload-free connection outcomes, forwarded through
 * BleScanConnectHelper.onConnectResult.
 */
package app.ble.sender

sealed class ConnectResult {
	object Empty:ConnectResult()
	object Refresh:ConnectResult()
}
