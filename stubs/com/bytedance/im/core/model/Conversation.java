// Stand-in for the IM SDK's conversation: one row of the local conversation table with its last message,
// unread state and member info.
package com.bytedance.im.core.model;

import com.bytedance.im.core.internal.utils.Exclude;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Conversation implements Serializable {
    /** Local-ext flag set once the server reported the read badge count. */
    public static final String KEY_READ_BADGE_UPDATED = "s:read_badge_count_update";

    private String conversationId;
    private long conversationShortId;
    private int conversationType;
    private int inboxType;
    private String ticket;
    private Message lastMessage;
    private long lastMessageIndex;
    private long updatedTime;
    private long unreadCount;
    private int badgeCount;
    private int readBadgeCount;
    private long readIndex;
    private long readIndexV2;
    private long minIndex;
    private long minIndexV2;
    private long maxIndexV2;
    private int memberCount;
    private List<Long> memberIds = new ArrayList<>();
    @Exclude
    private List<Member> members;
    private Member member;
    private boolean isMember = true;
    private boolean isDissolved;
    private boolean isWaitingInfo;
    private boolean isLocal;
    private boolean isInBox;
    private boolean isPreview;
    private ConversationCoreInfo coreInfo;
    private ConversationSettingInfo settingInfo;
    private Map<String, String> localExt = new HashMap<>();

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getConversationShortId() {
        return conversationShortId;
    }

    public void setConversationShortId(long conversationShortId) {
        this.conversationShortId = conversationShortId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public int getInboxType() {
        return inboxType;
    }

    public void setInboxType(int inboxType) {
        this.inboxType = inboxType;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastMessageIndex() {
        return lastMessageIndex;
    }

    public void setLastMessageIndex(long lastMessageIndex) {
        this.lastMessageIndex = lastMessageIndex;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public int getReadBadgeCount() {
        return readBadgeCount;
    }

    public void setReadBadgeCount(int readBadgeCount) {
        this.readBadgeCount = readBadgeCount;
    }

    public boolean isReadBadgeCountUpdated() {
        return "1".equals(localExt.get(KEY_READ_BADGE_UPDATED));
    }

    public long getReadIndex() {
        return readIndex;
    }

    public void setReadIndex(long readIndex) {
        this.readIndex = readIndex;
    }

    public long getReadIndexV2() {
        return readIndexV2;
    }

    public void setReadIndexV2(long readIndexV2) {
        this.readIndexV2 = readIndexV2;
    }

    public long getMinIndex() {
        return minIndex;
    }

    public void setMinIndex(long minIndex) {
        this.minIndex = minIndex;
    }

    public long getMinIndexV2() {
        return minIndexV2;
    }

    public void setMinIndexV2(long minIndexV2) {
        this.minIndexV2 = minIndexV2;
    }

    public long getMaxIndexV2() {
        return maxIndexV2;
    }

    public void setMaxIndexV2(long maxIndexV2) {
        this.maxIndexV2 = maxIndexV2;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public List<Long> getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(List<Long> memberIds) {
        this.memberIds = memberIds != null ? memberIds : new ArrayList<Long>();
    }

    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }

    /** The signed-in user's own member entry in this conversation. */
    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    public void setMember(boolean isMember) {
        this.isMember = isMember;
    }

    public boolean isDissolved() {
        return isDissolved;
    }

    public void setDissolved(boolean dissolved) {
        isDissolved = dissolved;
    }

    public boolean isWaitingInfo() {
        return isWaitingInfo;
    }

    public void setWaitingInfo(boolean waitingInfo) {
        isWaitingInfo = waitingInfo;
    }

    /** True while the conversation exists only on this device. */
    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public boolean isInBox() {
        return isInBox;
    }

    public void setInBox(boolean inBox) {
        isInBox = inBox;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    public ConversationCoreInfo getCoreInfo() {
        return coreInfo;
    }

    public void setCoreInfo(ConversationCoreInfo coreInfo) {
        this.coreInfo = coreInfo;
    }

    public ConversationSettingInfo getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(ConversationSettingInfo settingInfo) {
        this.settingInfo = settingInfo;
    }

    public Map<String, String> getLocalExt() {
        return localExt;
    }

    public void setLocalExt(Map<String, String> localExt) {
        this.localExt = localExt != null ? localExt : new HashMap<String, String>();
    }

    @Override
    public String toString() {
        return "Conversation{id=" + conversationId + ", shortId=" + conversationShortId + ", type=" + conversationType
                + ", unread=" + unreadCount + ", last=" + lastMessage + "}";
    }
}
