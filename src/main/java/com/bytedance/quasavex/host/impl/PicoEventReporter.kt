package com.bytedance.quasavex.host.impl

import android.os.Bundle
import com.bytedance.applog.AppLog
import com.bytedance.quasavex.apilayer.stats.DidData
import com.bytedance.quasavex.apilayer.stats.DidObserver
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * The app's event reporter: tracking events go to AppLog, and the device ids AppLog hands out are
 * kept and passed on to every observer.
 */
class PicoEventReporter : IPicoEventReporter {

    private val observers = CopyOnWriteArrayList<DidObserver>()

    @Volatile
    private var didData = DidData(AppLog.getDid() ?: "", AppLog.getIid() ?: "")

    init {
        AppLog.addDataObserver(object : SimpleDataObserver() {
            override fun onGetIds(did: String?, iid: String?) {
                val data = DidData(did ?: "", iid ?: "")
                didData = data
                observers.forEach { it.onGet(data) }
            }
        })
    }

    override fun getDidData(): DidData = didData

    /** An observer added after AppLog handed out the ids gets them at once. */
    override fun addDidDataObserver(observer: DidObserver) {
        if (observers.addIfAbsent(observer) && didData.did.isNotEmpty()) observer.onGet(didData)
    }

    override fun removeDidDataObserver(observer: DidObserver) {
        observers.remove(observer)
    }

    override fun send(baseEvent: String, eventInfo: JSONObject) {
        AppLog.onEventV3(baseEvent, eventInfo)
    }

    override fun send(baseEvent: String, bundle: Bundle) {
        AppLog.onEventV3(baseEvent, bundle)
    }
}
