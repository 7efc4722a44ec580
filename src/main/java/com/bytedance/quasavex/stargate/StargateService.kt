/*
 * Receives stargate commands from push clicks, pulls and other channels, fetches their content
 * through StargateApi, and hands requests to the handler registered for their scene, while
 * responses go only to listeners and the cache. receiveCommand is the hub: it maps a status to
 * request or response and reports consumption for non-pull channels. It then either queries the
 * server or marks the uuid consumed. A request result that arrives while an ad is showing is held
 * in pendingAction and runs when setAdShowing turns false. Read uuids, in-flight request uuids and
 * the last five commands are kept in memory and shared by the network callbacks.
 */
package com.bytedance.quasavex.stargate

import android.content.Intent
import android.text.TextUtils
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.common.utility.concurrent.SimpleThreadFactory
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.config.IPicoAppInfo
import com.bytedance.quasavex.apilayer.stargate.IStargateCommandHandler
import com.bytedance.quasavex.apilayer.stargate.IStargateService
import com.bytedance.quasavex.apilayer.stargate.OnReceiveCommandListener
import com.bytedance.quasavex.apilayer.stargate.StargateCallbackType
import com.bytedance.quasavex.apilayer.stargate.StargateChannel
import com.bytedance.quasavex.apilayer.stargate.StargateCommandMethod
import com.bytedance.quasavex.apilayer.stargate.bean.StargateCommandData
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter
import com.bytedance.quasavex.apilayer.user.IPicoUserService
import com.bytedance.quasavex.stargate.api.StargateApi
import com.bytedance.quasavex.stargate.bean.StargateCallBackBean
import com.bytedance.quasavex.stargate.bean.StargateHaveReadBean
import com.bytedance.quasavex.stargate.bean.StargateQueryBean
import com.bytedance.quasavex.stargate.bean.StargateRequestBean
import com.bytedance.quasavex.stargate.push.StargatePushHandler
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import org.json.JSONObject
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.Executors

class StargateService : IStargateService {
    
    companion object {
        private const val TAG = "StargateService"
        /**
         * Upper bound of cmdCacheQueue; once this many commands are held, onReceiveCommand drops
         * the oldest before adding a new one.
         */
        private const val MAX_CACHE_SIZE = 5
    }

    /**
     * Created on first use and passed to every handler call, so all handlers share one context
     * bound to this service.
     */
    private val commandContext by lazy {
        StargateCommandContext(this)
    }

    /**
     * Holds only the most recent request deferred while an ad showed; a second deferral replaces
     * the first, and onAdDismiss runs and clears it.
     */
    private var pendingAction: Runnable? = null
    private var _isAdShowing = false
    /**
     * Keyed by each handler's scene, so registering another handler with the same scene replaces
     * the earlier one; insertion order is kept for the loops in onAppBackground and handleRequest.
     */
    private val commandHandlerRegistry = LinkedHashMap<String, IStargateCommandHandler>()

    /** 待查询结果的uuid */
    private val mRequestPool = Collections.synchronizedSet(mutableSetOf<String>())
    
    /** 记录已读过的uuid */
    private val mReadList = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * Uuids whose queryRequest call is in flight; a pull queries with the empty uuid, so at most
     * one uuid-less query runs at a time.
     */
    private val requestingIds = Collections.synchronizedSet(mutableSetOf<String>())
    
    /**
     * Every command passed to onReceiveCommand is delivered to these listeners in the order they
     * were added.
     */
    private val onReceiveCommandListeners = LinkedList<OnReceiveCommandListener>()
    /**
     * Only sendRequest uses this single thread, so request sends start in the order they were
     * submitted.
     */
    private val executor = Executors.newSingleThreadExecutor(SimpleThreadFactory("StargateService"))
    /**
     * 记录收到的消息，最多只保存最后5条
     */
    private val cmdCacheQueue = LinkedList<StargateCommandData>()

