/*
 * Describes one image chosen as a media attachment: its content URI string, pixel width and
 * height, GPS latitude and longitude, web URI and send-original flag, on top of the shared
 * MediaAttachment fields. createImageAttachment builds one from an album ImageInfo. The other
 * members read or update single fields, and getOriginImage picks among three source strings.
 */
package com.bytedance.mediachooser.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.utils.Utils;
import com.google.gson.annotations.SerializedName;

public class ImageAttachment extends MediaAttachment {
    private static final long serialVersionUID = 4604990034950616407L;

    @SerializedName("originImageUri")
    private String originImageUri;
    private String fromImage = null;
    private String originImage = null;
    private String url;
    @SerializedName("height")
    private int height;
    @SerializedName("width")
    private int width;
    @SerializedName("picLat")
    private double picLat;//纬度
    @SerializedName("picLon")
    private double picLon;//经度
    @SerializedName("webUri")
    private String webUri = "";
    @SerializedName("isSendOriginal")
    private boolean isSendOriginal = false;

    public static ImageAttachment createImageAttachment(AlbumHelper.ImageInfo image) {
        // Copies the album entry's URI as a string, its dimensions, extra, both source strings,
        // id, MIME type and size. Width and height stay 0 when the album reports a non-positive
        // value, because the setters ignore such values.
        ImageAttachment imageAttachment = new ImageAttachment();
        imageAttachment.setOriginImageUri(image.getUri().toString());
        imageAttachment.setWidth(image.getImageWidth());
        imageAttachment.setHeight(image.getImageHeight());
        imageAttachment.extra = image.extra;
        imageAttachment.setFromImage(image.getFromImage());
        imageAttachment.setOriginImage(image.getOriginImage());
        imageAttachment.id = image.getId();
        imageAttachment.mimeType = image.mimeType;
        imageAttachment.size = image.size;
        return imageAttachment;
    }

    @Override
    public int getAttachmentType() {
        // Always 1 for this class.
        return 1;
    }

    @Override
    public String getAttachmentPath(Context context) {
        // A null context returns an empty string. Otherwise the context is unused and the stored
        // URI string is returned as it is, which may be null.
        if (context == null) {
            return "";
        }
        return getOriginImageUri();
    }

    @Nullable
    public String getFromImage() {
        return fromImage;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Nullable
    public String getOriginImage() {
        // Falls back in the order originImage, fromImage, originImageUri, treating null and ""
        // alike. With originImage "" and fromImage "a.jpg" it returns "a.jpg"; with both empty it
        // returns the URI.
        if (TextUtils.isEmpty(originImage)) {
            return TextUtils.isEmpty(getFromImage()) ? getOriginImageUri() : getFromImage();
        } else {
            return originImage;
        }
    }

    public String getOriginImageUri() {
        return originImageUri;
    }

    public String getOutPutPicPath(Context context) {
        // context must not be null, since getApplicationContext is called on it; Utils then
        // resolves the URI to a file path using the application context.
        return Utils.getUriFilePath(getOriginImageUri(), context.getApplicationContext());
    }

    public double getPicLat() {
        return picLat;
    }

    public double getPicLong() {
        return picLon;
    }

    public String getWebUri() {
        return webUri;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public boolean isSendOriginal() {
        return isSendOriginal;
    }

    public void setFromImage(@Nullable String fromImage) {
        this.fromImage = fromImage;
    }

    public void setHeight(int height) {
        // Non-positive heights are ignored, so a zero or negative value never overwrites the
        // stored one; setWidth follows the same rule.
        if (height > 0) {
            this.height = height;
        }
    }

    public void setOriginImage(@Nullable String originImage) {
        this.originImage = originImage;
    }

    public void setOriginImageUri(String originImageUri) {
        this.originImageUri = originImageUri;
    }

    public void setPicLat(double lat) {
        picLat = lat;
    }

    public void setPicLong(double lon) {
        picLon = lon;
    }

    public void setSendOriginal(boolean sendOriginal) {
        isSendOriginal = sendOriginal;
    }

    public void setWebUri(String webUri) {
        this.webUri = webUri;
    }

    public void setWidth(int width) {
        if (width > 0) {
            this.width = width;
        }
    }

    @Override
    public void clearCache() {
        // 如果设置了缓存的话，需要在这里清理
    }


}
