/*
 * Bridges React Native JavaScript to the app's friend, conversation, messaging and
 * speech-recording services, and is registered for JS under the name PicoFriendModule. Each bridge
 * method checks its string arguments, hands the work to a service fetched once from
 * ServiceManager, and settles the caller's Promise either at once or through a callback object.
 * Ongoing changes reach JS as named events sent through the React context. Recording needs a set
 * order: initializeSpeechSDK creates the engine whose id startRecord and stopRecord use, and
 * stopRecord parks its promise for the engine's onStop callback to settle. Chat screens pair
 * initializeChat with unInitializeChat around one shared message-list callback, and the user-event
 * subscription made at construction lasts until invalidate.
 */
package com.quasavex.assistant.friend.module

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.anim.CashierUtils
import app.chat.listener.MediaPlayerListener
import app.chat.listener.StringBooleanListener
import app.chat.listener.StringTripleListener
import app.io.FileUtils
import app.runnables.MainThreadUtils
import app.ui.util.EventCenter
import app.ui.util.FriendEvent
import app.utils.conversationToReadableMap
import app.utils.profileToReadableMap
import app.shared.react.utils.resolveArray
import app.shared.react.utils.resolveError
import app.shared.react.utils.resolveSuccess
import app.shared.react.utils.sendEventWithData
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.profile.IProfileMenuService
import com.bytedance.quasavex.apilayer.user.IPicoUserService
import com.bytedance.quasavex.apilayer.user.PicoUserEvent
import com.bytedance.quasavex.apilayer.user.Subscription
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.turbomodule.core.interfaces.TurboModule
import com.quasavex.assistant.friend.service.IFriendService
import com.quasavex.assistant.im.model.ProfileCard
import com.quasavex.assistant.im.service.IAsrService
import com.quasavex.assistant.im.service.IConversationService
import com.quasavex.assistant.im.service.IMessageService
import java.util.concurrent.TimeUnit

/**
 * One instance serves all JS calls for its React context. It listens to host lifecycle events and
 * holds mutable state that is shared between bridge calls and service callbacks.
 */
class RNFriendModule(internal val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), LifecycleEventListener, TurboModule {
    companion object {

        /**
         * Event names that JS subscribes to; each is the first argument to sendEventWithData. The
         * public ones can also be referenced from outside this class.
         */
        private const val TAG = "RNFriendModule"
        const val EVENT_NAME_APPLYINFO_CHANGE = "FriendApplyInfoChangeNoti"
        const val EVENT_NAME_USER_APPLICATION_STATUS_CHANGED_NOTIFI = "UserApplicationStatusChangeNoti"
        const val EVENT_NAME_RECEIVE_ADD_FRIEND_REQUEST = "ReceiveAddFriendRequest"
        const val EVENT_NAME_FRIEND_LIST_CHANGE = "FriendListChange"
        const val EVENT_NAME_CONVERSATION_CHANGE = "ConversationChange"

        private const val EVENT_NAME_MESSAGE_LIST_DID_UPDATE = "MessageListDidUpdate"
        private const val EVENT_NAME_VOICE_MESSAGE_ENDOF_PLAYBACK_NOTIFI = "VoiceMessageEndOfPlaybackNotifi"
        private const val EVENT_NAME_SPEECH_VOICE_CHANGED_NOTIFI = "SpeechVoiceChangedNotifi"
        private const val EVENT_NAME_MESSAGE_FILE_DOWNLOAD_NOTIFI = "MessageAttachFileDownloadNotifi"


        /**
         * Status codes sent in the file-download event: 0 is sent while downloading, 1 on success
         * and 2 on failure, one for each of the three StringTripleListener callbacks in
         * downloadFile.
         */
        private const val DOWNLOADING = 0

        private const val DOWNLOAD_SUCCESS = 1
        private const val DOWNLOAD_FAILED = 2
    }

    /**
     * The services are looked up once, when the module is built, and reused by every bridge call.
     * messageService is internal so that helper callbacks given this module can reach it.
     */
    private val conversationService = ServiceManager.getService(IConversationService::class.java)
    private val friendService = ServiceManager.getService(IFriendService::class.java)
    internal val messageService = ServiceManager.getService(IMessageService::class.java)
    private val asrService = ServiceManager.getService(IAsrService::class.java)