    /**
     * Returns false only when the from_stargate_push extra is not exactly "1"; otherwise it
     * consumes the intent and returns true.
     */
    override fun handleStargatePush(
        intent: Intent,
        openUrlFunc: (String) -> Unit
    ): Boolean {
        val isFromPush = TextUtils.equals(intent.getStringExtra("from_stargate_push"), "1")
        Logger.i(TAG, "from_stargate_push $isFromPush")
        if (!isFromPush) {
            return false
        }
        val uuid = intent.getStringExtra("stargate_uuid") ?: ""
        Logger.i(TAG, "fromStargatePushClick uuid$uuid")
        // A missing or non-numeric status becomes -1, which later skips the query branch.
        val status = intent.getStringExtra("stargate_status")?.toIntOrNull() ?: -1

        val openUrl = intent.getStringExtra("stargate_jump_url")
        val service = ServiceManager.getService(IStargateService::class.java)
        
        // A jump url wins: the url is opened and the command is only marked consumed through
        // receiveCommand with shouldQuery false, without fetching its content.
        if (!TextUtils.isEmpty(openUrl)) {
            openUrlFunc(openUrl!!)
            service.receiveCommand(uuid, status, StargateChannel.Push, false)
            return true
        }

        // Without a jump url, the push open url is opened when present, and the command is queried
        // only for a positive status: status 1 queries a request, status 2 a response, while 0 or
        // -1 does nothing more.
        val pushOpenUrl = intent.getStringExtra("stargate_push_open_url")
        if (!TextUtils.isEmpty(pushOpenUrl)) {
            openUrlFunc(pushOpenUrl!!)
        }
        Logger.i(TAG, "fromStargatePushClick status$status")
        if (status > 0) {
            service.receiveCommand(uuid, status, StargateChannel.Push, true)
        }
        return true
    }

    override fun registerCommandHandler(commandHandler: IStargateCommandHandler) {
        Logger.i(TAG, "registerEventHandler: ${commandHandler.getScene()}")
        commandHandlerRegistry[commandHandler.getScene()] =
            commandHandler
    }

    override fun setAdShowing(adShowing: Boolean) {
        // Only the true-to-false transition counts as the ad ending, so repeated false calls do
        // not rerun anything.
        if (_isAdShowing && !adShowing) {      //广告播放结束回调
            onAdDismiss()
        }
        this._isAdShowing = adShowing
    }

    override fun isAdShowing(): Boolean {
        return _isAdShowing
    }

    //若是之前有pending的事件，接着处理
    private fun onAdDismiss() {
        // Runs before setAdShowing clears the flag, so isAdShowing still returns true while the
        // pending handleRequest executes.
        pendingAction?.run()
        pendingAction = null
        Logger.i(TAG, "onAdDismiss")
    }

    /**
     * Forwards the background event to every registered handler in registration order.
     */
    override fun onAppBackground() {
        commandHandlerRegistry.values.forEach {
            it.onAppBackground()
        }
    }

    /**
     * 在单线程executor上发送请求
     */
    override fun sendRequest(jsonString: String, callback: (Int, String) -> Unit) {
        Logger.i(TAG, "sendRequest $jsonString")
        executor.submit {
            StargateApi.sendRequest(JSONObject(jsonString))
                .enqueue(object : Callback<StargateRequestBean> {
                    override fun onFailure(call: Call<StargateRequestBean>, e: Throwable) {
                        Logger.e(TAG, "stargateRequest.onFailure(): ${e.message}")
                        callback.invoke(-1, "http request failed ${e.message}")
                    }

                    override fun onResponse(
                        call: Call<StargateRequestBean>,
                        response: SsResponse<StargateRequestBean>
                    ) {
                        val body = response.body()
                        Logger.d(TAG, "stargateRequest resp = $body")
                        if (response.isSuccessful) {
                            if (body != null) {
                                if (body.code == 0) {
                                    callback.invoke(0, "")
                                } else {
                                    callback.invoke(
                                        body.code,
                                        body.em
                                    )
                                }
                            } else {
                                callback.invoke(-1, "http success, but response body is null ")
                            }
                        } else {
                            callback.invoke(
                                response.code(),
                                "http request failed ${response.errorBody()}"
                            )
                        }
                    }
                })
        }
    }

