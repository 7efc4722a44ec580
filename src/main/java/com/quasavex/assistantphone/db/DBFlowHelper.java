/*
 * Persists the app's chat data through DBFlow models: channel room messages, one-to-one IM
 * messages built from NIM IMMessage objects, pending friend requests, the friend list with unread
 * counters and last-message previews, and a saved post draft. Most writes follow one pattern:
 * build or query a model, save or update it, then post a bean to the default EventBus only when
 * the database call reports success, so screens can refresh from those events. Message, friend and
 * friend-request rows are scoped by a selfId column, and most methods take it from UserManager, so
 * they must run after the current user is known; room messages carry no owner. Image messages get
 * a second step: after the row is stored, setThumbPathByUrl reuses or downloads a thumbnail under
 * thumbDir and writes its local path back to the row by uuid.
 */
package com.quasavex.assistantphone.db;

import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.bean.EcChannelMessage;
import com.quasavex.assistantphone.bean.FriendBean;
import com.quasavex.assistantphone.bean.MessageBean;
import com.quasavex.assistantphone.bean.NewFriendBean;
import com.quasavex.assistantphone.bean.VrInvitationBean;
import com.quasavex.assistantphone.im.ImManager;
import com.quasavex.assistantphone.im.util.NotificationManagerUtils;
import com.quasavex.assistantphone.im.util.TimeUtil;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * DBFlow工具类
 */
public class DBFlowHelper
{

    // 缩略图保存目录
    private static String thumbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.quasavex.assistantphone/nim/thumb";

    /**
     * 房间消息管理
     */
    // 写入消息记录
    public static boolean writeRoomMsgModel(EcChannelMessage msg)
    {
        // Maps the channel message field by field; time is the local clock at the moment of
        // writing, not a time carried by the message, and this value alone decides the order in
        // getRoomMessages.
        RoomMsgModel msgModel = new RoomMsgModel();
        msgModel.userId = msg.getUserId();
        msgModel.nickname = msg.getNickName();
        msgModel.avatar = msg.getAvatar();
        msgModel.content = msg.getContent();
        msgModel.roomId = msg.getRoomId();
        msgModel.type = msg.getItemType();
        msgModel.time = System.currentTimeMillis();
        // A type-0 message whose content is exactly the join-notice text is posted to listeners
        // but never stored, and the method returns false even though subscribers already got it;
        // by the return value alone, callers cannot tell this case from a failed save.
        if (msg.getItemType() == 0 && msg.getContent().equals("加入了频道"))
        {
            EventBus.getDefault().post(msg);
            return false;
        }
        // For every other message the event is posted only after a successful save, so listeners
        // never see a message that is missing from the table.
        boolean success = msgModel.save();
        if (success)
        {
            EventBus.getDefault().post(msg);
        }
        return success;
    }

    // 写入消息记录
    public static boolean writeRoomMsgModelNotTip(EcChannelMessage msg)
    {
        // Same mapping as writeRoomMsgModel but with no EventBus event and no join-notice filter,
        // so join notices written through here are stored and show up in later page queries.
        RoomMsgModel msgModel = new RoomMsgModel();
        msgModel.userId = msg.getUserId();
        msgModel.nickname = msg.getNickName();
        msgModel.avatar = msg.getAvatar();
        msgModel.content = msg.getContent();
        msgModel.roomId = msg.getRoomId();
        msgModel.type = msg.getItemType();
        msgModel.time = System.currentTimeMillis();
        return msgModel.save();
    }

    public static List<EcChannelMessage> getRoomMessages(int limit, int offset)
    {
        // Reads newest first across all rooms, since no roomId filter is applied; offset counts
        // rows already loaded, e.g. limit 20 and offset 40 returns the 41st to 60th most recent
        // rows.
        List<RoomMsgModel> roomMsgModels = new Select()
                .from(RoomMsgModel.class)
                .orderBy(OrderBy.fromProperty(RoomMsgModel_Table.time).descending())
                .limit(limit)
                .offset(offset)
                .queryList();
        List<EcChannelMessage> ecChannelMessages = new ArrayList<>();
        // Order is kept while converting, so index 0 of the result is the newest message of the
        // page.
        for (int i = 0; i < roomMsgModels.size(); i++)
        {
            EcChannelMessage message = EcChannelMessage.getMessage(roomMsgModels.get(i));
            ecChannelMessages.add(message);
        }
        return ecChannelMessages;
    }

    /**
     * Loads every room message sorted newest first and returns the first one converted, or null
     * when the table is empty.
     */
    public static EcChannelMessage getLastChannelMessage()
    {
        //加载本地最新一条消息
        List<RoomMsgModel> roomMsgModels = new Select()
                .from(RoomMsgModel.class)
                .orderBy(OrderBy.fromProperty(RoomMsgModel_Table.time).descending())
                .queryList();
        if (roomMsgModels.size() > 0)
        {
            EcChannelMessage message = EcChannelMessage.getMessage(roomMsgModels.get(0));
            return message;
        }
        return null;
    }


    // 获取消息记录数量
    public static int getRoomMessagesSize()
    {
        // Counts by loading every row into memory rather than with a count query, so the cost
        // grows with the table.
        List<RoomMsgModel> roomMsgModels = new Select()
                .from(RoomMsgModel.class)
                .queryList();
        return roomMsgModels.size();
    }

    public static void deleteRoomMessages()
    {
        // Clears the messages of all rooms at once; the rows are loaded first because
        // ModelAdapter.deleteAll works on model instances.
        List<RoomMsgModel> roomMsgModels = new Select()
                .from(RoomMsgModel.class)
                .queryList();
        ModelAdapter<RoomMsgModel> adapter = FlowManager.getModelAdapter(RoomMsgModel.class);
        adapter.deleteAll(roomMsgModels);
    }