    /**
     * Set by stopRecord and read later in the engine's onStop callback. Volatile makes a write on
     * the bridge thread visible to a callback running on another thread.
     */
    @Volatile
    private var isCancel = false

    /**
     * Holds the promise of the pending stopRecord until onStop resolves it. onStop clears it
     * afterwards, so each promise is settled at most once.
     */
    @Volatile
    private var voicePromise: Promise? = null

    /**
     * Id of the current ASR engine. Zero means no engine exists, and startRecord, stopRecord and
     * unInitializeSpeechSDK all test for zero before they use it.
     */
    @Volatile
    private var mEngineId = 0

    /**
     * Kept so that invalidate can cancel the subscription made in init.
     */
    private val userEventSubscription: Subscription

    /**
     * Registering as a lifecycle listener is what lets onHostResume, onHostPause and onHostDestroy
     * be called. The subscription forwards only application-status changes to JS.
     */
    init {
        Logger.i(TAG, "RNFriendModule init:$this")
        reactContext.addLifecycleEventListener(this)
        userEventSubscription = ServiceManager.getService(IPicoUserService::class.java).subscribeEvent {statusChanged ->
            when (statusChanged) {
                is PicoUserEvent.OnUserApplicationStatusChanged -> {
                    // The payload mirrors the notification object field by field. A null extra,
                    // voice_room, app_info or icon_url is put as a null map, so JS sees null
                    // instead of an empty object.
                    reactApplicationContext.sendEventWithData(EVENT_NAME_USER_APPLICATION_STATUS_CHANGED_NOTIFI,
                        Arguments.createMap().apply {
                            statusChanged.data.let {notification->
                                putInt("status", notification.status)
                                putString("description", notification.description)
                                putString("description_full", notification.description_full)
                                putString("account_id", notification.account_id)

                                putMap("extra", notification.extra?.let {extra->
                                    Arguments.createMap().apply {

                                        putMap("voice_room", extra.voice_room?.let {
                                            Arguments.createMap().apply {
                                                putString("room_id", it.room_id)
                                                putString("room_code", it.room_code)
                                                putInt("room_member", it.room_member)
                                                putInt("max_member", it.max_member)
                                            }
                                        })

                                        putMap("app_info", extra.app_info?.let {
                                            Arguments.createMap().apply {
                                                putString("package_name", it.package_name)
                                                putString("app_name", it.app_name)
                                            }
                                        })

                                        putMap("icon_url", extra.icon_url?.let {
                                            Arguments.createMap().apply {
                                                putString("vr", it.vr)
                                                putString("phone", it.phone)
                                            }
                                        })

                                    }
                                })
                            }
                        })
                }
                else -> {
                    //do nothing
                }
            }
        }
    }

    /**
     * React Native's NativeEventEmitter calls addListener and removeListeners on a module that
     * emits events. Both do nothing here, so events are sent whether or not JS has subscribers.
     */
    @ReactMethod
    fun addListener(eventName: String?) {

    }

    @ReactMethod
    fun removeListeners(count: Int?) {

    }

    /**
     * JS finds this module under this name, not under the Kotlin class name.
     */
    override fun getName() = "PicoFriendModule"

