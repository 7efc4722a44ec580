/*
 * Base IDataObserver that logs each applog callback under one tag and funnels device and install
 * ids into a single overridable hook. Both onIdLoaded and onRemoteIdGet call onGetIds, so a
 * subclass that overrides only that method hears about ids from either path. The ssid values are
 * logged but not forwarded.
 */
package com.bytedance.quasavex.host.impl

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.applog.IDataObserver

import org.json.JSONObject

abstract class SimpleDataObserver : IDataObserver {

    companion object {
        private const val TAG = "SimpleDataObserver"
    }

    /**
     * Hook for subclasses; the default only logs. It can run once per load and once per remote
     * fetch, and either id may be null.
     */
    open fun onGetIds(did: String?, iid: String?) {
        Logger.d(TAG, "onGetIds() called with: did = $did, iid = $iid")
    }

    override fun onIdLoaded(did: String?, iid: String?, ssid: String?) {
        Logger.d(TAG, "onIdLoaded() called with: did = $did, iid = $iid, ssid = $ssid")
        onGetIds(did, iid)
    }

    override fun onRemoteConfigGet(changed: Boolean, config: JSONObject?) {
        Logger.d(TAG, "onRemoteConfigGet() called with: changed = $changed, config = $config")
    }

    override fun onRemoteAbConfigGet(changed: Boolean, abConfig: JSONObject?) {
        Logger.d(TAG, "onRemoteAbConfigGet() called with: changed = $changed, abConfig = $abConfig")
    }

    override fun onAbVidsChange(vids: String?, extVids: String?) {
        Logger.d(TAG, "onAbVidsChange() called with: vids = $vids, extVids = $extVids")
    }

    override fun onRemoteIdGet(
        changed: Boolean,
        oldDid: String?,
        newDid: String?,
        oldIid: String?,
        newIid: String?,
        oldSsid: String?,
        newSsid: String?
    ) {
        Logger.d(
            TAG,
            "onRemoteIdGet() called with: changed = $changed, oldDid = $oldDid, newDid = $newDid, oldIid = $oldIid, newIid = $newIid, oldSsid = $oldSsid, newSsid = $newSsid"
        )
        // Forwards the new ids whatever the changed flag says, so onGetIds also runs when the ids
        // did not change.
        onGetIds(newDid, newIid)
    }
}