    /**
     * Rewrites the cached sender profile on every stored message by one user in one room; an empty
     * or null nickname or avatar keeps the stored value, so a caller may pass only the field that
     * changed.
     */
    public static void modifyRoomUserInfo(String roomId, String userId, String nickname, String avatar)
    {
        List<RoomMsgModel> roomMsgModels = new Select()
                .from(RoomMsgModel.class)
                .where(RoomMsgModel_Table.roomId.eq(roomId),
                        RoomMsgModel_Table.userId.eq(userId))
                .queryList();
        for (int i = 0; i < roomMsgModels.size(); i++)
        {
            RoomMsgModel roomMsgModel = roomMsgModels.get(i);
            if (!TextUtils.isEmpty(nickname))
            {
                roomMsgModel.nickname = nickname;
            }
            if (!TextUtils.isEmpty(avatar))
            {
                roomMsgModel.avatar = avatar;
            }
            // Each row is updated separately and no event is posted, so open screens keep the old
            // name until they reload.
            roomMsgModel.update();
        }
    }

    /**
     * Stores an outgoing message before the IM layer reports a result; updateMsgSendStatus later
     * finds this row by uuid and overwrites status, so that call must carry the same uuid written
     * here.
     */
    public static void writeSendMsg(IMMessage msg)
    {
        MsgModel msgModel = new MsgModel();
        msgModel.selfId = UserManager.getInstance().getUserId();
        String uuid = msg.getUuid();
        msgModel.uuid = uuid;
        msgModel.sessionId = msg.getSessionId();
        msgModel.time = msg.getTime();
        // Status 2 is the value given to locally written outgoing rows; received rows get -1 and
        // time reminders 1.
        msgModel.status = 2;
        // 获取扩展信息
        Map<String, Object> remoteExt = msg.getRemoteExtension();
        // The sender's account, nickname and avatar travel in the remote extension map under these
        // keys; without the map the from fields stay null.
        if (remoteExt != null)
        {
            String account = (String) remoteExt.get("account");
            String nickname = (String) remoteExt.get("nickname");
            String avatar = (String) remoteExt.get("avatar");
            msgModel.fromAccount = account;
            msgModel.fromNickname = nickname;
            msgModel.fromAvatar = avatar;
        }
        int sessionType = -1;
        // P2P maps to 0 and Team to 1; any other session type keeps the SDK enum's own numeric
        // value, so the stored column mixes both schemes.
        if (msg.getSessionType() == SessionTypeEnum.P2P)
        {
            sessionType = 0;
        } else if (msg.getSessionType() == SessionTypeEnum.Team)
        {
            sessionType = 1;
        } else
        {
            sessionType = msg.getSessionType().getValue();
        }
        msgModel.sessionType = sessionType;
        // The type is stored as the SDK's display tip text, and the branches below and later
        // queries compare against those exact strings: "" and "提醒消息" for text-like content, "图片"
        // for images.
        String msgType = msg.getMsgType().getSendMessageTip();
        int direct = msg.getDirect().getValue();
        msgModel.msgType = msgType;
        msgModel.direct = direct;

        if (msgType.equals("") || msgType.equals("提醒消息"))
        {
            // Text and reminder messages keep their body in content; image rows leave content
            // null.
            String content = msg.getContent();
            msgModel.content = content;
        } else if (msgType.equals("图片"))
        {
            // 获取图片附件
            ImageAttachment attachment = (ImageAttachment) msg.getAttachment();
            // 消息原图文件路径和图片宽高
            String path = attachment.getPath();
            // Only the local file path and the size are known here; the remote and thumbnail URLs
            // are added later by updateMsgSendStatus with status 1.
            int imageWidth = attachment.getWidth();
            int imageHeight = attachment.getHeight();
            msgModel.path = path;
            msgModel.imageWidth = imageWidth;
            msgModel.imageHeight = imageHeight;
        }
        // Types other than text, reminder and image are still saved, with only the common fields
        // filled.
        boolean success = msgModel.save();
        if (success)
        {
            // 发布消息变化的事件
            MessageBean messageBean = MessageBean.getMessage(msgModel);
            EventBus.getDefault().post(messageBean);
        }
    }

    // 写入接收到的自定义消息（分享房间）
    public static void writeReceiveCustomMsg(IMMessage msg)
    {
        // Treats the custom attachment as a room invitation: its JSON is parsed into
        // VrInvitationBean and the row is kept only when invite() returns true.
        MsgModel msgModel = new MsgModel();
        msgModel.selfId = UserManager.getInstance().getUserId();
        String uuid = msg.getUuid();
        msgModel.uuid = uuid;
        msgModel.sessionId = msg.getSessionId();
        msgModel.time = msg.getTime();
        msgModel.status = -1;
        // The type column gets the fixed value "自定义1" rather than the SDK tip text used by the
        // other writers.
        String msgType = "自定义1";
        int direct = msg.getDirect().getValue();
        //判断满足某个条件时才写入
        MsgAttachment attachment = msg.getAttachment();
        boolean shouldWrite = false;
        // A null attachment leaves shouldWrite false, so nothing is saved or posted.
        if (attachment != null)
        {
            String json = attachment.toJson(false);
            VrInvitationBean invitationBean = GsonUtils.fromJson(json, VrInvitationBean.class);
            shouldWrite = invitationBean.invite();
            if (shouldWrite)
            {
                String account = invitationBean.getAccount();
                String nickname = invitationBean.getNickname();
                String avatar = invitationBean.getAvatar();
                // The stored text is the invitation title behind a fixed prefix, and the sender
                // profile comes from the invitation payload instead of the remote extension.
                String content = "快来加入 " + invitationBean.getTitle();
                msgModel.fromAccount = account;
                msgModel.fromNickname = nickname;
                msgModel.fromAvatar = avatar;
                msgModel.content = content;
            }
        }
        // Session type is always written as 0 here, whatever the message's own session type.
        msgModel.sessionType = 0;
        msgModel.msgType = msgType;
        msgModel.direct = direct;

        // The save runs only after the model is fully filled in, and the event only after a
        // successful save.
        if (shouldWrite)
        {
            boolean success = msgModel.save();
            if (success)
            {
                // 发布消息变化的事件
                MessageBean messageBean = MessageBean.getMessage(msgModel);
                EventBus.getDefault().post(messageBean);
            }
        }
    }

