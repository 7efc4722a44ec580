/*
 * Empty marker interface; it declares no members to implement.
 */
package app.ble.sender

interface BleMarker