    /**
     * Fire-and-forget: the JSON is parsed on the calling thread, and transport failures or
     * unsuccessful bodies are only logged.
     */
    override fun sendResponse(jsonString: String) {
        Logger.d(TAG, "sendResponse() called with: jsonString = $jsonString")
        StargateApi.sendResponse(JSONObject(jsonString))
            .enqueue(object : Callback<StargateCallBackBean> {
                override fun onFailure(call: Call<StargateCallBackBean>, e: Throwable) {
                    Logger.e(TAG, "stargateCallback.onFailure(): ${e.message}")
                }

                override fun onResponse(
                    call: Call<StargateCallBackBean>,
                    response: SsResponse<StargateCallBackBean>
                ) {
                    val body = response.body()
                    Logger.d(TAG, "stargateCallback resp = $body")
                    if (body == null || !body.isSuccess()) {
                        Logger.e(TAG, "stargateCallback.onResponse(): failed, $body")
                    }
                }
            })
    }

    override fun pull() {
        queryRequestAndResponse(StargateChannel.Pull)
    }

    /**
     * The uuid is added to mReadList before the server call, so a later handleRequest for it skips
     * all handlers even if this call fails.
     */
    override fun markCommandConsumed(uuid: String) {
        Logger.i(TAG, "stargateHaveRead,uuid:$uuid")
        mReadList.add(uuid)
        StargateApi.stargateHaveRead(uuid)
            .enqueue(object : Callback<StargateHaveReadBean> {
                override fun onFailure(call: Call<StargateHaveReadBean>, e: Throwable) {
                    Logger.e(TAG, "stargateHaveRead.onFailure(): ${e.message}")
                }

                override fun onResponse(
                    call: Call<StargateHaveReadBean>,
                    response: SsResponse<StargateHaveReadBean>
                ) {
                    val body = response.body()
                    Logger.d(TAG, "stargateHaveRead resp = $body")
                    if (body == null || !body.isSuccess()) {
                        Logger.e(TAG, "stargateHaveRead.onResponse(): failed, $body")
                    }
                }
            })
    }

    /**
     * Each report carries the logged-in user id, device id and app version taken from other
     * services; the reply is handled by StargateServiceStargateReportClosure.
     */
    override fun stargateReport(uuid: String, event: String) {
        Logger.d(TAG, "stargateReport: $uuid,event:$event")
        val uid = ServiceManager.getService(IPicoUserService::class.java).getLoginUserId()
        val did = ServiceManager.getService(IPicoEventReporter::class.java).getDidData().did
        val appVersion = ServiceManager.getService(IPicoAppInfo::class.java).versionName

        StargateApi.stargateReport(uuid, event, mapOf("uid" to uid, "device_id" to did, "app_version" to appVersion)).enqueue(
            StargateServiceStargateReportClosure()
        )
    }


    /**
     * Delegates entirely to StargatePushHandler.
     */
    override fun onGetStargatePushClickUrl(jsonObject: JSONObject, pushOpenUrl: String): String {
        return StargatePushHandler.onGetStargatePushClickUrl(jsonObject, pushOpenUrl)
    }

    /**
     * Queries the request for the empty uuid, then the response of each uuid still in
     * mRequestPool; queryResponse removes a uuid once its reply succeeds.
     */
    private fun queryRequestAndResponse(from: StargateChannel = StargateChannel.Pull) {
        Logger.i(TAG, "queryRequestAndResponse")
        queryRequest(from = from)

        for (uuid in mRequestPool) {
            queryResponse(uuid, StargateChannel.Pull)
        }
    }

    override fun addOnReceiveCommandListener(onReceiveCommandListener: OnReceiveCommandListener) {
        onReceiveCommandListeners.add(onReceiveCommandListener)
    }

    override fun removeReceiveCommandListener(onReceiveCommandListener: OnReceiveCommandListener) {
        onReceiveCommandListeners.remove(onReceiveCommandListener)
    }