    /**
     * 申请消息变化
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun getFriendApplyInfo(promise: Promise) {
        // The promise is passed to the callback object, which settles it once the service replies.
        // Nothing is resolved here.
        friendService.getNewestFriendApplyInfo(FriendApplyInfoCallback(promise))
    }

    /**
     * 创建会话
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun createConversationByUid(uid: String?, promise: Promise) {
        // isNullOrEmpty rejects both null and "", so the service only ever gets a non-empty id.
        if (uid.isNullOrEmpty()) {
            Logger.e(TAG, "createConversationByUid onCreate failed,uid is null")
            promise.resolveError(-1, "createConversationByUid onCreate failed,uid is null")
            return
        }
        Logger.i(TAG, "createConversationByUid uid:$uid")
        // This either looks up or creates the conversation for the account.
        // CreateConversationCallback settles the promise.
        conversationService.getOrCreateConversationByAccountId(uid, CreateConversationCallback(promise))
    }

    /**
     * 获取会话列表
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun getConversationList(promise: Promise) {
        // This is a synchronous read of whatever the service currently holds. Each conversation is
        // converted into a JS map in list order, and an empty list resolves an empty array.
        val list = conversationService.getAllConversations()
        val array = Arguments.createArray()
        list.forEach { conversation ->
            val map = conversationToReadableMap(conversation)
            array.pushMap(map)
        }
        Logger.i(TAG, "getConversationList:${array.size()}")
        promise.resolveArray(array)
    }

    /**
     * 检测会话是否是好友
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun isFriend(uid: String?, promise: Promise) {
        if (uid.isNullOrEmpty()) {
            Logger.e(TAG, "isFriend failed,uid is null.")
            promise.resolveError(-1, "isFriend failed, uid is null.")
            return
        }
        Logger.i(TAG, "isFriend uid:$uid")
        // The result is resolved directly, so this only works if friendService.isFriend answers
        // synchronously.
        promise.resolveSuccess(friendService.isFriend(uid))
    }

    /**
     *  屏蔽/拉黑
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun notifyUserBlocked(uid: String?, promise: Promise) {
        if (uid.isNullOrEmpty()) {
            Logger.e(TAG, "notifyUserBlocked failed,uid is null.")
            promise.resolveError(-1, "notifyUserBlocked failed, uid is null.")
            return
        }
        Logger.i(TAG, "notifyUserBlocked uid:$uid")
        // The same guard-log-delegate pattern is used by the four notify methods below. Each gives
        // its promise to its own callback object, which settles it.
        friendService.notifyUserBlocked(uid, ResolveTrueCallbackL(promise))
    }

    /**
     * 取消屏蔽/拉黑
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun notifyUserUnblocked(uid: String?, promise: Promise) {
        if (uid.isNullOrEmpty()) {
            Logger.e(TAG, "notifyUserUnblocked failed,uid is null.")
            promise.resolveError(-1, "notifyUserUnblocked failed, uid is null.")
            return
        }
        Logger.i(TAG, "notifyUserUnblocked uid:$uid")
        friendService.notifyUserUnblocked(uid, ResolveTrueCallbackM(promise))
    }

    /**
     * 加为好友（好友改变）
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun notifyFriendAdded(uid: String?, promise: Promise) {
        if (uid.isNullOrEmpty()) {
            Logger.e(TAG, "notifyFriendAdded failed,uid is null.")
            promise.resolveError(-1, "notifyFriendAdded failed uid is null.")
            return
        }
        Logger.i(TAG, "notifyFriendAdded uid:$uid")
        friendService.notifyFriendAdded(uid, ResolveTrueCallbackI(promise))
    }

    /**
     * 解除好友关系
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun notifyFriendRemoved(uid: String?, promise: Promise) {
        if (uid.isNullOrEmpty()) {
            Logger.e(TAG, "notifyFriendRemoved failed,uid is null.")
            promise.resolveError(-1, "notifyFriendRemoved failed uid is null.")
            return
        }
        Logger.i(TAG, "notifyFriendRemoved uid:$uid")
        // The conversation is deleted first, and the friend-removal notice goes out from inside
        // the delete callback. The promise therefore settles only after both steps, whatever
        // onDelete reports.
        conversationService.deleteConversationByAccountId(uid, object : StringBooleanListener {
            override fun onResult(conversationId: String, onDelete: Boolean) {
                Logger.i(TAG, "deleteConversationByAccountId onDelete:$onDelete")
                friendService.notifyFriendRemoved(uid, ResolveTrueCallbackKA(promise))
            }
        })
        // This is posted right after the delete starts, without waiting for its callback, so app
        // listeners hear of the removal before the promise settles.
        EventCenter.post(FriendEvent.FriendRemoved(uid))
    }

    /**
     * 好友备注更新
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun notifyFriendRemarkChanged(uid: String?, remark: String?, promise: Promise) {
        // Only an empty uid is rejected; the remark itself is only logged, and the service is
        // asked to refresh the profile for uid.
        if (uid.isNullOrEmpty()) {
            Logger.e(TAG, "notifyFriendRemarkChanged failed,uid is null.")
            promise.resolveError(-1, "notifyFriendRemarkChanged failed uid is null.")
            return
        }
        Logger.i(TAG, "notifyFriendRemarkChanged uid:$uid remark:$remark")
        // Only uid reaches the service; the remark text is never passed on.
        friendService.notifyProfileUpdated(uid, ResolveTrueCallbackJ(promise))
    }

    /**
     * 主动获取最新好友列表
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun getFriendList(forceRefresh: Boolean, forceRefreshInterval: Double, promise: Promise) {
        // The promise resolves with the locally cached friends before any sync starts, so a forced
        // refresh does not change the array returned here.
        val friendList = friendService.getFriends()
        val allFriendList = Arguments.createArray()
        friendList.forEach {
            allFriendList.pushMap(profileToReadableMap(it))
        }
        Logger.i(TAG, "getFriendList:${allFriendList.size()}")
        promise.resolveArray(allFriendList)
        if (forceRefresh) {
            Logger.i(TAG, "requestFriendDataSync forceRefreshInterval:$forceRefreshInterval")
            // The interval arrives as a Double in minutes and is truncated before conversion. For
            // example, 2.5 becomes 2, which is 120000 ms, and 0.5 becomes 0 ms.
            friendService.syncFriendDataFromServer(TimeUnit.MINUTES.toMillis(forceRefreshInterval.toLong()))
        }

    }

    /**
     * pageId is only used in the log text. An empty conversationId rejects the promise before any
     * registration takes place.
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun initializeChat(pageId: String?, conversationId: String?, promise: Promise) {
        if (conversationId.isNullOrEmpty()) {
            Logger.e(TAG, "initializeChat conversationId is Empty.")
            promise.resolveError(-1, "initializeChat conversationId is Empty.")
            return
        }
        initChat(conversationId, "initializeChat pageId:$pageId")
        promise.resolveSuccess(true)
    }

    /**
     * The callback is registered before enterChat runs, so it is already in place when the chat is
     * entered. Then the conversation is marked read.
     */
    private fun initChat(conversationId: String, desc: String) {
        messageService.registerMessageListCallback(conversationId, curChatMessageListCallback)
        messageService.enterChat(conversationId, desc)
        conversationService.markConversationRead(conversationId)
        Logger.i(
            TAG,
            "initChat conversationId:$conversationId hash:$this messageListCallback:$curChatMessageListCallback desc:$desc"
        )
    }

