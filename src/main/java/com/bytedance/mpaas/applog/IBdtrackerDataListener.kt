/*
 * Callback receiving device and install IDs; either argument may be null.
 */
package com.bytedance.mpaas.applog

interface IBdtrackerDataListener {
    fun onReceive(did: String?, iid: String?)
}
