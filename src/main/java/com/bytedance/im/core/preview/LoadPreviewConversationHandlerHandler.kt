/*
 * Fetches conversation info for one or more conversations through the previewer command and hands
 * the caller a list of Conversation objects. loadCon wraps the requested conversations into one
 * request and sends it. handleResponse checks isSuccess, then builds the list inside Task.execute.
 * Conversations the user belongs to are saved through
 * GetConversationInfoHandler.saveSingleConversation, and the rest become unsaved preview
 * conversations. The task callback then updates ConversationListModel for the saved ones, starts a
 * second member load where the server reported more members, and finally calls callbackResult. The
 * runnable fills hasMoreMemberSet and the callback reads it, so the callback depends on the
 * runnable having finished. convert separately maps a single ConversationInfoV2 into a new
 * Conversation.
 */
package com.bytedance.im.core.preview

import android.os.SystemClock
import android.text.TextUtils

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.conversationbox.ConversationBoxManager
import com.bytedance.im.core.internal.db.IMConversationMemberDao
import com.bytedance.im.core.internal.link.handler.GetConversationInfoHandler
import com.bytedance.im.core.internal.link.handler.IMBaseHandler
import com.bytedance.im.core.internal.link.handler.LoadMemberHandler
import com.bytedance.im.core.internal.queue.RequestItem
import com.bytedance.im.core.internal.task.ITaskCallback
import com.bytedance.im.core.internal.task.ITaskRunnable
import com.bytedance.im.core.internal.task.Task
import com.bytedance.im.core.internal.utils.ConvertUtils
import com.bytedance.im.core.internal.utils.IMLog
import com.bytedance.im.core.internal.utils.SPUtils
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationListModel
import com.bytedance.im.core.model.Member
import com.bytedance.im.core.proto.ConversationInfoV2
import com.bytedance.im.core.proto.GetConversationInfoV2RequestBody
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.PreviewOperationStatus
import com.bytedance.im.core.proto.PreviewerGetConversationInfoListRequestBody
import com.bytedance.im.core.proto.PreviewerMessagesInConversationRequestBody
import com.bytedance.im.core.proto.RequestBody

/**
 * 预览会话信息请求handler
 *
 */
class LoadPreviewConversationHandlerHandler : IMBaseHandler<List<Conversation>> {
    lateinit var requestBody: PreviewerMessagesInConversationRequestBody

    constructor(listener: IRequestListener<List<Conversation>>) : super(
        IMCMD.PREVIEWER_GET_CONVERSATION_INFO_LIST.value,
        listener
    )

