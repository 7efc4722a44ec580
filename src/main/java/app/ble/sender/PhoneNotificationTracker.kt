/*
 * Sends phone-notification analytics events through EventTracker. The state and uuid fields
 * describe the current connection attempt; trackConnectFailed reports them with the reason and
 * then resets both to their defaults. The SN sets and the turn-on/turn-off sets are kept here for
 * callers to fill. provideValue returns null for every key.
 */
package app.ble.sender

import app.bridge.tracking.EventTracker

object PhoneNotificationTracker : EventTracker() {

    val shownSns = mutableSetOf<String>()
    val failedSns = mutableSetOf<String>()
    var state: BleState = BleState.None
    var uuid: String = ""

    /** Items switched on and off on the notification settings page since it opened (net changes). */
    val turnOnItems = mutableSetOf<String>()
    val turnOffItems = mutableSetOf<String>()

    fun trackPageShown(isFirstConnect: Boolean, isConnected: Boolean) {
        // Booleans are sent as 1 or 0.
        track("phone_notification_page_show", extras = mapOf("is_first_connect" to (if (isFirstConnect) 1 else 0), "is_connected" to (if (isConnected) 1 else 0)))
    }

    fun trackConnectFailed(reason: String) {
        val status = state.value
        track("phone_notification_connect_failed", extras = mapOf("uuid" to uuid, "reason" to reason, "last_status" to status))
        state = BleState.None
        uuid = ""
    }

    override fun provideValue(context: Map<Class<*>, Any>, key: String): Any? {
        return null
    }

}
