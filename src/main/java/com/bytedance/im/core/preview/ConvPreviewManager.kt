/*
 * Keeps an in-memory list of messages for one previewed conversation, sorted newest first, and
 * tells registered observers about new pages and load failures. Construction registers the
 * instance with NewPreviewMsgNotifyHandler. onDestroy removes that registration and cancels
 * polling. Each init method loads a first page through loadMsg and starts a main-thread poll that
 * calls loadNewer from maxIndex every MSG_QUERY_INTERVAL. loadMsg merges each response into
 * mMsgList, re-sorts it and refreshes maxIndex. onReceiveMsg adds a pushed message only after a
 * NEWER load has reached the end and the push follows maxIndex directly; otherwise it reloads from
 * maxIndex.
 */
package com.bytedance.im.core.preview

import android.os.Handler
import android.os.Looper
import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.internal.link.handler.GetMessageByIdHandler
import com.bytedance.im.core.internal.link.handler.IMBaseHandler
import com.bytedance.im.core.internal.link.handler.IMHandlerCenter
import com.bytedance.im.core.internal.queue.RequestItem
import com.bytedance.im.core.internal.utils.ConvertUtils
import com.bytedance.im.core.internal.utils.IMLog
import com.bytedance.im.core.internal.utils.MessageSortedList
import com.bytedance.im.core.internal.utils.MessageUtils
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessagePageData
import com.bytedance.im.core.proto.ConversationType
import com.bytedance.im.core.proto.GetConversationInfoV2RequestBody
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import com.bytedance.im.core.proto.MessageDirection
import com.bytedance.im.core.proto.NewMessageNotify
import com.bytedance.im.core.proto.PreviewerMessagesInConversationResponseBody

/**
 *
 * 预览会话消息数据管理
 */