    /**
     * Builds a new Conversation from one response entry, copying most optional fields only when
     * the response carries them, so the new object keeps its own values for absent ones. For
     * example, a null participants_count leaves memberCount untouched.
     */
    fun convert(inboxType: Int, info: ConversationInfoV2): Conversation {
        val conversation = Conversation()
        val conversationCoreInfo = info.conversation_core_info
        val conversationSettingInfo = info.conversation_setting_info
        conversation.conversationId = info.conversation_id
        if (info.conversation_type != null) {
            conversation.conversationType = info.conversation_type
        }
        if (info.conversation_short_id != null) {
            conversation.conversationShortId = info.conversation_short_id
        }
        // A response entry without first_page_participants yields no converted list, so it falls
        // back to the stored members.
        val listMember: List<Member>? = info.first_page_participants?.let { ConvertUtils.convert(info.conversation_id, it.participants) }
        // Member ids follow the order of the first page of participants, so uids 10 and 20 give
        // memberIds [10, 20]. An empty converted list also falls back to the stored ids.
        if (listMember != null && listMember.size > 0) {
            val listMemberId = ArrayList<Long>()
            for (member in listMember) {
                listMemberId.add(member.uid)
            }
            conversation.memberIds = listMemberId
        } else {
            conversation.memberIds = IMConversationMemberDao.getMemberId(info.conversation_id)
        }
        if (info.participants_count != null) {
            conversation.memberCount = info.participants_count
        }
        // The badge count is copied only while the conversation's current count is zero or less,
        // so a positive count is never overwritten here.
        if (info.badge_count != null && conversation.getBadgeCount() <= 0) {
            conversation.badgeCount = info.badge_count
        }

        // min_index and read_index only move forward and are copied just when larger than the
        // current value, while the v2 indexes below are copied whenever present.
        if (conversationSettingInfo != null && conversationSettingInfo.min_index != null && conversationSettingInfo.min_index!! > conversation.getMinIndex()) {
            conversation.minIndex = conversationSettingInfo.min_index!!
        }
        if (conversationSettingInfo != null && conversationSettingInfo.read_index != null && conversationSettingInfo.read_index!! > conversation.getReadIndex()) {
            conversation.readIndex = conversationSettingInfo.read_index!!
        }
        if (conversationSettingInfo != null && conversationSettingInfo.min_index_v2 != null) {
            conversation.setMinIndexV2(conversationSettingInfo.min_index_v2!!)
        }
        if (conversationSettingInfo != null && conversationSettingInfo.read_index_v2 != null) {
            conversation.readIndexV2 = conversationSettingInfo.read_index_v2!!
        }
        if (conversationSettingInfo != null && conversationSettingInfo.read_badge_count != null) {
            conversation.readBadgeCount = conversationSettingInfo.read_badge_count!!
            // Besides copying the count, this marks the local ext entry
            // "s:read_badge_count_update" with "1".
            conversation.getLocalExt()["s:read_badge_count_update"] = "1";
        }

        // The "a:s_is_in_box" value is compared as text with "1" and "0". Any other value leaves
        // isInBox as it was.
        if (conversationSettingInfo != null && conversationSettingInfo.ext != null && conversationSettingInfo.ext["a:s_is_in_box"] != null) {
            if (java.lang.String.valueOf(conversationSettingInfo.ext["a:s_is_in_box"]) == java.lang.String.valueOf(
                    1
                )
            ) {
                conversation.isInBox = true
                // When the conversation box is enabled, entering the box stamps the box manager's
                // update time with the uptime clock and resets the saved box delete time to 0.
                if (ConversationBoxManager.enableConversationBox()) {
                    ConversationBoxManager.inst().updateTime = SystemClock.uptimeMillis()
                    SPUtils.get().setConversationBoxDeleteTime(0)
                }
            } else if (java.lang.String.valueOf(conversationSettingInfo.ext["a:s_is_in_box"]) == java.lang.String.valueOf(
                    0
                )
            ) {
                conversation.isInBox = false
            }
        }
        // inboxType comes from the caller's argument, not from the response entry.
        conversation.inboxType = inboxType
        if (conversationCoreInfo != null) {
            // The conversation's current core info is passed in together with the response's core
            // info. The setting info below follows the same pattern.
            conversation.coreInfo = ConvertUtils.convert(
                info.conversation_id,
                conversation.getCoreInfo(),
                conversationCoreInfo
            )
        }
        if (conversationSettingInfo != null) {
            conversation.settingInfo = ConvertUtils.convert(
                conversation.getSettingInfo(),
                conversationSettingInfo
            )
        }
        // The ticket is replaced only by a non-empty value.
        if (!TextUtils.isEmpty(info.ticket)) {
            conversation.ticket = info.ticket
        }
        if (info.is_participant != null) {
            conversation.isMember = info.is_participant!!
        }
        // member is set on every call from user_info, with no presence check.
        conversation.member = ConvertUtils.convert(info.conversation_id, info.user_info)
        return conversation
    }

    /**
     * Returns true for every request this handler sends.
     */
    override fun forceHttp(): Boolean {
        return true
    }

