/*
 * Bridges the app's push API to the push and long-connection libraries. Frontier calls go straight
 * to FrontierManager, while registerChannel first gathers app and device identifiers through
 * ServiceManager. The switch methods turn BDPush listener callbacks into suspend calls: each moves
 * to Dispatchers.IO, suspends inside suspendCancellableCoroutine and resumes from whichever
 * callback the library invokes.
 */
package com.bytedance.quasavex.host.impl

import android.content.Context

import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.wschannel.FrontierManager
import com.bytedance.mpaas.xtttoken.ITokenService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.api.IRunModeService
import com.bytedance.quasavex.apilayer.push.ChildSwitcher
import com.bytedance.quasavex.apilayer.push.IPushService
import com.bytedance.quasavex.apilayer.push.PushSwitchStatus
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter
import com.bytedance.push.BDPush
import com.bytedance.push.interfaze.OnSwitcherServerListener
import com.bytedance.push.interfaze.OnSwitcherSyncListener
import com.bytedance.push.model.SwitcherStatus
import com.bytedance.android.standard.tools.logging.Logger

import org.json.JSONObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class PushService : IPushService {

    companion object {
        private const val TAG = "PushService"
    }

    override fun registerFrontierPush(onMessageReceiveListener: OnMessageReceiveListener) {
        FrontierManager.inst().registerFrontierPush(onMessageReceiveListener)
    }

    /**
     * Collects the app id and version code from AppInfoProvider, the device and install ids from
     * the event reporter's did data, and request headers from the token service. It hands them,
     * with the run mode's isBOE flag, to FrontierManager and passes reportDeviceKeyNow through
     * unchanged.
     */
    override fun registerChannel(reportDeviceKeyNow: Boolean) {
        val reporter = ServiceManager.getService(IPicoEventReporter::class.java)
        val appInfoProvider = ServiceManager.getService(AppInfoProvider::class.java)
        val tokenService = ServiceManager.getService(ITokenService::class.java)
        val didData = reporter.getDidData()
        val aid = appInfoProvider.aid
        val deviceId = didData.did
        val installId = didData.iid
        val versionCode = appInfoProvider.versionCode
        FrontierManager.inst().registerChannel(ServiceManager.getService(IRunModeService::class.java).isBOE(), aid, deviceId, installId, versionCode,
            tokenService.requestHeaders, reportDeviceKeyNow)
    }

    override fun updateSettings(context: Context, settings: JSONObject?) {}

    /**
     * Sends a SwitcherStatus holding a single child switch for msgTag, then suspends until the
     * sync listener answers. It returns true from onSuccess and false from onFailed, so a sync
     * failure comes back as a value rather than an exception. The application context is passed,
     * or null when context is null.
     */
    override suspend fun setPushSwitchStatus(context: Context?, msgTag: String?, isOpen: Boolean): Boolean {
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                continuation.invokeOnCancellation { cancel() }
                Logger.d(TAG, "setAppPushStatus: ")
                val item = SwitcherStatus()
                val cs = SwitcherStatus.ChildSwitcher(msgTag, isOpen, null)
                val cList = ArrayList<SwitcherStatus.ChildSwitcher>()
                cList.add(cs)
                item.setSwitchers(cList)
                BDPush.getPushService().notifyChildrenSwitcherChange(context?.applicationContext, item, object : OnSwitcherSyncListener{
                    override fun onSuccess() {
                        Logger.d(TAG, "onSuccess: switch success")
                        continuation.resume(true)
                    }
                    override fun onFailed(errorCode: Int, errMsg: String?) {
                        Logger.w(TAG, "onFailed: errorCode:${errorCode},errMsg:${errMsg}")
                        continuation.resume(false)
                    }
                })
            }
        }
    }

    /**
     * Asks the library for the server-side child switch states and maps each one to the app-layer
     * ChildSwitcher, keeping only its tag and open flag.
     */
    override suspend fun getPushSwitchStatus(context: Context?): PushSwitchStatus {
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                continuation.invokeOnCancellation { cancel() }
                BDPush.getPushService().getChildrenSwitcherStatus(context?.applicationContext, OnSwitcherServerListener { isSuccess, serverStatus ->
                    val pss = PushSwitchStatus(isSuccess, null)
                    if (isSuccess) {
                        val list = ArrayList<ChildSwitcher>()
                        serverStatus.switchers?.forEach { childSwitcher ->
                            list.add(ChildSwitcher(childSwitcher.tag, childSwitcher.isOpen))
                        }
                        pss.childSwitchers = list
                    }
                    continuation.resume(pss)
                })
            }
        }
    }

    /**
     * Returns false for every context and tag without consulting the push library.
     */
    override suspend fun isPushSwitchNotSet(context: Context?, tag: String?): Boolean {
        return false
    }

}