    /**
     * Caches first, then notifies; with five commands cached, a sixth evicts the oldest, so
     * fetchCache only ever sees the last five.
     */
    private fun onReceiveCommand(data: StargateCommandData, method: StargateCommandMethod) {
        if (cmdCacheQueue.size >= MAX_CACHE_SIZE) {
            cmdCacheQueue.removeFirst()
        }
        cmdCacheQueue.addLast(data)
        when (method) {
            StargateCommandMethod.Request -> onReceiveCommandListeners.forEach {
                it.onReceiveRequest(data)
            }
            StargateCommandMethod.Response -> onReceiveCommandListeners.forEach {
                it.onReceiveResponse(data)
            }
        }
    }

    /**
     * A null or blank uuid returns the newest cached command; otherwise it returns the oldest
     * entry with that id, or null when nothing matches or the cache is empty.
     */
    override fun fetchCache(uuid: String?): StargateCommandData? {
        if (cmdCacheQueue.isEmpty()) {
            return null
        }
        if (uuid.isNullOrBlank()) {
            return cmdCacheQueue.last
        }
        return cmdCacheQueue.firstOrNull { it.id == uuid }
    }

    override fun receiveCommand(
        uuid: String,
        status: Int,
        from: StargateChannel,
        shouldQuery: Boolean
    ) {
        // Status 1 means request; 2 and every other value, including the -1 fallback from
        // handleStargatePush, are treated as a response.
        val method = when (status) {
            1 -> StargateCommandMethod.Request
            2 -> StargateCommandMethod.Response
            else -> StargateCommandMethod.Response
        }
        Logger.d(TAG, "receiveCommand() called with: uuid = $uuid, status = $method, from = $from")
        // Pull maps to an empty event, so pulled commands are never reported as consumed here.
        val event = when (from) {
            StargateChannel.Pull -> ""
            StargateChannel.Push -> "app_consume_push"
            StargateChannel.Frontier -> "app_consume_frontier"
            StargateChannel.Message -> "app_consume_message"
        }
        if (event.isNotEmpty()) {
            // The consumption report goes through StargateManager rather than calling this class's
            // stargateReport directly.
            StargateManager.stargateReport(uuid, event)
        }
        // With shouldQuery false nothing is fetched and the uuid is only marked read, so a later
        // request query for it reaches no handler.
        if (shouldQuery) {
            when (method) {
                StargateCommandMethod.Request -> queryRequest(uuid, from)
                StargateCommandMethod.Response -> queryResponse(uuid, from)
            }
        } else {
            markCommandConsumed(uuid)
        }
    }


    /**
     * 查询请求；广告展示中时延后到广告结束再处理
     */
    private fun queryRequest(uuid: String = "", from: StargateChannel = StargateChannel.Pull) {
        Logger.d(TAG, "queryRequest() called with: uuid = $uuid, from = $from")
        // Drops a query for a uuid whose earlier query is still in flight; both onFailure and
        // onResponse remove the uuid, so later queries can proceed.
        if (requestingIds.contains(uuid)) {
            Logger.i(TAG, "queryRequest is requesting, uuid: $uuid $from")
            return
        }
        requestingIds.add(uuid)
        StargateApi.queryRequest(uuid).enqueue(object : Callback<StargateQueryBean> {
            override fun onFailure(call: Call<StargateQueryBean?>, throwable: Throwable) {
                Logger.e(TAG, "stargateQuery.quest.onFailure(): ${throwable.message}")
                requestingIds.remove(uuid)
            }

            override fun onResponse(
                call: Call<StargateQueryBean?>,
                response: SsResponse<StargateQueryBean>
            ) {
                val commandData = retrieveCommandData(response)
                Logger.i(TAG, "queryRequest() called with: uuid = $uuid, from = $from got $commandData")
                if (commandData != null) {
                    // While an ad shows the command is deferred into pendingAction, and a later
                    // deferred command overwrites an earlier one.
                    if (isAdShowing()) {
                        pendingAction = Runnable { handleRequest(commandData, from) }
                    } else {
                        handleRequest(commandData, from)
                    }
                } else {
                    Logger.i(TAG, "queryRequest got null data, ${response.body()} , uuid $uuid")
                }
                // Removed only after handling, so a synchronous handleRequest finishes before a
                // duplicate query for the same uuid can start.
                requestingIds.remove(uuid)
            }
        })
    }