    /**
     * This reverses initChat: it leaves the chat first, then unregisters the same shared callback
     * instance, so the unregister call gets the object that was registered.
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun unInitializeChat(pageId: String?, conversationId: String?, promise: Promise) {
        if (conversationId.isNullOrEmpty()) {
            Logger.e(TAG, "unInitializeChat conversationId is Empty.")
            promise.resolveError(-1, "unInitializeChat conversationId is Empty.")
            return
        }
        Logger.i(TAG, "unInitializeChat conversationId:$conversationId pageId:$pageId messageListCallback:$curChatMessageListCallback")
        messageService.leaveChat(conversationId, "unInitializeChat")
        messageService.unregisterMessageListCallback(conversationId, curChatMessageListCallback)
        promise.resolveSuccess(true)
    }

    /**
     * The message count taken just before older messages are requested. It is public so that other
     * code holding this module, such as the message-list callback, can compare against it.
     */
    var oldCount = 0

    /**
     * 加载旧消息
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun triggerLoadOlderMessage(conversationId: String?, promise: Promise) {
        if (conversationId.isNullOrEmpty()) {
            Logger.e(TAG, "triggerLoadOlderMessage failed,uid is null.")
            promise.resolveError(-1, "triggerLoadOlderMessage failed, uid is null.")
            return
        }

        // Records how many messages are loaded before paging, and keeps the promise until the
        // message-list callback compares counts and settles it.
        val count = messageService.getAllMessageList(conversationId)?.size ?: 0
        // Only one load can be tracked at a time. A second call before the first settles
        // overwrites both oldCount and loadOlderPromise.
        oldCount = count
        loadOlderPromise = promise
        Logger.i(TAG, "triggerLoadOlderMessage conversationId:$conversationId")
        messageService.loadOlderMessages(conversationId)
    }

    /**
     * This is not settled in this class. It waits for code outside this method, given this module,
     * to resolve it after the load.
     */
    var loadOlderPromise: Promise? = null

