package com.quasavex.assistantphone.utils;

import java.io.File;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One bucket of the object store (its URL from MyApplication.getOssPicture()/getOssVideo()): puts a
 * file in it under a name, telling the store the forum server's address it calls back once the file is in.
 */
public class OSSUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String bucketUrl;
    private String callbackAddress;

    public OSSUtil(String bucketUrl) {
        this.bucketUrl = bucketUrl;
    }

    public void setCallbackAddress(String callbackAddress) {
        this.callbackAddress = callbackAddress;
    }

    public void putObject(String objectKey, String path, Callback callback) {
        Request request = new Request.Builder().url(bucketUrl + objectKey)
                .header("x-oss-callback", callbackAddress)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), new File(path)))
                .build();
        CLIENT.newCall(request).enqueue(callback);
    }
}