    /**
     * Every request command is cached and sent to listeners, even one already read; handlers run
     * only for unread uuids whose scene has a registered handler.
     */
    private fun handleRequest(commandData: StargateCommandData, from: StargateChannel) {
        val uuid = commandData.id
        Logger.d(TAG, "handleRequest.${uuid} haveRead: ${mReadList.contains(uuid)}")
        onReceiveCommand(commandData, StargateCommandMethod.Request)
        if (!mReadList.contains(uuid)) {
            // A null scene looks up the handler registered under the empty scene.
            val scene = commandData.scene ?: ""
            val hit = commandHandlerRegistry[scene]
            if (hit != null) {
                val payloadString = commandData.payload
                // A missing or invalid payload or extra string falls back to an empty JSON object,
                // so the handler always receives non-null objects.
                val payload = runCatching { JSONObject(payloadString ?: "{}") }.getOrElse {
                    Logger.e(TAG, "payload str is not json:$payloadString")
                    JSONObject()
                }
                val extString = commandData.extra
                val extras = runCatching { JSONObject(extString ?: "{}") }.getOrElse {
                    Logger.e(TAG, "extras str is not json:$extString")
                    JSONObject("{}")
                }
                // onResult is outside runCatching, so an exception from it propagates, while
                // errors from handleRequest onward are only logged.
                hit.onResult(
                    commandContext, commandData,
                    StargateCallbackType.QUERY_QUEST, payload, extras,
                    commandData.id ?: "", commandData.ver ?: ""
                )
                // If hit.handleRequest throws, the app_query_request report and the interruption
                // of the other handlers are both skipped.
                runCatching {
                    Logger.i(TAG, "handleRequest by $hit , data = $commandData , from =$from")
                    hit.handleRequest(commandContext, commandData, from)
                    stargateReport(uuid ?: "", "app_query_request")
                    // After the matched handler takes the command, every other registered handler
                    // is told it was interrupted.
                    commandHandlerRegistry.values.filter {
                        it != hit
                    }.forEach {
                        it.interruptByOtherCommand()
                    }
                }.onFailure {
                    Logger.e(TAG, "handleRequest got error$it")
                }

            } else {
                Logger.i(TAG, "handleRequest: $uuid $scene has no handler")
            }
        } else {
            Logger.i(TAG, "handleRequest: $uuid has read")
        }
    }


    /**
     * Unlike queryRequest, this has no in-flight check and no ad deferral, and its results reach
     * only the cache and listeners, never a scene handler.
     */
    private fun queryResponse(
        uuid: String,
        from: StargateChannel
    ) {
        StargateApi.queryResponse(uuid).enqueue(object : Callback<StargateQueryBean> {
            override fun onFailure(call: Call<StargateQueryBean?>, throwable: Throwable) {
                Logger.e(TAG, "stargateQuery callback.onFailure(): ${throwable.message}")
            }

            override fun onResponse(
                call: Call<StargateQueryBean?>,
                response: SsResponse<StargateQueryBean>
            ) {
                val body = response.body()
                // A successful body reports app_query_result and removes the uuid from
                // mRequestPool even when its data is null.
                if (body != null && body.isSuccess()) {
                    stargateReport(uuid, "app_query_result")
                    mRequestPool.remove(uuid)
                }
                val commandData = retrieveCommandData(response)
                if (commandData != null) {
                    onReceiveCommand(commandData, StargateCommandMethod.Response)
                }
            }
        })
    }

    /**
     * Returns data only when the HTTP call succeeded, the body is present and its isSuccess holds;
     * the data itself may still be null.
     */
    private fun retrieveCommandData(response: SsResponse<StargateQueryBean>): StargateCommandData? {
        val body = response.body()
        Logger.d(TAG, "stargateQuery resp = $body")
        return if (response.isSuccessful && body != null) {
            if (body.isSuccess()) {
                body.data
            } else {
                null
            }
        } else {
            null
        }
    }
}
