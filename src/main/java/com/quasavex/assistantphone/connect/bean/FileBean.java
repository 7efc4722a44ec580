/*
 * Parcelable description of a file on the selected device, whose getters build signed download and
 * thumbnail URLs. Each URL needs the assistant secret from CommonUtils2, a selected device from
 * DeviceManager and a non-empty path; the query string is signed with the secret, URL-encoded, and
 * handed to DebugConfig in debug mode or to HmdConstants otherwise. The name and mime getters
 * replace null with an empty string.
 */
package com.quasavex.assistantphone.connect.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quasavex.assistantphone.connect.device.bean.Device;

import app.hmd.HmdConstants;
import app.connect.device.DeviceManager;
import app.download.task.DebugConfig;
import app.alog.report.CommonUtils2;
import app.util.text.TextHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FileBean implements Parcelable {

    public static final Parcelable.Creator<FileBean> CREATOR = new Parcelable.Creator<FileBean>() {

        @Override
        public FileBean createFromParcel(Parcel source) {
            return new FileBean(source);
        }

        @Override
        public FileBean[] newArray(int size) {
            return new FileBean[size];
        }
    };

    private String name;
    private long size;
    private String thumb_path;
    private String path;
    private String catchPath;
    private String mime;
    private long time;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later field.
     */
    public FileBean(Parcel in) {
        this.name = in.readString();
        this.size = in.readLong();
        this.thumb_path = in.readString();
        this.path = in.readString();
        this.catchPath = in.readString();
        this.mime = in.readString();
        this.time = in.readLong();
    }

    public String getCatchPath() {
        return this.catchPath;
    }

    public void setCatchPath(String catchPath) {
    }

    /**
     * 获取下载地址
     *
     * @return url
     */
    public String getFilePath() {
        final String secret = CommonUtils2.getAssistantSecret2();
        final Device device = DeviceManager.getSelectedDevice();
        // Any missing input yields an empty string instead of a URL; the device is only checked
        // for presence and is not otherwise used.
        if (TextUtils.isEmpty(secret) || device == null || TextUtils.isEmpty(this.path)) {
            String message = "getURL_FILE(): secret : " + secret + " device : " + device + " path : " + this.path;
            return "";
        }

        // Only the path parameter is signed here, e.g. path /a.mp4 gives params "path=/a.mp4"; the
        // signature is then URL-encoded so it can sit in a query string.
        String params = TextHelper.newBuilderWithString("path=").append(this.path).toString();
        String p = "";
        try {
            p = URLEncoder.encode(CommonUtils2.signGetRequest(params, secret), "utf-8");
        } catch (final UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run; if it did, p would stay empty.
            e.printStackTrace();
        }

        if (DebugConfig.isDebugMode()) {
            return DebugConfig.getDebugFileUrl(params, p);
        }
        return HmdConstants.getFileUrl(params, p);
    }

    public String getMime() {
        return this.mime == null ? "" : this.mime;
    }

    public String getName() {
        return this.name == null ? "" : this.name;
    }

    public long getSize() {
        return this.size;
    }

    /**
     * 获取缩略图地址
     *
     * @return url
     */
    public String getThumbPath() {
        final String secret = CommonUtils2.getAssistantSecret2();
        final Device device = DeviceManager.getSelectedDevice();
        if (TextUtils.isEmpty(secret) || device == null || TextUtils.isEmpty(this.thumb_path)) {
            String message = "getURL_FILE(): secret : " + secret + " device : " + device + " path : " + this.path;
            return "";
        }

        String params;
        String p = "";
        // In debug mode the thumbnail request adds request_type=1 to the signed parameters, so the
        // debug URL and its signature both differ from the release form.
        if (DebugConfig.isDebugMode()) {
            params = TextHelper.newBuilderWithString("path=")
                    .append(this.thumb_path)
                    .append("&request_type=1")
                    .toString();
            try {
                p = URLEncoder.encode(CommonUtils2.signGetRequest(params, secret), "utf-8");
            } catch (final UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return DebugConfig.getDebugFileUrl(params, p);
        }


        // Outside debug mode only the thumbnail path is signed, in the same form as getFilePath
        // uses.
        params = TextHelper.newBuilderWithString("path=").append(this.thumb_path).toString();

        try {
            p = URLEncoder.encode(CommonUtils2.signGetRequest(params, secret), "utf-8");
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return HmdConstants.getFileUrl(params, p);
    }

    public long getTime() {
        return this.time;
    }

    public boolean isVideo() {
        // Only the exact type video/mp4 counts; any other video mime type returns false.
        return this.mime != null && this.mime.equals("video/mp4");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.size);
        dest.writeString(this.thumb_path);
        dest.writeString(this.path);
        dest.writeString(this.catchPath);
        dest.writeString(this.mime);
        dest.writeLong(this.time);
    }

}