    /**
     * 发送消息
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun sendTextMessage(conversationId: String?, text: String?, promise: Promise) {
        // A null or empty conversationId is rejected, but null text is sent as an empty string,
        // not rejected.
        if (conversationId.isNullOrEmpty()) {
            Logger.e(TAG, "sendTextMessage conversationId:$conversationId")
            promise.resolveError(-1, "createConversationByUid onCreate failed,uid is null")
            return
        }
        Logger.i(TAG, "sendTextMessage conversationId:$conversationId")
        // SendMessageCallback gets the promise, this module and the conversation id, so it can
        // settle the promise and call back into the module.
        messageService.sendTextMessage(
            conversationId = conversationId,
            content = text ?: "",
            SendMessageCallback(promise, this@RNFriendModule, conversationId)
        )
    }

    /**
     * Any existing engine is released before a new one is created, so calling this twice leaves
     * only one live engine. The promise resolves true without checking the returned id.
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun initializeSpeechSDK(promise: Promise) {
        Logger.i(TAG, "initializeSpeechSDK.")
        if (mEngineId != 0) {
            asrService.releaseAsrEngine(mEngineId)
        }
        mEngineId = asrService.createAsrEngine(true, object : MediaPlayerListener {
            override fun onUri(asrResult: String) {
                Logger.i(TAG, "onAsrResult:$asrResult")
            }

            override fun onStart() {
                Logger.i(TAG, "speech sdk onStart.")
            }

            // A cancelled recording resolves an empty string and deletes the recorded file.
            // Otherwise it resolves the file path. If no promise is waiting, the cancel path still
            // deletes the file, while the normal path only logs an error.
            override fun onStop(filePath: String) {
                Logger.i(TAG, "speech sdk onStop filePath:$filePath isCancel:$isCancel")
                if (isCancel) {
                    if (voicePromise != null) {
                        voicePromise?.resolveSuccess("")
                        voicePromise = null
                    }
                    Logger.i(TAG, "cancel and delete result:" + FileUtils.deleteFile(filePath))
                } else {
                    if (voicePromise != null) {
                        voicePromise?.resolveSuccess(filePath)
                        voicePromise = null
                    } else {
                        Logger.e(TAG, "voicePromise is null.")
                    }
                }
            }

            // The volume is mapped to four gears: up to 0.1 is "0", up to 0.2 is "1", up to 0.3 is
            // "2" and above that is "3". An event is sent only when the gear changes. For example,
            // readings 0.25, 0.28 and 0.35 send "2" and then "3", and 0.28 sends nothing.
            override fun onVolumeChanged(volume: Float) {

                if (volume <= 0.1 && currentVolume != gearZero) {
                    currentVolume = gearZero
                    sendVoiceVolume(currentVolume)
                } else if (volume > 0.1 && volume <= 0.2 && currentVolume != gearOne) {
                    currentVolume = gearOne
                    sendVoiceVolume(currentVolume)
                } else if (volume > 0.2 && volume <= 0.3 && currentVolume != gearTwo) {
                    currentVolume = gearTwo
                    sendVoiceVolume(currentVolume)
                } else if (volume > 0.3 && currentVolume != gearThree) {
                    currentVolume = gearThree
                    sendVoiceVolume(currentVolume)
                }
            }
        })
        promise.resolveSuccess(true)
    }

    /**
     * Gear labels are strings because sendVoiceVolume passes them directly as the event data.
     */
    private val gearZero = "0"
    private val gearOne = "1"
    private val gearTwo = "2"
    private val gearThree = "3"

    /**
     * The last gear sent to JS. Recording starts from "0", so a quiet first reading produces no
     * event.
     */
    @Volatile
    private var currentVolume = gearZero