class ConvPreviewManager(
    val conId: String,
    val conShortId: Long,
    val conType: Int,
    val inboxType: Int
) {
    /**
     * Used as the count for every page request this class makes.
     */
    var pageLimit = 50

    var observes = ArrayList<IPreviewMsgObserver>()
    /**
     * Bound to the main looper, so queryRunnable and the loads it starts begin on the main thread.
     */
    var handler = Handler(Looper.getMainLooper())

    /**
     * Shared cache of loaded messages. After each successful loadMsg it is sorted by index
     * descending, so first() is the newest message.
     */
    private val mMsgList = MessageSortedList()

    init {
        // Only onDestroy undoes this registration.
        NewPreviewMsgNotifyHandler.addManager(this)
    }

    // 最大 index
    var maxIndex = 0L

    //是否已经拿到最新了
    private var isUpToNewest = false

    /**
     * Each run loads newer messages and then posts itself again, so polling continues until
     * onDestroy removes it. Every init call posts it, so calling two init methods starts two
     * chains, and removeCallbacks clears both.
     */
    val queryRunnable = object : Runnable {

        override fun run() {
            loadNewer()
            startPoll()
        }

    }

    companion object {

        /**
         * Runs once when the class is first initialized. It adds an interceptor that routes
         * NEW_PREVIEW_MSG_NOTIFY to NewPreviewMsgNotifyHandler and returns null for any other
         * command.
         */
        init {
            IMHandlerCenter.addFitHandlerIntercept(object : IMHandlerCenter.FitHandlerIntercept {
                override fun fitHandler(
                    imcmd: IMCMD?,
                    item: RequestItem?
                ): IMBaseHandler<Any>? = when (imcmd) {
                    IMCMD.NEW_PREVIEW_MSG_NOTIFY -> {
                        NewPreviewMsgNotifyHandler
                    }
                    else -> null
                }
            })
        }

        ///conv id 能获取具体的信息
        fun getConversionInfo(conId: Long, listener: IRequestListener<Conversation?>) {
            // The same id is used as both the id string and the short id, with type GROUP_CHAT.
            // Only the first conversation returned is passed on, and an empty result becomes a
            // failure.
            LoadPreviewConversationHandlerHandler(object : IRequestListener<List<Conversation>> {
                override fun onFailure(e: IMError?) {
                    listener.onFailure(e)
                }

                override fun onSuccess(data: List<Conversation>) {
                    if (!data.isNullOrEmpty()) {
                        listener.onSuccess(data.get(0))
                    } else {
                        listener.onFailure(IMError.newBuilder().statusMsg("conversion is null").build())
                    }
                }
            }).loadCon(conId.toString() + "", conId, ConversationType.GROUP_CHAT.value)
        }

        //多conv id 能获取具体的信息
        fun getConversionInfo(conShortIds: List<Long>, listener: IRequestListener<List<Conversation>>) {
            // Builds one group-chat request body per short id and uses the number as the
            // conversation id string. Duplicate ids are not removed.
            val listGet = ArrayList<GetConversationInfoV2RequestBody>()
            for (it in conShortIds) {
                listGet.add(
                    GetConversationInfoV2RequestBody.Builder().conversation_short_id(it)
                        .conversation_type(ConversationType.GROUP_CHAT.value)
                        .conversation_id("$it")
                        .build()
                )
            }
            LoadPreviewConversationHandlerHandler(listener).loadCon(listGet)
        }

    }

    /**
     * 转化一下
     */
    private fun convert(messageLists: List<MessageBody>?): List<Message> {
        // Null input gives an empty list, and messages rejected by isMsgEnable are dropped. The
        // client message id comes from the ext map when that key is present.
        val msgList = ArrayList<Message>()
        if (messageLists == null) {
            return msgList
        }
        for (mb in messageLists) {
            if (!MessageUtils.isMsgEnable(mb)) {
                continue
            }
            val clientMessageID = if (mb.ext != null && mb.ext.containsKey("s:client_message_id")) {
                mb.ext.get("s:client_message_id")
            } else {
                null
            }
            val message = ConvertUtils.convert(clientMessageID, null, mb, false, true)
            msgList.add(message)
        }
        return msgList
    }

    var isLoading = false

    private fun startPoll() {
        // Posts only one delayed run; after that, the runnable keeps itself scheduled.
        handler.postDelayed(queryRunnable, MSG_QUERY_INTERVAL)
    }

    fun addObserver(observer: IPreviewMsgObserver) {
        observes.add(observer)
    }

    fun getMessageListSync(): List<Message> {
        // Returns a copy, so callers can't alter the cache through it.
        return ArrayList(mMsgList)
    }

    /**
     * 默认初始化消息
     */
    fun initMsg(listener: IRequestListener<MessagePageData>) {
        // FROM_LATEST with anchor 0 replaces the whole cache with the latest page.
        loadMsg(MessageDirection.FROM_LATEST, 0, pageLimit, listener)
        startPoll()
    }

    /**
     * 通过消息 id 初始化信息
     */
    fun initMsgByMsgId(msgId: Long, listener: IRequestListener<MessagePageData>) {
        GetMessageByIdHandler(object : IRequestListener<Message?> {
            override fun onFailure(e: IMError?) {
                IMLog.i("initMsgByMsgId onFailure")
                listener.onFailure(e)
            }

            override fun onSuccess(message: Message?) {
                IMLog.i("initMsgByMsgId onSuccess ${message}")
                // If the lookup succeeds but yields null, the listener gets no callback and
                // polling is not started.
                if (message != null) {
                    // Loads the page newer than the found message's index.
                    loadMsg(MessageDirection.NEWER, message.index, pageLimit, listener)
                    startPoll()
                }
            }
        }).doRequest(msgId, conId, conShortId, conType, inboxType)
    }


    fun initMsgByMsgIndex(msgIndex: Long, listener: IRequestListener<MessagePageData>) {
        // Works like initMsgByMsgId, but starts from a known index and skips the message lookup.
        loadMsg(MessageDirection.NEWER, msgIndex, pageLimit, listener)
        startPoll()
    }


    fun loadMsg(
        direction: MessageDirection,
        anchor_index: Long,
        count: Int,
        listener: IRequestListener<MessagePageData>
    ) {
        // While isLoading is set, the call fails at once with code -1 and sends no request.
        if (isLoading) {
            listener.onFailure(
                IMError.newBuilder().code(-1).statusMsg("is loading now").build()
            )
            return
        }
        LoadPreviewHandler(object :
            IRequestListener<PreviewerMessagesInConversationResponseBody> {
            override fun onFailure(error: IMError?) {
                listener.onFailure(error)
                onLoadMsgError(error)
            }

            override fun onSuccess(data: PreviewerMessagesInConversationResponseBody) {
                var msgList: List<Message> = convert(data.messages) ?: emptyList()
                // FROM_LATEST replaces the cache, NEWER goes through appendList and OLDER through
                // addList. The sort below fixes the final order in every case.
                when (direction) {
                    MessageDirection.FROM_LATEST -> {
                        mMsgList.clear()
                        mMsgList.addList(msgList)
                    }
                    MessageDirection.NEWER -> {
                        mMsgList.appendList(msgList)
                    }
                    MessageDirection.OLDER -> {
                        mMsgList.addList(msgList)
                    }
                }

                // Sorts descending by index. For example, indexes 3, 7, 5 become 7, 5, 3, and
                // maxIndex becomes 7.
                if (mMsgList.size > 1) {
                    //做一次排序
                    mMsgList.sortWith { o1, o2 ->
                        compareValues(o2.index, o1.index)
                    }
                }

                if (!mMsgList.isNullOrEmpty()) {
                    maxIndex = mMsgList.first().index
                }

                // The page reports the anchor as its index.
                var index: Long = anchor_index

                // This is the smallest index in this response only, not in the cache, or -1 when
                // the page is empty. For example, indexes 12, 10, 11 give 10.
                val minIndex =
                    msgList.reduceOrNull { acc: Message, message: Message ->
                        if (acc.index > message.index) {
                            message
                        } else {
                            acc
                        }
                    }?.index ?: -1L


                var messagePageData = MessagePageData(
                    msgList, index,
                    minIndex, conShortId, "$conShortId"
                )

                messagePageData.hasMore = data.has_more ?: false
                IMLog.i("ConvPreviewManager loadMsg responseBody.has_more ${data.has_more},dirt $direction")
                // Only a NEWER page with has_more not true marks the cache as caught up, which
                // onReceiveMsg needs before it accepts pushes. FROM_LATEST and OLDER loads never
                // set it.
                if (direction.value == MessageDirection.NEWER.value && data.has_more != true) {
                    isUpToNewest = true
                }
                listener.onSuccess(messagePageData)
            }
        }).loadMsg(conId, conShortId, conType, direction, anchor_index, count)
    }

    /**
     * 加载比当前 maxIndex 更新的消息
     */
    fun loadNewer() {
        // Reads from maxIndex, which each successful load has already moved forward. Non-empty
        // pages go to the observers, and the call repeats while hasMore is true. Failures are
        // ignored here, but loadMsg still reports them to observers.
        loadMsg(
            MessageDirection.NEWER,
            maxIndex,
            pageLimit,
            object : IRequestListener<MessagePageData> {
                override fun onSuccess(data: MessagePageData) {
                    var list = data.messageList
                    if (!list.isNullOrEmpty()) {
                        onNewMsg(data)
                        if (data.hasMore) {
                            //如果还有更多消息，继续加载更新的消息
                            loadNewer()
                        }
                    }
                }

                override fun onFailure(e: IMError?) {
                }
            })
    }

    fun loadOldMsg(msg: Message, listener: IRequestListener<MessagePageData>) {
        // Loads the page older than the given message's index.
        loadMsg(MessageDirection.OLDER, msg.index, pageLimit, listener)
    }

    fun onDestroy() {
        handler.removeCallbacks(queryRunnable)
        NewPreviewMsgNotifyHandler.removeManager(this)
    }

    fun onLoadMsgError(error: IMError?) {
        // Called for every failed loadMsg, including those started by polling and by callers.
        observes.forEach {
            it.onLoadMsgError(error)
        }
    }

    fun onNewMsg(data: MessagePageData?) {
        observes.forEach {
            it.onNewMsg(data)
        }
    }

    /**
     * 拿到新的消息，会更改 maxIndex
     */
    fun onReceiveMsg(notify: NewMessageNotify) {
        // Pushes are dropped until a NEWER load has reported no more messages.
        if (!isUpToNewest) {
            IMLog.e("onReceiveMsg no isUpToNewest")
            return
        }
        // A gap or overlap triggers a reload instead. For example, with maxIndex 20 and a previous
        // index of 22, messages newer than 20 are fetched, merged into the cache and forwarded.
        if (notify.previous_msg_index_in_conv != maxIndex) {
            IMLog.e("onReceiveMsg not continue = ${notify.previous_msg_index_in_conv} maxIndex =$maxIndex")
            loadMsg(
                MessageDirection.NEWER,
                maxIndex,
                pageLimit,
                object : IRequestListener<MessagePageData> {
                    override fun onSuccess(data: MessagePageData) {
                        onNewMsg(data)
                    }

                    override fun onFailure(e: IMError?) {
                    }
                })
            return
        }
        IMLog.e("onReceiveMsg not continue  = ${notify.previous_msg_index_in_conv}")
        //比现在最新的新 刚好是一个消息
        var msgList = convert(listOf(notify.message))
        mMsgList.addList(msgList)
        maxIndex = mMsgList.first().index


        // Converted a second time for the page given to observers. That page carries maxIndex as
        // its index and the message's index_in_conversation as its minimum.
        msgList = convert(listOf(notify.message))
        val data = MessagePageData(
            msgList, maxIndex, notify.message.index_in_conversation, conShortId, conId
        )
        onNewMsg(data)
    }

    fun removeObserver(observer: IPreviewMsgObserver) {
        observes.remove(observer)
    }

}
