package com.quasavex.assistantphone.usercenter.util;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Requests of the account pages to the user center (UrlUtils' base): codes, register, login, the
 * profile fields and the chat sign-in data, the user's token as a form field.
 */
public class RequestConstructor {

    public static Request login(String phone, String psd) {
        return post("/user/login", form().add("phone", text(phone)).add("password", text(psd)));
    }

    public static Request autoLogin(String token, String refreshToken) {
        return post("/user/autologin", form().add("token", text(token)).add("refresh_token", text(refreshToken)));
    }

    public static Request getVerifyCode(String phone, String action) {
        return post("/user/sendcode", form().add("phone", text(phone)).add("action", text(action)));
    }

    public static Request getResetPsd(String phone, String action, String code) {
        return post("/user/resetpassword", form().add("phone", text(phone)).add("action", text(action))
                .add("code", text(code)));
    }

    public static Request getRegister(String phone, String code, String psd) {
        return post("/user/register", form().add("phone", text(phone)).add("code", text(code))
                .add("password", text(psd)));
    }

    public static Request modifyName(String newName, String token) {
        return post("/user/modify", form().add("token", text(token)).add("username", text(newName)));
    }

    public static Request modifyName2(String newName, String uniqueId) {
        return post("/user/modify", form().add("uniqid", text(uniqueId)).add("username", text(newName)));
    }

    public static Request modifyGender(String gender, String token) {
        return post("/user/modify", form().add("token", text(token)).add("gender", text(gender)));
    }

    public static Request modifyAvatar(String avatar, String token) {
        return post("/user/modify", form().add("token", text(token)).add("avatar", text(avatar)));
    }

    public static Request uploadAvatar(File file, String token) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", text(token))
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        return new Request.Builder().url(UrlUtils.getBaseUrl() + "/user/avatar/upload").post(body).build();
    }

    public static Request getUnReadMessageCounts() {
        return post("/user/message/unread", form().add("token", text(com.quasavex.assistantphone.usercenter.UserManager
                .getInstance().getToken())));
    }

    public static Request getUserInfo(String token) {
        return post("/user/info", form().add("token", text(token)));
    }

    public static Request getChatInfo(String token) {
        return post("/user/chatinfo", form().add("token", text(token)));
    }

    private static FormBody.Builder form() {
        return new FormBody.Builder();
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static Request post(String path, FormBody.Builder body) {
        return new Request.Builder().url(UrlUtils.getBaseUrl() + path).post(body.build()).build();
    }
}