    // 写入接收到的消息
    public static void writeReceiveMsg(IMMessage msg)
    {
        // Mirrors writeSendMsg for incoming messages, with two differences: only text, reminder
        // and image types are saved, and images store the remote file and thumbnail URLs instead
        // of a local path.
        MsgModel msgModel = new MsgModel();
        msgModel.selfId = UserManager.getInstance().getUserId();
        String uuid = msg.getUuid();
        msgModel.uuid = uuid;
        msgModel.sessionId = msg.getSessionId();
        msgModel.time = msg.getTime();
        msgModel.status = -1;
        // 获取扩展信息
        Map<String, Object> remoteExt = msg.getRemoteExtension();
        if (remoteExt != null)
        {
            String account = (String) remoteExt.get("account");
            String nickname = (String) remoteExt.get("nickname");
            String avatar = (String) remoteExt.get("avatar");
            msgModel.fromAccount = account;
            msgModel.fromNickname = nickname;
            msgModel.fromAvatar = avatar;
        }
        int sessionType = -1;
        if (msg.getSessionType() == SessionTypeEnum.P2P)
        {
            sessionType = 0;
        } else if (msg.getSessionType() == SessionTypeEnum.Team)
        {
            sessionType = 1;
        } else
        {
            sessionType = msg.getSessionType().getValue();
        }
        msgModel.sessionType = sessionType;
        String msgType = msg.getMsgType().getSendMessageTip();
        int direct = msg.getDirect().getValue();
        msgModel.msgType = msgType;
        msgModel.direct = direct;

        // Any other message type falls through both branches and is neither stored nor announced.
        if (msgType.equals("") || msgType.equals("提醒消息"))
        {
            String content = msg.getContent();
            msgModel.content = content;
            boolean success = msgModel.save();
            if (success)
            {
                // 发布消息变化的事件
                MessageBean messageBean = MessageBean.getMessage(msgModel);
                EventBus.getDefault().post(messageBean);
            }
        } else if (msgType.equals("图片"))
        {
            // 获取图片附件
            ImageAttachment attachment = (ImageAttachment) msg.getAttachment();
            // 消息图片网络路径和缩略图路径
            String path = attachment.getUrl();
            // The thumbnail URL is what setThumbPathByUrl downloads; the full image URL is only
            // stored for later viewing.
            String thumbUrl = attachment.getThumbUrl();
            int imageWidth = attachment.getWidth();
            int imageHeight = attachment.getHeight();
            msgModel.fileUrl = path;
            msgModel.thumbUrl = thumbUrl;
            msgModel.imageWidth = imageWidth;
            msgModel.imageHeight = imageHeight;
            // The row is saved and announced before the thumbnail exists, so this event carries no
            // thumbPath; the later thumbnail update posts no event of its own.
            boolean success = msgModel.save();
            if (success)
            {
                // 发布消息变化的事件
                MessageBean messageBean = MessageBean.getMessage(msgModel);
                EventBus.getDefault().post(messageBean);
            }
            // 获取本地图片路径或下载网络图片
            String fileName = attachment.getFileName() + ".png";
            // The local thumbnail name is the attachment file name plus ".png", whereas
            // updateMsgSendStatus and updateMsgResendStatus pass the file name unchanged.
            setThumbPathByUrl(uuid, thumbUrl, fileName);
        }
    }

    // 清理用户聊天记录
    public static void clearFriendMsg(String sessionId)
    {
        // Deletes only rows owned by the current user for this session; the friend's lastMessage
        // and unread counter stay as they are, and clearFriendModelMsg resets those.
        String selfId = UserManager.getInstance().getUserId();
        List<MsgModel> msgModels = new Select()
                .from(MsgModel.class)
                .where(MsgModel_Table.selfId.eq(selfId),
                        MsgModel_Table.sessionId.eq(sessionId))
                .queryList();
        ModelAdapter<MsgModel> adapter = FlowManager.getModelAdapter(MsgModel.class);
        adapter.deleteAll(msgModels);
    }

    // 写入时间提醒消息
    public static boolean writeTimeMsg(String uuid, String sessionId, long time)
    {
        // A local time-divider row: the caller supplies uuid and time, content stays null, and
        // direct 0 with session type 0 is fixed.
        MsgModel msgModel = new MsgModel();
        msgModel.selfId = UserManager.getInstance().getUserId();
        msgModel.uuid = uuid;
        msgModel.sessionId = sessionId;
        msgModel.time = time;
        msgModel.status = 1;
        msgModel.direct = 0;
        msgModel.sessionType = 0;
        msgModel.msgType = "提醒消息";
        boolean success = msgModel.save();
        if (success)
        {
            // 发布消息变化的事件
            MessageBean messageBean = MessageBean.getMessage(msgModel);
            EventBus.getDefault().post(messageBean);
        }
        return success;
    }

    // 写入添加好友提醒消息
    private static boolean writeAddFriendMsg(String sessionId, String nickname, String avatar)
    {
        // Generates its own uuid through TimeUtil and stamps the current time, so each call adds a
        // new reminder row even if one already exists for this friend.
        MsgModel msgModel = new MsgModel();
        msgModel.selfId = UserManager.getInstance().getUserId();
        msgModel.uuid = TimeUtil.getUuid();
        msgModel.sessionId = sessionId;
        msgModel.time = System.currentTimeMillis();
        msgModel.status = -1;
        msgModel.direct = 1;
        msgModel.sessionType = 0;
        msgModel.msgType = "提醒消息";
        msgModel.content = "你们已成功加为好友";
        boolean success = msgModel.save();
        if (success)
        {
            // 发布消息变化的事件
            MessageBean messageBean = MessageBean.getMessage(msgModel);
            EventBus.getDefault().post(messageBean);
            // 弹出新消息通知
            NotificationManagerUtils.startNotification(nickname, messageBean.getContent(), avatar);
        }
        return success;
    }

    // 获取发送或接收好友消息的最后时间
    public static long getLastMsgTime(String sessionId)
    {
        // Sorts all of the session's rows newest first and returns the first time; 0 means the
        // session has no stored row, counting reminder and time rows as messages.
        String selfId = UserManager.getInstance().getUserId();
        List<MsgModel> msgModels = new Select()
                .from(MsgModel.class)
                .where(MsgModel_Table.selfId.eq(selfId),
                        MsgModel_Table.sessionId.eq(sessionId))
                .orderBy(OrderBy.fromProperty(MsgModel_Table.time).descending())
                .queryList();
        if (msgModels.size() > 0)
        {
            MsgModel msgModel = msgModels.get(0);
            return msgModel.time;
        }
        return 0;
    }

