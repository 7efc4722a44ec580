/*
 * Holds one chat message for a chat list and maps it to a row layout type. getMessage copies each
 * column of a MsgModel into the constructor and turns the int direct into a boolean. getItemType
 * then picks one of seven layout constants from the message type text and that boolean. String
 * getters return "" in place of null. Equality and hashing use only the uuid, so two beans with
 * the same uuid count as one message in sets, maps and list lookups.
 */
package com.quasavex.assistantphone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quasavex.assistantphone.db.MsgModel;

public class MessageBean implements MultiItemEntity {

    private String uuid;
    private String sessionId;
    private int sessionType;
    private String messageType;
    private int messageStatus;
    private long messageTime;
    //消息来着
    private boolean messageDirect;
    private String fromAccount;
    private String fromNickname;
    private String fromAvatar;
    private String content;
    private String fileUrl;
    private String thumbUrl;
    private String path;
    private String thumbPath;
    private int imageWidth;
    private int imageHeight;

    public MessageBean(String uuid, String sessionId, int sessionType, String messageType, int messageStatus, long messageTime, boolean messageDirect, String fromAccount, String fromNickname, String fromAvatar, String content, String fileUrl, String thumbUrl, String path, String thumbPath, int imageWidth, int imageHeight) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.messageType = messageType;
        this.messageStatus = messageStatus;
        this.messageTime = messageTime;
        this.messageDirect = messageDirect;
        this.fromAccount = fromAccount;
        this.fromNickname = fromNickname;
        this.fromAvatar = fromAvatar;
        this.content = content;
        this.fileUrl = fileUrl;
        this.thumbUrl = thumbUrl;
        this.path = path;
        this.thumbPath = thumbPath;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Row types returned by getItemType, each value distinct: a left and a right variant for text,
     * image and the first custom type, plus one notify type.
     */
    public static final int CHAT_ITEM_TYPE_NOTIFY = 999;
    public static final int CHAT_ITEM_TYPE_TEXT_RIGHT = 997;
    public static final int CHAT_ITEM_TYPE_TEXT_LEFT = 998;
    public static final int CHAT_ITEM_TYPE_IMAGE_RIGHT = 995;
    public static final int CHAT_ITEM_TYPE_IMAGE_LEFT = 996;
    public static final int CHAT_ITEM_TYPE_CUSTOM_RIGHT_ONE = 993;
    public static final int CHAT_ITEM_TYPE_CUSTOM_LEFT_ONE = 994;

    public String getUuid() {
        return uuid == null ? "" : uuid;
    }

    public String getSessionId() {
        return sessionId == null ? "" : sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public String getMessageType() {
        return messageType == null ? "" : messageType;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public long getMessageTime() {
        return messageTime;
    }


    public String getFromAccount() {
        return fromAccount == null ? "" : fromAccount;
    }

    public String getFromNickname() {
        return fromNickname == null ? "" : fromNickname;
    }

    public String getFromAvatar() {
        return fromAvatar == null ? "" : fromAvatar;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getPath() {
        return path == null ? "" : path;

    }

    public String getThumbPath() {
        return thumbPath == null ? "" : thumbPath;
    }

    public String getFileUrl() {
        return fileUrl == null ? "" : fileUrl;
    }

    public String getThumbUrl() {
        return thumbUrl == null ? "" : thumbUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public boolean getMessageDirect() {
        return messageDirect;
    }

    /**
     * Copies a stored MsgModel field by field; direct 0 becomes messageDirect true, and any other
     * value, such as 1, becomes false.
     */
    public static MessageBean getMessage(MsgModel msgModel) {
        MessageBean messageBean = new MessageBean(msgModel.uuid, msgModel.sessionId, msgModel.sessionType, msgModel.msgType, msgModel.status, msgModel.time, (msgModel.direct == 0), msgModel.fromAccount, msgModel.fromNickname, msgModel.fromAvatar, msgModel.content, msgModel.fileUrl, msgModel.thumbUrl, msgModel.path, msgModel.thumbPath, msgModel.imageWidth, msgModel.imageHeight);
        return messageBean;
    }


    @Override
    public int getItemType() {
        // Checks run in order: the notice type, then image, then the first custom type. Any other
        // type text, including an unknown one, falls through to the text layouts. Example: "图片"
        // with messageDirect true gives CHAT_ITEM_TYPE_IMAGE_RIGHT, 995.
        if (messageType.equals("提醒消息")) {
            return CHAT_ITEM_TYPE_NOTIFY;
        } else if (messageType.equals("图片")) {
            return messageDirect ? CHAT_ITEM_TYPE_IMAGE_RIGHT : CHAT_ITEM_TYPE_IMAGE_LEFT;
        } else if (messageType.equals("自定义1")) {
            return messageDirect ? CHAT_ITEM_TYPE_CUSTOM_RIGHT_ONE : CHAT_ITEM_TYPE_CUSTOM_LEFT_ONE;
        } else {
            return messageDirect ? CHAT_ITEM_TYPE_TEXT_RIGHT : CHAT_ITEM_TYPE_TEXT_LEFT;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            if (obj instanceof MessageBean) {
                MessageBean messageBean = (MessageBean) obj;
                // Compares through getUuid, so a null uuid counts as "" and two beans that both
                // lack a uuid are equal.
                return messageBean.getUuid().equals(this.getUuid());
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same null-to-"" uuid that equals compares, so equal beans always give equal
        // hash codes.
        return getUuid().hashCode();
    }
}
