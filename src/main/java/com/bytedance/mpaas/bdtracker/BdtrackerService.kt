/*
 * Exposes AppLog through the IBdtrackerService interface and forwards device and install IDs to
 * registered listeners. Construction registers a data observer with AppLog. When IDs load or
 * remote IDs arrive, the observer passes them to the listeners held in dataListenerMgr, which
 * register and unregister maintain. Most other methods delegate straight to AppLog and turn null
 * string results into empty strings, while the session key is kept only in this object.
 */
package com.bytedance.mpaas.bdtracker

import android.text.TextUtils
import com.bytedance.applog.AppLog
import com.bytedance.applog.IDataObserver
import com.bytedance.bdinstall.Level
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.IBdtrackerDataListener
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.mpaas.common.ListenerManager
import org.json.JSONObject

public class BdtrackerService : IBdtrackerService {
    /**
     * Kotlin runs initializers in declaration order, so this block runs before dataListenerMgr is
     * assigned; the null checks below cover a callback that arrives before that assignment.
     */
    init {
        AppLog.addDataObserver(object : IDataObserver {
            override fun onIdLoaded(did: String?, iid: String?, installParams: String?) {
                // Forwards only when both did and iid are non-empty; exceptions from listeners are
                // caught and dropped, so they never escape into AppLog's callback.
                if (!TextUtils.isEmpty(did) && !TextUtils.isEmpty(iid) && null != dataListenerMgr) {
                    try {
                        dataListenerMgr.loop {
                            it.onReceive(did, iid)
                            false
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onRemoteConfigGet(p0: Boolean, p1: JSONObject?) {
            }

            override fun onAbVidsChange(p0: String?, p1: String?) {
            }

            // Unlike onIdLoaded, this forwards newDid and newIid with no emptiness check, so
            // listeners may receive null or empty values.
            override fun onRemoteIdGet(p0: Boolean, p1: String?, newDid: String?, p2: String?, newIid: String?, p3: String?, p4: String?) {
                if (null != dataListenerMgr) {
                    try {
                        dataListenerMgr.loop {
                            it.onReceive(newDid, newIid)
                            false
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onRemoteAbConfigGet(success: Boolean, abConfig: JSONObject?) {
            }
        })
    }

    /**
     * Starts empty and is never sent to AppLog; only setSessionKey changes it.
     */
    private var mSessionKey: String = ""

    var dataListenerMgr = ListenerManager<IBdtrackerDataListener>()

    override fun addCommonParams(url: String, isApi: Boolean): String {
        // Uses Level.L0, the same level putCommonParams uses.
        return AppLog.addNetCommonParams(LaunchApplication.getContext(), url, isApi, Level.L0)
    }

    override fun getClientUdid(): String {
        // Null from AppLog becomes an empty string; getDeviceId, getInstallId and getUserId do the
        // same, while getSessionId passes null through.
        return AppLog.getClientUdid() ?: ""
    }

    override fun getDeviceId(): String {
        return AppLog.getDid() ?: ""
    }

    override fun getInstallId(): String {
        return AppLog.getIid() ?: ""
    }

    override fun getSessionId(): String? {
        return AppLog.getSessionId()
    }

    override fun getSessionKey(): String {
        return mSessionKey
    }

    override fun getUserId(): String {
        return AppLog.getUserID() ?: ""
    }

    override fun onActivityPaused() {
        AppLog.onActivityPause()
    }

    override fun onActivityResume(activityName: String, activityHashCode: Int) {
        AppLog.onActivityResumed(activityName, activityHashCode)
    }

    override fun onEvent(
        category: String,
        tag: String,
        label: String?,
        value: Long,
        ext_value: Long,
        ext_json: JSONObject?
    ) {
        AppLog.onEvent(category, tag, label, value, ext_value, ext_json)
    }

    override fun onEventV3(eventName: String, params: JSONObject?) {
        AppLog.onEventV3(eventName, params)
    }

    override fun putCommonParams(params: Map<String, String>, signUrls: Boolean) {
        AppLog.putCommonParams(LaunchApplication.getContext(), params, signUrls, Level.L0)
    }

    override fun putCommonParamsWithLevel(params: Map<String, String>, signUrls: Boolean, level: Int) {
        // Only 0 maps to L0 and 1 to L1; any other level, for example 2, matches no branch and
        // stores nothing.
        when (level) {
            0 -> AppLog.putCommonParams(
                LaunchApplication.getContext(),
                params,
                signUrls,
                Level.L0
            )
            1 -> AppLog.putCommonParams(
                LaunchApplication.getContext(),
                params,
                signUrls,
                Level.L1
            )
        }
    }


    override fun registerDataListener(listener: IBdtrackerDataListener) {
        dataListenerMgr.register(listener)
    }

    override fun setSessionKey(sessionKey: String) {
        mSessionKey = sessionKey
    }

    override fun setUserId(userId: Long) {
        AppLog.setUserID(userId)
    }

    override fun unregisterDataListener(listener: IBdtrackerDataListener) {
        dataListenerMgr.unregister(listener)
    }


}