    /**
     * Sends one gear string under the speech-volume event name. It is called only from
     * onVolumeChanged when the gear changes.
     */
    fun sendVoiceVolume(volume: String) {
        reactApplicationContext.sendEventWithData(EVENT_NAME_SPEECH_VOICE_CHANGED_NOTIFI, volume)
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun startRecord(promise: Promise) {
        // When permission is already granted and an engine exists, recording starts and the
        // promise resolves at once. A missing engine rejects with -1.
        if (ContextCompat.checkSelfPermission(reactApplicationContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            if (mEngineId != 0) {
                Logger.i(TAG, "startRecord:$mEngineId")
                asrService.startRecord(mEngineId)
                promise.resolveSuccess(Arguments.createMap().apply {
                    putBoolean("isRequestRecordPermission", false) // 是否需要权限申请的弹窗提示
                    putBoolean("data", true) // 是否成功
                })
            } else {
                promise.resolveError(-1, "should call initializeSpeechSDK before startRecord")
            }
        } else {
            // Without RECORD_AUDIO permission, recording does not start here. The promise goes to
            // RecordAudioPermissionAction, which is run on the main thread.
            MainThreadUtils.runOnMainThread(RecordAudioPermissionAction(promise))
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun stopRecord(isCancel: Boolean, reachEnd: Boolean, promise: Promise) {
        // Both are stored before the engine is stopped, because onStop reads them to decide what
        // to resolve and where.
        this.isCancel = isCancel
        voicePromise = promise
        if (mEngineId != 0) {
            Logger.i(TAG, "stopRecord:$mEngineId isCancel:$isCancel reachEnd:$reachEnd")
            asrService.stopRecord(mEngineId, reachEnd)
        } else {
            promise.resolveError(-1, "should call stopRecord before startRecord")
        }
    }


    /**
     * VoiceMessageCallback gets this module as well as the promise, so it can report playback back
     * through the module.
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun playVoice(conversationId: String?, messageId: String?, promise: Promise) {
        if (conversationId.isNullOrEmpty() || messageId.isNullOrEmpty()) {
            Logger.e(TAG, "playVoice conversationId:$conversationId messageId:$messageId is Empty.")
            promise.resolveError(-1, "playVoice conversationId or messageId is Empty.")
            return
        }
        Logger.i(TAG, "playVoice conversationId:$conversationId messageId:$messageId")
        messageService.playAudioMessage(
            conversationId,
            messageId,
            VoiceMessageCallback(promise, this)
        )
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun stopPlayVoice(conversationId: String?, messageId: String?, promise: Promise) {
        if (conversationId.isNullOrEmpty() || messageId.isNullOrEmpty()) {
            Logger.e(TAG, "stopPlayVoice conversationId:$conversationId messageId:$messageId is Empty.")
            // Invalid input logs and rejects the promise.
            promise.resolveError(-1, "stopPlayVoice conversationId or messageId is Empty.")
            return
        }
        Logger.i(TAG, "stopPlayVoice messageId:$messageId")
        // No listener is passed for stopping. The promise resolves true right after the request,
        // without waiting for playback to stop.
        messageService.stopPlayVoice(conversationId, messageId, null)
        promise.resolveSuccess(true)
    }

    /**
     * The promise resolves true as soon as the download is requested. Progress and the final
     * result reach JS only through the download events, keyed by conversation and message id.
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun downloadFile(conversationId: String?, messageId: String?, promise: Promise) {
        if (conversationId.isNullOrEmpty() || messageId.isNullOrEmpty()) {
            Logger.e(TAG, "downloadFile conversationId:$conversationId messageId:$messageId is Empty.")
            promise.resolveError(-1, "downloadFile failed, conversationId is empty.")
            return
        }
        Logger.i(TAG, "downloadFile conversationId:$conversationId messageId:$messageId")
        messageService.downloadAudioFile(conversationId, messageId, object : StringTripleListener {
            override fun onFirstEvent(conversationId: String, msgUuid: String) {
                sendFileDownloadEvent(conversationId, msgUuid, DOWNLOADING)
            }

            override fun onSecondEvent(conversationId: String, msgUuid: String) {
                sendFileDownloadEvent(conversationId, msgUuid, DOWNLOAD_SUCCESS)
            }

            override fun onThirdEvent(conversationId: String, msgUuid: String) {
                sendFileDownloadEvent(conversationId, msgUuid, DOWNLOAD_FAILED)
            }

        })
        promise.resolveSuccess(true)
    }

    /**
     * messageId is nullable here, but all three callers pass a non-null msgUuid. Each event
     * carries the ids and one of the three status codes.
     */
    private fun sendFileDownloadEvent(conversationId: String, messageId: String?, status: Int) {
        Logger.i(TAG, "sendFileDownloadEvent messageId:$messageId status:$status")
        reactApplicationContext.sendEventWithData(EVENT_NAME_MESSAGE_FILE_DOWNLOAD_NOTIFI, Arguments.createMap().apply {
            putString("messageId", messageId)
            putString("conversationId", conversationId)
            putInt("status", status)
        })
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun checkFileExist(conversationId: String?, messageId: String?, promise: Promise) {
        if (conversationId.isNullOrEmpty() || messageId.isNullOrEmpty()) {
            Logger.e(TAG, "checkFileExist conversationId:$conversationId messageId:$messageId is Empty.")
            promise.resolveError(-1, "checkFileExist failed, conversationId is empty.")
            return
        }
        Logger.i(TAG, "checkFileExist messageId:$messageId")
        // CheckFileExistCallback gets the message id with the promise, so the answer can be tied
        // to that message.
        messageService.checkAudioFileExists(
            conversationId,
            messageId,
            CheckFileExistCallback(messageId, promise)
        )
    }

    /**
     * 重发消息
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun resendMessage(conversationId: String?, messageId: String?, promise: Promise) {

        // Both ids are required to find the message to resend. The callback also gets this module
        // and the conversation id.
        if (conversationId.isNullOrEmpty() || messageId.isNullOrEmpty()) {
            Logger.e(TAG, "resendMessage conversationId:$conversationId messageId:$messageId is Empty.")
            promise.resolveError(-1, "resendMessage conversationId or messageId is Empty.")
            return
        }
        Logger.i(TAG, "resendMessage conversationId:$conversationId messageId:$messageId")
        messageService.resendMessage(conversationId, messageId, ResendMessageCallback(promise, this, conversationId))
    }

    /**
     * Only conversationId and uid are required. A null name or avatar becomes an empty string
     * inside the ProfileCard.
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun sendUserCard(conversationId: String?, uid: String?, name: String?, avatar: String?, promise: Promise) {
        if (conversationId.isNullOrEmpty() || uid.isNullOrEmpty()) {
            Logger.e(TAG, "sendUserCard conversationId:$conversationId uid:$uid is Empty.")
            promise.resolveError(-1, "sendUserCard conversationId or uid is Empty.")
            return
        }
        Logger.i(TAG, "sendUserCard conversationId:$conversationId uid:$uid")
        messageService.sendProfileCard(
            conversationId,
            ProfileCard(uid, name ?: "", avatar ?: ""),
            SendUserCardCallback(promise, this, conversationId)
        )
    }

    /**
     * 发送语音消息
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun sendAudioMessage(conversationId: String?, messageId: String?, content: String?, promise: Promise) {
        // messageId names an existing audio message, and content falls back to "" when null.
        if (conversationId.isNullOrEmpty() || messageId.isNullOrEmpty()) {
            Logger.e(TAG, "sendAudioMessage failed,conversationId is null.")
            promise.resolveError(-1, "sendAudioMessage failed conversationId is null.")
            return
        }
        Logger.i(TAG, "sendAudioMessage conversationId:$conversationId")
        messageService.sendAudioMessage(conversationId, messageId, content
            ?: "", SendAudioMessageCallback(promise, this@RNFriendModule, conversationId))
    }

    /**
     * The id is reset to 0 after release, so startRecord and stopRecord reject until
     * initializeSpeechSDK runs again.
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun unInitializeSpeechSDK(promise: Promise) {
        // On success the promise resolves true; the no-engine case rejects it.
        if (mEngineId != 0) {
            Logger.i(TAG, "unInitializeSpeechSDK:$mEngineId")
            asrService.releaseAsrEngine(mEngineId)
            mEngineId = 0
            promise.resolveSuccess(true)
        } else {
            promise.resolveError(-1, "should call initializeSpeechSDK before unInitializeSpeechSDK")
        }
    }

    /**
     * This never rejects. It resolves false when there is no top activity to show the popup on,
     * and true once the popup is requested.
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun showReportPopup(promise: Promise) {
        val profileService = ServiceManager.getService(IProfileMenuService::class.java)
        val act = CashierUtils.getTopActivity()
        if (act != null) {
            profileService.reportPopup(act)
            promise.resolveSuccess(true)
        } else {
            promise.resolveSuccess(false)
        }
    }

    /**
     * The resume and pause hooks only log. No state in this module depends on them.
     */
    override fun onHostResume() {
        Logger.i(TAG, "onHostResume:$this")
    }

    override fun onHostPause() {
        Logger.i(TAG, "onHostPause:$this")

    }

    /**
     * The listener added in init is removed here. The user-event subscription stays active until
     * invalidate.
     */
    override fun onHostDestroy() {
        Logger.i(TAG, "RNFriendModule onHostDestroy")
        reactApplicationContext.removeLifecycleEventListener(this)
    }

    override fun invalidate() {
        // The React context this module belongs to is torn down: stop relaying status changes to it.
        userEventSubscription.cancel()
        super.invalidate()
    }

    internal fun notifySendNewMessageListUpdate(conversationId: String?) {
    }

    /**
     * One instance serves every conversation opened through initChat. Because it is built with
     * this module, it can reach the module's internal members.
     */
    internal val curChatMessageListCallback = MessageListCallback(this)
}