    // 发送消息时，更新消息数据库
    public static void updateMsgSendStatus(IMMessage msg, int status)
    {
        // Finds the row written by writeSendMsg by uuid; status is set on the model here but only
        // persisted by the update calls in the branches below.
        String uuid = msg.getUuid();
        // 请求条件
        MsgModel msgModel = new Select()
                .from(MsgModel.class)
                .where(MsgModel_Table.uuid.eq(uuid))
                .querySingle();
        msgModel.status = status;
        String msgType = msg.getMsgType().getSendMessageTip();
        // Text and reminder rows are always updated, but an event is posted only when status is 0.
        if (msgType.equals("") || msgType.equals("提醒消息"))
        {
            boolean update = msgModel.update();
            // 发布消息变化事件
            if (status == 0 && update)
            {
                MessageBean messageBean = MessageBean.getMessage(msgModel);
                EventBus.getDefault().post(messageBean);
            }
        } else if (msgType.equals("图片"))
        {
            // 获取图片附件
            ImageAttachment attachment = (ImageAttachment) msg.getAttachment();
            // 本地路径
            String path = attachment.getPath();
            // Image rows are written only for status 0 and 1; any other status leaves the stored
            // image row unchanged.
            if (status == 0)
            {
                msgModel.path = path;
                boolean success = msgModel.update();
                // 发布消息变化的事件
                if (success)
                {
                    MessageBean messageBean = MessageBean.getMessage(msgModel);
                    EventBus.getDefault().post(messageBean);
                }
            } else if (status == 1)
            {
                // Status 1 stores the remote URLs and keeps the local path, then fetches the
                // thumbnail; this branch posts no event, and the thumbnail step writes thumbPath
                // by itself.
                String path2 = attachment.getUrl();
                String thumbUrl = attachment.getThumbUrl();
                msgModel.fileUrl = path2;
                msgModel.thumbUrl = thumbUrl;
                msgModel.path = path;
                msgModel.update();
                // 获取本地图片路径或下载网络图片
                String fileName = attachment.getFileName();
                setThumbPathByUrl(uuid, thumbUrl, fileName);
            }
        }
    }

    // 重新发送消息，更新消息数据库
    public static void updateMsgResendStatus(String uuid, IMMessage msg, int status)
    {
        // 请求条件
        MsgModel msgModel = new Select()
                .from(MsgModel.class)
                .where(MsgModel_Table.uuid.eq(uuid))
                .querySingle();
        // uuid selects the stored row and may differ from msg's own uuid, while content,
        // attachment data and type are read from msg.
        msgModel.status = status;
        String msgType = msg.getMsgType().getSendMessageTip();
        if (msgType.equals("") || msgType.equals("提醒消息"))
        {
            // A text or reminder resend refreshes the stored content from the new message.
            msgModel.content = msg.getContent();
        } else if (msgType.equals("图片"))
        {
            // 获取图片附件
            ImageAttachment attachment = (ImageAttachment) msg.getAttachment();
            // 本地路径
            String path = attachment.getPath();
            // For images, status 0 records only the local path; statuses other than 0 and 1 change
            // nothing but the status.
            if (status == 0)
            {
                msgModel.path = path;
            } else if (status == 1)
            {
                String path2 = attachment.getUrl();
                String thumbUrl = attachment.getThumbUrl();
                msgModel.fileUrl = path2;
                msgModel.thumbUrl = thumbUrl;
                msgModel.path = path;
                // This intermediate update saves the URLs before setThumbPathByUrl runs, since
                // that step may write thumbPath to the same row by uuid when the file already
                // exists.
                msgModel.update();
                // 获取本地图片路径或下载网络图片
                String fileName = attachment.getFileName();
                setThumbPathByUrl(uuid, thumbUrl, fileName);
                // The row is read again so the final update below carries any thumbPath just
                // written, instead of saving the in-memory copy that lacks it.
                msgModel = new Select()
                        .from(MsgModel.class)
                        .where(MsgModel_Table.uuid.eq(uuid))
                        .querySingle();
            }
        }
        // 更新消息数据库
        boolean success = msgModel.update();
        // Every type and status reaches the single update above, and the event is posted only when
        // it succeeds.
        if (success)
        {
            // 发布消息变化的事件
            MessageBean messageBean = MessageBean.getMessage(msgModel);
            EventBus.getDefault().post(messageBean);
        }
    }

    // 获取本地图片地址或下载网络缩略图
    private static void setThumbPathByUrl(final String uuid, String thumbUrl, String fileName)
    {
        // 设置本地缩略图路径
        final String localThumbPath = thumbDir + "/" + fileName;
        // The file name comes from the caller, so the resolved file is checked to stay under
        // thumbDir before anything is created or downloaded.
        File thumbFile = new File(localThumbPath);
        if (!isInsideThumbDir(thumbFile))
        {
            LogUtils.e("缩略图路径无效：" + fileName);
            return;
        }
        // A non-empty file is reused and its path written to the row; a zero-length file, such as
        // the placeholder created below, counts as not yet downloaded and is fetched again.
        if (thumbFile.exists())
        {
            if (thumbFile.length() == 0)
            {
                downloadImageThumb(uuid, thumbUrl, localThumbPath);
            } else
            {
                updateMsgThumbPath(uuid, localThumbPath);
            }
        } else
        {
            try
            {
                // An empty placeholder is created before the download; if createNewFile throws,
                // for example because the thumbnail directory does not exist, the error is logged
                // and no download starts.
                thumbFile.createNewFile();
                downloadImageThumb(uuid, thumbUrl, localThumbPath);
            } catch (IOException e)
            {
                LogUtils.e(e.getMessage());
            }
        }
    }

