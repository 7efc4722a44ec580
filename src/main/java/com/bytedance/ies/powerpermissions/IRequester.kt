/*
 * Contract for the object that runs the actual request and its teardown.
 */
package com.bytedance.ies.powerpermissions

interface IRequester {

    fun requestPermissions(permissions: List<String>)

    fun onRequestCompete()

    fun cancelRequest()

}