    public override fun handleResponse(item: RequestItem, runnable: Runnable?) {
        if (isSuccess(item)) {
            // Holds ids of conversations whose first participant page reported has_more, for the
            // callback to decide how to load members.
            val hasMoreMemberSet: MutableSet<String> = HashSet()
            Task.execute(
                ITaskRunnable<List<Conversation>> {
                    val resultList=ArrayList<Conversation>()
                    // Entries are handled in response order. An entry whose save fails is left out
                    // of the result.
                    for (v in item.response!!.body!!.previewer_get_conversation_info_list_body.conversation_info_list){
                        // Participant entries are saved, with a missing inbox_type treated as 0,
                        // and the first element of the returned pair is the saved conversation.
                        if (v.is_participant) {
                            val curInfo = GetConversationInfoHandler.saveSingleConversation(
                                v.inbox_type?:0, 0,
                                v
                            )

                            if (curInfo == null) {
                                IMLog.e("conv save failed info = $v")
                                continue
                            }
                            val conv = curInfo.first
                            // A null has_more counts as false.
                            val has_more=v.first_page_participants?.has_more
                            if(has_more!=null&&has_more){
                                hasMoreMemberSet.add(v.conversation_id)
                            }
                            val members: List<Member> = ConvertUtils.convert(
                                v.conversation_id, v.first_page_participants.participants
                            )
                            conv.members = members
                            resultList.add(conv)
                        } else {
                            // Non-participant entries are converted without saving and marked as
                            // preview, so the callback skips their model updates.
                            val members: List<Member> = ConvertUtils.convert(
                                v.conversation_id, v.first_page_participants.participants
                            )
                            val conv = ConvertUtils.convert(
                                0, null, v, 0, null, members, false
                            );
                            conv.members = members
                            conv.setPreview(true);
                            resultList.add(conv)
                        }
                    }
                    resultList
                }, object : ITaskCallback<List<Conversation>> {
                    override fun onCallback(convList: List<Conversation>) {
                        for (conv in convList) {
                            // Only saved, non-preview conversations reach ConversationListModel.
                            if (!conv.isPreview) {
                                //成员未拉取完整时，进行二次拉取
                                if(hasMoreMemberSet.contains(conv.conversationId)){
                                    // A conversation with has_more set reloads its members through
                                    // LoadMemberHandler. The else branch hands the already fetched
                                    // first page straight to the model.
                                    LoadMemberHandler().load(conv.conversationId,null)
                                }
                                else{
                                    ConversationListModel.inst().onLoadMember(
                                        conv.conversationId,
                                        conv.getMembers()
                                    )
                                }
                                // Each non-preview conversation is then passed to
                                // onUpdateConversation with 12, whichever member path it took.
                                ConversationListModel.inst().onUpdateConversation(
                                    conv,
                                    12
                                );
                            }
                        }
                        // The listener receives the whole list, preview conversations included.
                        callbackResult(convList)
                    }
                })
        } else {
            callbackError(item)
        }
    }

    override fun isSuccess(item: RequestItem?): Boolean {
        // Success needs a successful item, a previewer info list body, and a status equal to
        // PREVIEW_OP_SUCCEED. A null status counts as failure.
        return (item != null && item.isSuccess
                && item.response?.body?.previewer_get_conversation_info_list_body != null
                && (item.response?.body?.previewer_get_conversation_info_list_body?.status != null && item.response?.body?.previewer_get_conversation_info_list_body?.status == PreviewOperationStatus.PREVIEW_OP_SUCCEED.value))
    }

    /**
     * load preview conversation
     *
     * @param conId            convId
     * @param conversationShortId
     * @param conversationType conType
     */
    fun loadCon(
        conId: String, conversationShortId: Long,
        conversationType: Int
    ) {
        val requestCon = GetConversationInfoV2RequestBody.Builder()
            .conversation_id(conId)
            .conversation_short_id(conversationShortId)
            .conversation_type(conversationType)
            .build()
        // A single conversation is sent as a one-element request list.
        loadCon(listOf(requestCon))
    }

    /**
     * load preview conversation
     *
     * @param requestList
     */
    fun loadCon(requestList: List<GetConversationInfoV2RequestBody>) {
        val reqBudy =
            PreviewerGetConversationInfoListRequestBody.Builder().conversation_info_list(requestList).build()
        // Requests built here are always sent with flag 0.
        sendRequest(RequestBody.Builder()
            .previewer_get_conversation_info_list_body(reqBudy).build(), 0)
    }
}