    // 判断文件是否位于缩略图目录内
    private static boolean isInsideThumbDir(File file)
    {
        try
        {
            // Both sides are canonicalised, so ".." segments are resolved before comparing; e.g. a
            // file name of "../x.png" resolves beside the thumb directory and fails, and the
            // trailing separator stops a sibling like ".../thumb2/a.png" from matching ".../thumb"
            // as a prefix.
            String basePath = new File(thumbDir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e)
        {
            // Any failure to resolve a path counts as outside, so the caller skips the thumbnail.
            LogUtils.e(e.getMessage());
            return false;
        }
    }

    private static void downloadImageThumb(final String uuid, String thumbUrl, String thumbPath)
    {
        // On success the row's thumbPath is set to the downloaded file's path; on failure this
        // code only logs, leaving thumbPath unchanged.
        ImageLoader.downloadImage(MyApplication.getContext(), thumbUrl, thumbPath, new ImageLoader.OnDownloadCallback()
        {
            @Override
            public void onSuccess(File file)
            {
                updateMsgThumbPath(uuid, file.getPath());
            }

            @Override
            public void onFailure(Exception e)
            {
                LogUtils.e("下载缩略图失败：" + e.getMessage());
            }
        });
    }

    private static MsgModel updateMsgThumbPath(String uuid, String thumbPath)
    {
        // Returns the updated model, or null when the update reports failure; no event is posted,
        // and the callers in this class ignore the return value.
        MsgModel msgModel = new Select()
                .from(MsgModel.class)
                .where(MsgModel_Table.uuid.eq(uuid))
                .querySingle();
        msgModel.thumbPath = thumbPath;
        boolean update = msgModel.update();
        if (update)
        {
            return msgModel;
        }
        return null;
    }

    public static List<MessageBean> getMessages(String sessionId, int limit, int offset)
    {
        String selfId = UserManager.getInstance().getUserId();
        // Pages newest first through one session of the current user; e.g. limit 20 and offset 0
        // returns the 20 latest rows, and offset 20 the next 20.
        List<MsgModel> msgModels = new Select()
                .from(MsgModel.class)
                .where(MsgModel_Table.selfId.eq(selfId),
                        MsgModel_Table.sessionId.eq(sessionId))
                .orderBy(OrderBy.fromProperty(MsgModel_Table.time).descending())
                .limit(limit)
                .offset(offset)
                .queryList();
        List<MessageBean> messageBeans = new ArrayList<>();
        for (int i = 0; i < msgModels.size(); i++)
        {
            MessageBean message = MessageBean.getMessage(msgModels.get(i));
            messageBeans.add(message);
        }
        return messageBeans;
    }

    // 获取消息记录数量
    public static int getMessagesSize(String sessionId)
    {
        String selfId = UserManager.getInstance().getUserId();
        // Counts by loading the rows, with the same filter as getMessages, so the number matches
        // the total that getMessages pages through.
        List<MsgModel> msgModels = new Select()
                .from(MsgModel.class)
                .where(MsgModel_Table.selfId.eq(selfId),
                        MsgModel_Table.sessionId.eq(sessionId))
                .queryList();
        return msgModels.size();
    }

    // 删除消息记录
    public static void deleteMessages(String sessionId)
    {
        // Selects the same rows as getMessages and getMessagesSize; friend preview fields are not
        // touched.
        String selfId = UserManager.getInstance().getUserId();
        List<MsgModel> msgModels = new Select()
                .from(MsgModel.class)
                .where(MsgModel_Table.selfId.eq(selfId),
                        MsgModel_Table.sessionId.eq(sessionId))
                .queryList();
        ModelAdapter<MsgModel> adapter = FlowManager.getModelAdapter(MsgModel.class);
        adapter.deleteAll(msgModels);
    }

    // 更新消息中的用户信息
    public static void modifyMsgUserInfo(String account, String nickname, String avatar)
    {
        // Matches on fromAccount only, so rows of every local user that cached this sender are
        // updated; an empty value keeps the old nickname or avatar.
        List<MsgModel> msgModels = new Select()
                .from(MsgModel.class)
                .where(MsgModel_Table.fromAccount.eq(account))
                .queryList();
        for (int i = 0; i < msgModels.size(); i++)
        {
            MsgModel msgModel = msgModels.get(i);
            if (!TextUtils.isEmpty(nickname))
            {
                msgModel.fromNickname = nickname;
            }
            if (!TextUtils.isEmpty(avatar))
            {
                msgModel.fromAvatar = avatar;
            }
            msgModel.update();
        }
    }

    // 获取所有图片列表
    public static ArrayList<String> getMsgImageList(String sessionId)
    {
        String selfId = UserManager.getInstance().getUserId();
        // Collects the current user's image rows in this session, in whatever order the query
        // returns them, since no ordering is given.
        List<MsgModel> msgModels = new Select()
                .from(MsgModel.class)
                .where(MsgModel_Table.selfId.eq(selfId),
                        MsgModel_Table.sessionId.eq(sessionId),
                        MsgModel_Table.msgType.eq("图片"))
                .queryList();
        ArrayList<String> imageList = new ArrayList<>();
        for (int i = 0; i < msgModels.size(); i++)
        {
            MsgModel msgModel = msgModels.get(i);
            // One string per image row, possibly empty, holding the best available source for that
            // image.
            imageList.add(getImagePathUrl(msgModel));
        }
        return imageList;
    }

    // 获取图片的具体路径或链接
    private static String getImagePathUrl(MsgModel message)
    {
        // Preference is local original, remote original, local thumbnail, then remote thumbnail;
        // e.g. a received image has no path but has a fileUrl, so fileUrl is returned, while a
        // sent image returns its local path.
        if (!TextUtils.isEmpty(message.path))
        {
            return message.path;
        } else if (!TextUtils.isEmpty(message.fileUrl))
        {
            return message.fileUrl;
        } else if (!TextUtils.isEmpty(message.thumbPath))
        {
            return message.thumbPath;
        } else if (!TextUtils.isEmpty(message.thumbUrl))
        {
            return message.thumbUrl;
        } else
        {
            return "";
        }
    }

    // 获取当前图片在大图列表中的位置
    public static int getMsgImagePosition(String sessionId, String uuid)
    {
        String selfId = UserManager.getInstance().getUserId();
        // Uses the same filter as getMsgImageList, so the returned index refers to a position in
        // that list.
        List<MsgModel> msgModels = new Select()
                .from(MsgModel.class)
                .where(MsgModel_Table.selfId.eq(selfId),
                        MsgModel_Table.sessionId.eq(sessionId),
                        MsgModel_Table.msgType.eq("图片"))
                .queryList();
        int result = 0;
        // The loop does not stop at a match, so the last row with this uuid wins; a uuid with no
        // match gives 0, the same as the first image.
        for (int i = 0; i < msgModels.size(); i++)
        {
            MsgModel msgModel = msgModels.get(i);
            if (msgModel.uuid.equals(uuid))
            {
                result = i;
            }
        }
        return result;
    }

    /**
     * 好友申请消息记录表
     */

    // 新增新的好友申请
    private static boolean writeNewFriendModel(NewFriendBean newFriendModel)
    {
        // Copies the request with unread forced to true; selfId comes from the bean rather than
        // UserManager, and the bean, not the model, is posted on success.
        NewFriendModel model = new NewFriendModel();
        model.selfId = newFriendModel.getSelfId();
        model.userId = newFriendModel.getUserId();
        model.nickname = newFriendModel.getNickname();
        model.avatar = newFriendModel.getAvatar();
        model.sex = newFriendModel.getSex();
        model.time = newFriendModel.getTime();
        model.unread = true;
        boolean success = model.save();
        if (success)
        {
            EventBus.getDefault().post(newFriendModel);
        }
        return success;
    }

    /**
     * Refreshes the stored request for the bean's selfId and userId, overwriting profile and time
     * and marking it unread again, so a repeated request counts again in getNewFriendsUnread.
     */
    private static boolean updateNewFriendModel(NewFriendBean newFriendModel)
    {
        // 找到要修改的模型
        NewFriendModel model = new Select()
                .from(NewFriendModel.class)
                .where(NewFriendModel_Table.selfId.eq(newFriendModel.getSelfId()),
                        NewFriendModel_Table.userId.eq(newFriendModel.getUserId()))
                .querySingle();
        // 更新数据
        model.nickname = newFriendModel.getNickname();
        model.avatar = newFriendModel.getAvatar();
        model.sex = newFriendModel.getSex();
        model.time = newFriendModel.getTime();
        model.unread = true;
        boolean success = model.update();
        if (success)
        {
            EventBus.getDefault().post(newFriendModel);
        }
        return success;
    }

    // 删除数据库指定条目
    public static boolean deleteNewFriendModel(NewFriendBean newFriendModel)
    {
        // 找到要删除的模型
        NewFriendModel model = new Select()
                .from(NewFriendModel.class)
                .where(NewFriendModel_Table.selfId.eq(newFriendModel.getSelfId()),
                        NewFriendModel_Table.userId.eq(newFriendModel.getUserId()))
                .querySingle();
        // Returns false without posting when no row matches; on success the same bean type is
        // posted as for add and update.
        if (model != null)
        {
            boolean success = model.delete();
            if (success)
            {
                EventBus.getDefault().post(newFriendModel);
            }
            return success;
        }
        return false;
    }

    private static boolean newFriendsContain(NewFriendBean friendModel)
    {
        // Loads every request of the bean's selfId and scans for the userId in memory; the first
        // match ends the scan.
        List<NewFriendModel> models = new Select()
                .from(NewFriendModel.class)
                .where(NewFriendModel_Table.selfId.eq(friendModel.getSelfId()))
                .queryList();
        boolean exist = false;
        for (int i = 0; i < models.size(); i++)
        {
            NewFriendModel model = models.get(i);
            if (model.userId.equals(friendModel.getUserId()))
            {
                exist = true;
                break;
            }
        }
        return exist;
    }

    public static void addNewFriendModel(NewFriendBean friendModel)
    {
        // 删除系统消息
        ImManager.getInstance().deleteSystemMessage(friendModel.getMessageId());
        // 判断如果已存在，更新数据，否则写入数据
        boolean contain = newFriendsContain(friendModel);
        // The system message is deleted first, whichever branch runs; an existing request from the
        // same user is then refreshed rather than duplicated.
        if (contain)
        {
            updateNewFriendModel(friendModel);
        } else
        {
            writeNewFriendModel(friendModel);
        }
    }

    public static List<NewFriendBean> getNewFriendList()
    {
        // Requests of the current user only, converted to beans in query order.
        String selfId = UserManager.getInstance().getUserId();
        List<NewFriendModel> newFriendModels = new Select()
                .from(NewFriendModel.class)
                .where(NewFriendModel_Table.selfId.eq(selfId))
                .orderBy(OrderBy.fromProperty(MsgModel_Table.time).descending())
                .queryList();
        List<NewFriendBean> newFriendBeans = new ArrayList<>();
        for (int i = 0; i < newFriendModels.size(); i++)
        {
            NewFriendBean bean = NewFriendBean.getFriend(newFriendModels.get(i));
            newFriendBeans.add(bean);
        }
        return newFriendBeans;
    }

    public static int getNewFriendsUnread()
    {
        // Counts requests still flagged unread, which writeNewFriendModel and updateNewFriendModel
        // set and clearNewFriendsUnread resets.
        String selfId = UserManager.getInstance().getUserId();
        List<NewFriendModel> newFriends = new Select()
                .from(NewFriendModel.class)
                .where(NewFriendModel_Table.selfId.eq(selfId),
                        NewFriendModel_Table.unread.is(true))
                .queryList();
        return newFriends.size();
    }

    public static void clearNewFriendsUnread()
    {
        String selfId = UserManager.getInstance().getUserId();
        List<NewFriendModel> newFriends = new Select()
                .from(NewFriendModel.class)
                .where(NewFriendModel_Table.selfId.eq(selfId), NewFriendModel_Table.unread.is(true))
                .queryList();
        // Each row is updated separately and no event is posted.
        for (int i = 0; i < newFriends.size(); i++)
        {
            NewFriendModel newFriendModel = newFriends.get(i);
            newFriendModel.unread = false;
            newFriendModel.update();
        }
    }

    /**
     * 用户好友表
     */

    // 根据好友资料写入好友数据
    private static boolean writeFriendModel(FriendBean friendBean, boolean recovery, boolean vrAbout)
    {
        // selfId comes from the logged-in user, not from the bean.
        FriendModel model = new FriendModel();
        model.selfId = UserManager.getInstance().getUserId();
        model.userId = friendBean.getUserId();
        model.nickname = friendBean.getNickname();
        model.avatar = friendBean.getAvatar();
        model.noDisturb = friendBean.isNoDisturb();
        // VR status and room are copied only when vrAbout is true; otherwise they keep the new
        // model's defaults.
        if (vrAbout)
        {
            model.vrOnline = friendBean.vrOnline();
            model.vrRoom = friendBean.getVrRoom();
        }
        model.sex = friendBean.getSex();
        model.time = friendBean.getTime();
        // New rows always start valid.
        model.valid = true;
        boolean success = model.save();
        if (success)
        {
            EventBus.getDefault().post(friendBean);
            // When recovery is false, a reminder row saying the two are now friends is added to
            // the friend's session, which posts its own event and shows a notification; recovery
            // writes skip it.
            if (!recovery)
            {
                // 添加好友提醒消息
                writeAddFriendMsg(friendBean.getUserId(), friendBean.getNickname(), friendBean.getAvatar());
            }
        }
        return success;
    }

    // 更新好友数据
    private static void updateFriendModel(FriendBean friendBean, boolean recovery, boolean vrAbout)
    {
        // Updates the current user's row for this friend; it posts no event and writes no reminder
        // message, whatever recovery is.
        String selfId = UserManager.getInstance().getUserId();
        // 找到要修改的模型
        FriendModel model = new Select()
                .from(FriendModel.class)
                .where(FriendModel_Table.selfId.eq(selfId),
                        FriendModel_Table.userId.eq(friendBean.getUserId()))
                .querySingle();
        // 更新数据
        model.sex = friendBean.getSex();
        model.noDisturb = friendBean.isNoDisturb();
        // Same vrAbout rule as writeFriendModel: VR fields stay unchanged when it is false.
        if (vrAbout)
        {
            model.vrOnline = friendBean.vrOnline();
            model.vrRoom = friendBean.getVrRoom();
        }
        model.avatar = friendBean.getAvatar();
        model.nickname = friendBean.getNickname();
        // Only a non-recovery call refreshes time and sets valid back to true, so a recovery
        // update never revives a friend marked invalid by invalidFriendModel.
        if (!recovery)
        {
            model.time = friendBean.getTime();
            model.valid = true;
        }
        model.update();
    }

    private static boolean friendsContain(String userId)
    {
        String selfId = UserManager.getInstance().getUserId();
        FriendModel friendModel = new Select()
                .from(FriendModel.class)
                .where(FriendModel_Table.selfId.eq(selfId),
                        FriendModel_Table.userId.eq(userId))
                .querySingle();
        // Any row counts, valid or not.
        return friendModel != null;
    }

    // 根据好友资料插入好友信息
    public static void addFriendModel(FriendBean friendBean, boolean recovery, boolean vrAbout)
    {
        // 判断如果已存在，更新数据，否则写入数据
        boolean friendsContain = friendsContain(friendBean.getUserId());
        // Because friendsContain also sees invalid rows, re-adding an invalidated friend goes
        // through updateFriendModel and gets no add-friend reminder.
        if (friendsContain)
        {
            updateFriendModel(friendBean, recovery, vrAbout);
        } else
        {
            writeFriendModel(friendBean, recovery, vrAbout);
        }
    }

    // 删除好友
    public static void deleteFriendModel(String userId)
    {
        String selfId = UserManager.getInstance().getUserId();
        FriendModel model = new Select()
                .from(FriendModel.class)
                .where(FriendModel_Table.selfId.eq(selfId),
                        FriendModel_Table.userId.eq(userId))
                .querySingle();
        // Nothing is deleted or posted when no row matches.
        if (model != null)
        {
            // The bean is built before delete so the posted event still carries the removed
            // friend's data.
            FriendBean bean = FriendBean.getFriend(model);
            boolean success = model.delete();
            if (success)
            {
                EventBus.getDefault().post(bean);
            }
        }
    }

    // 获取有效的好友列表
    public static List<FriendBean> getFriendList()
    {
        String selfId = UserManager.getInstance().getUserId();
        // Only valid friends are listed; invalid rows stay in the table for the other queries.
        List<FriendModel> models = new Select()
                .from(FriendModel.class)
                .where(FriendModel_Table.selfId.eq(selfId),
                        FriendModel_Table.valid.is(true))
                .orderBy(OrderBy.fromProperty(MsgModel_Table.time).descending())
                .queryList();
        List<FriendBean> friends = new ArrayList<>();
        for (int i = 0; i < models.size(); i++)
        {
            FriendBean bean = FriendBean.getFriend(models.get(i));
            friends.add(bean);
        }
        return friends;
    }

    // 根据用户id获取好友信息
    public static FriendBean getFriend(String userId)
    {
        String selfId = UserManager.getInstance().getUserId();
        // Returns null both when the row is missing and when it is invalid.
        FriendModel friendModel = new Select()
                .from(FriendModel.class)
                .where(FriendModel_Table.selfId.eq(selfId),
                        FriendModel_Table.userId.eq(userId),
                        FriendModel_Table.valid.eq(true))
                .querySingle();
        if (friendModel == null)
        {
            return null;
        }
        return FriendBean.getFriend(friendModel);
    }

    // 更新好友的最新消息
    public static boolean updateFriendMessage(boolean isSend, String userId, String message, long time)
    {
        String selfId = UserManager.getInstance().getUserId();
        FriendModel friendModel = new Select()
                .from(FriendModel.class)
                .where(FriendModel_Table.selfId.eq(selfId),
                        FriendModel_Table.userId.eq(userId))
                .querySingle();
        // Only received messages raise unread; e.g. two received and one sent message starting
        // from 0 leave unread at 2, with the preview showing the last of the three.
        if (!isSend)
        {
            friendModel.unread++;
        }
        friendModel.lastMessage = message;
        friendModel.lastMessageTime = time;
        boolean update = friendModel.update();
        if (update)
        {
            FriendBean bean = FriendBean.getFriend(friendModel);
            EventBus.getDefault().post(bean);
        }
        return update;
    }

    // 清理好友的最新消息和未读数
    public static boolean clearFriendModelMsg(String userId)
    {
        String selfId = UserManager.getInstance().getUserId();
        FriendModel model = new Select()
                .from(FriendModel.class)
                .where(FriendModel_Table.selfId.eq(selfId),
                        FriendModel_Table.userId.eq(userId))
                .querySingle();
        // A lastMessageTime of 0 is the marker getFriendMessageList uses to leave a friend out of
        // the message list.
        model.unread = 0;
        model.lastMessage = "";
        model.lastMessageTime = 0;
        boolean update = model.update();
        if (update)
        {
            FriendBean bean = FriendBean.getFriend(model);
            EventBus.getDefault().post(bean);
        }
        return update;
    }

    // 获取带有消息记录的列表
    public static List<FriendBean> getFriendMessageList()
    {
        // Invalid friends are included too; only those with a non-zero lastMessageTime are kept,
        // in query order.
        String selfId = UserManager.getInstance().getUserId();
        List<FriendModel> models = new Select()
                .from(FriendModel.class)
                .where(FriendModel_Table.selfId.eq(selfId))
                .queryList();
        List<FriendBean> friends = new ArrayList<>();
        for (int i = 0; i < models.size(); i++)
        {
            FriendBean friend = FriendBean.getFriend(models.get(i));
            if (friend.getLastMessageTime() != 0)
            {
                friends.add(friend);
            }
        }
        return friends;
    }

    // 获取当前所有开启提醒的好友消息的未读数目
    public static int getFriendsMessageUnRead()
    {
        String selfId = UserManager.getInstance().getUserId();
        List<FriendModel> models = new Select()
                .from(FriendModel.class)
                .where(FriendModel_Table.selfId.eq(selfId),
                        FriendModel_Table.noDisturb.is(false))
                .queryList();
        // Muted friends, those with noDisturb true, are left out by the query; e.g. unread 3 on
        // one friend and 2 on a muted one sums to 3.
        int i = 0;
        for (int j = 0; j < models.size(); j++)
        {
            i += models.get(j).unread;
        }
        return i;
    }

    // 获取当前所有开启提醒的好友消息的未读数目（除指定人）
    public static int getFriendsMessageUnReadExcept(String userId)
    {
        String selfId = UserManager.getInstance().getUserId();
        List<FriendModel> models = new Select()
                .from(FriendModel.class)
                .where(FriendModel_Table.selfId.eq(selfId),
                        FriendModel_Table.noDisturb.is(false))
                .queryList();
        // Same sum as getFriendsMessageUnRead minus the given user's count; e.g. counts 3 and 4,
        // with the 4 belonging to userId, give 3.
        int i = 0;
        for (int j = 0; j < models.size(); j++)
        {
            FriendModel friendModel = models.get(j);
            if (!friendModel.userId.equals(userId))
            {
                i += friendModel.unread;
            }
        }
        return i;
    }

    // 清零指定用户的未读消息
    public static boolean clearFriendModelUnread(String userId)
    {
        String selfId = UserManager.getInstance().getUserId();
        // Scans all of the current user's friends in memory; returns false when no row matches or
        // the update fails, and posts the bean only on success.
        List<FriendModel> models = new Select()
                .from(FriendModel.class)
                .where(FriendModel_Table.selfId.eq(selfId))
                .queryList();
        boolean update = false;
        for (int j = 0; j < models.size(); j++)
        {
            FriendModel friendModel = models.get(j);
            if (friendModel.userId.equals(userId))
            {
                friendModel.unread = 0;
                update = friendModel.update();
                // 发送事件，及时更新界面
                if (update)
                {
                    FriendBean bean = FriendBean.getFriend(friendModel);
                    EventBus.getDefault().post(bean);
                }
                break;
            }
        }
        return update;
    }

    // 失效指定好友
    public static void invalidFriendModel(String userId)
    {
        String selfId = UserManager.getInstance().getUserId();
        FriendModel friendModel = new Select()
                .from(FriendModel.class)
                .where(FriendModel_Table.selfId.eq(selfId), FriendModel_Table.userId.eq(userId))
                .querySingle();
        if (friendModel != null)
        {
            // Soft removal: the row stays with its preview and unread count, but getFriendList,
            // getFriend and isMyFriend then treat the user as not a friend.
            friendModel.valid = false;
            friendModel.update();
        }
    }

    // 判断是否是好友
    public static boolean isMyFriend(String userId)
    {
        String selfId = UserManager.getInstance().getUserId();
        FriendModel friendModel = new Select()
                .from(FriendModel.class)
                .where(FriendModel_Table.selfId.eq(selfId), FriendModel_Table.userId.eq(userId))
                .querySingle();
        // A missing row and an invalid row both return false.
        if (friendModel != null)
        {
            return friendModel.valid;
        }
        return false;
    }

    // 设置好友提醒
    public static void setFriendDisturb(String userId, boolean noDisturb)
    {
        String selfId = UserManager.getInstance().getUserId();
        FriendModel friendModel = new Select()
                .from(FriendModel.class)
                .where(FriendModel_Table.selfId.eq(selfId), FriendModel_Table.userId.eq(userId))
                .querySingle();
        if (friendModel != null)
        {
            // No event is posted; the flag is read by the unread totals the next time they run.
            friendModel.noDisturb = noDisturb;
            friendModel.update();
        }
    }

    // 获取好友id列表
    public static List<String> getFriendsList()
    {
        String selfId = UserManager.getInstance().getUserId();
        // Returns the id of every row, valid or invalid.
        List<FriendModel> models = new Select()
                .from(FriendModel.class)
                .where(FriendModel_Table.selfId.eq(selfId))
                .queryList();
        List<String> friends = new ArrayList<>();
        for (int i = 0; i < models.size(); i++)
        {
            String userId = models.get(i).userId;
            friends.add(userId);
        }
        return friends;
    }

	/**
	 * The save result is copied into saveStatus and the model is posted in both cases, so
	 * subscribers must check saveStatus rather than assume success.
	 */
	public static boolean writePostContentModel(PostContentModel newFriendModel)
	{
		boolean success = newFriendModel.save();
		if(success)
			newFriendModel.saveStatus = true;
		else newFriendModel.saveStatus = false;
		EventBus.getDefault().post(newFriendModel);
		return success;
	}

	public static PostContentModel getPostContentModel(){
		// Drafts are keyed by UserManager's unique id, not the user id used by the other tables;
		// returns null when no draft exists.
		String uniqid = UserManager.getInstance().getUniqueId();
		return new Select()
				.from(PostContentModel.class)
				.where(PostContentModel_Table.uniqid.eq(uniqid)).querySingle();
	}

	public static void deletePostContent(){
		String uniqid = UserManager.getInstance().getUniqueId();
		// Removes every draft row for this unique id.
		List<PostContentModel> list = new Select()
				.from(PostContentModel.class)
				.where(PostContentModel_Table.uniqid.eq(uniqid)).queryList();
		ModelAdapter<PostContentModel> adapter = FlowManager.getModelAdapter(PostContentModel.class);
		adapter.deleteAll(list);
	}
}
