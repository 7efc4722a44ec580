// Stand-in for the NetEase NIM SDK (not served): builds outgoing messages from the signed-in account.
package com.netease.nimlib.sdk.msg;

import android.graphics.BitmapFactory;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;

import java.io.File;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return new IMMessageImpl(sessionId, type, NIMClient.getService(AuthService.class).account(), MsgTypeEnum.text,
                text, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        ImageAttachment image = new ImageAttachment(file.getPath(), file.toURI().toString(),
                Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
        return new IMMessageImpl(sessionId, type, NIMClient.getService(AuthService.class).account(), MsgTypeEnum.image,
                null, image);
    }
}
