/*
 * Answers the NIM SDK's callbacks for user names and notification details by building a fresh
 * MyUserInfo per account. For avatars it also downloads the image. Only one-to-one sessions get a
 * name or avatar; team, chat room and system sessions fall through to an empty name or a null
 * bitmap. Each P2P call goes to the network, through MyUserInfo's blocking requests and then
 * getBitmap's HttpURLConnection.
 */
package com.quasavex.assistantphone.im;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyUserInfoProvider implements UserInfoProvider {


    /**
     * 由于IM需要展示对方头像和昵称信息，
     * 应用层需要按照以下格式返回UserInfoProvider需要的UserInfo。
     */
    @Override
    public UserInfo getUserInfo(String account) {
        //需要自己去做后台请求
        return new MyUserInfo(account);
    }

    /**
     * 由于接收到新消息需要提示通知
     * 应用层需要按照以下格式返回消息通知的昵称
     */
    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
        String nick = "";
        if (sessionType == SessionTypeEnum.P2P) {
            // For P2P the session id is the other account, so its nickname is fetched. The result
            // can be null after a failed lookup, replacing the empty default.
            nick = getUserInfo(sessionId).getName();
        } else if (sessionType == SessionTypeEnum.Team) {
            //群聊不处理
        } else if (sessionType == SessionTypeEnum.ChatRoom) {
            //聊天室不处理
        } else if (sessionType == SessionTypeEnum.System) {
            //无法获得用户信息
        }
        return nick;
    }

    /**
     * 和上述getDisplayNameForMessageNotifier配合，
     * 如果接收到新消息提示时需要有头像和昵称等，
     * 应用层需要按上述格式返回头像的Bitmap。
     */
    @Override
    public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
        Bitmap bitmap = null;
        if (sessionType == SessionTypeEnum.P2P) {
            // Triggers a fresh user-info request, then a second download for the image itself.
            String url = getUserInfo(sessionId).getAvatar();
            bitmap = getBitmap(url);
        } else if (sessionType == SessionTypeEnum.Team) {
            //群聊不处理
        } else if (sessionType == SessionTypeEnum.ChatRoom) {
            //聊天室不处理
        } else if (sessionType == SessionTypeEnum.System) {
            //无法获得用户信息
        }
        return bitmap;
    }

    private Bitmap getBitmap(String imgUrl) {
        // An empty URL means no connection is made; this also covers the null returned by a failed
        // avatar lookup.
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        }
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(imgUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, and that null is returned
                // just like a failed download.
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

}
