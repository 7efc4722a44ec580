/*
 * Service around the selected VR headset: read it, register OnDeviceChangeListener callbacks, and
 * trigger the change-notification, GATT-connected, phone-notification and reconnect hooks.
 */
package com.bytedance.quasavex.apilayer.hmd

import com.bytedance.news.common.service.manager.IService

interface IHmdManageService : IService {

    fun getSelectedDevice(): VRDevice?

    fun notifyDeviceChanged()

    fun addOnDeviceChangeListener(listener: OnDeviceChangeListener?)

    fun removeOnDeviceChangeListener(listener: OnDeviceChangeListener?)

    fun onGattConnected()

    fun checkPhoneNotification()

    fun scheduleReconnectTask()
}
