/*
 * Describes one picked or edited video: its paths, cover, duration, size, upload id and draft id.
 * It can be stored as JSON through Gson field names, saved with Java serialization, or passed
 * between components as a Parcelable. The static factory fills a new instance from an album video
 * record. writeToParcel and the Parcel constructor must handle the same fields in the same order.
 * Some fields, such as the album flag and the separate audio and video paths, are not written to
 * the parcel, so they come back empty after a parcel round trip.
 */
package com.bytedance.mediachooser.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.mediachooser.album.AlbumHelper;
import com.google.gson.annotations.SerializedName;

public class VideoAttachment extends MediaAttachment implements Parcelable {

    public static final String TYPE = "video";

    private static final long serialVersionUID = -6114580037336615720L;

    @SerializedName("effectID")
    private int effectID = -1;

    @SerializedName("draftId")
    private String draftId;

    @SerializedName("videoPath")
    private String videoPath;

    @SerializedName("coverPath")
    private String coverPath;

    @SerializedName("duration")
    private long duration;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("needToSaveAlbum")
    private int needToSaveAlbum;

    @SerializedName("originVideoUri")
    private String originVideoUri;

    @SerializedName("byPass")
    private String byPass;

    @SerializedName("compressedVideoPath")
    private String compressedVideoPath;

    @SerializedName("uploadFid")
    private String uploadFid;

    @SerializedName("separateAudioPath")
    private String separateAudioPath;

    @SerializedName("separateVideoPath")
    private String separateVideoPath;

    @SerializedName("coverTimeStamp")
    private int coverTimeStamp;

    public VideoAttachment() {

    }

    /**
     * The cover path is set twice from the same thumbnail path, so the second call has no further
     * effect. The mime type and byte size are copied into inherited fields directly.
     */
    public static VideoAttachment createVideoAttachment(AlbumHelper.VideoInfo videoInfo) {
        VideoAttachment videoAttachment = new VideoAttachment();
        videoAttachment.setId(videoInfo.getId());
        videoAttachment.setOriginVideoUri(videoInfo.getUri().toString());
        videoAttachment.setVideoPath(videoInfo.getVideoPath());
        videoAttachment.setCoverPath(videoInfo.getThumbImagePath());
        videoAttachment.setDuration(videoInfo.getDuration());
        videoAttachment.setHeight(videoInfo.getImageHeight());
        videoAttachment.setWidth(videoInfo.getImageWidth());
        videoAttachment.setCoverPath(videoInfo.getThumbImagePath());
        videoAttachment.mimeType = videoInfo.mimeType;
        videoAttachment.size = videoInfo.size;
        return videoAttachment;
    }

    @Override
    public void clearCache() {

    }

    @Override
    public String getAttachmentPath(Context context) {
        return getVideoPath();
    }


    @Override
    public int getAttachmentType() {
        // video attachment type
        return 2;
    }

    public String getByPass() {
        return byPass;
    }

    public String getCompressedVideoPath() {
        return compressedVideoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getCoverTimeStamp() {
        return coverTimeStamp;
    }

    @Override
    public String getCreateType() {
        if ("other".equals(createType)) {
            return "localfile";
        }
        return super.getCreateType();
    }

    public String getDraftId() {
        return draftId;
    }

    public long getDuration() {
        return duration;
    }

    public int getEffectID() {
        return effectID;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getOriginVideoUri() {
        return originVideoUri;
    }

    public String getSeparateAudioPath() {
        return separateAudioPath;
    }

    public String getSeparateVideoPath() {
        return separateVideoPath;
    }

    public String getUploadFid() {
        return uploadFid;
    }

    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public int getWidth() {
        return width;
    }

    /**
     * True for any effect id except -1, including 0.
     */
    public boolean isEdited() {
        return effectID != -1;
    }

    public boolean needToSaveAlbum() {
        return needToSaveAlbum == 1;
    }

    public void setByPass(String byPass) {
        this.byPass = byPass;
    }

    public void setCompressedVideoPath(String compressedVideoPath) {
        this.compressedVideoPath = compressedVideoPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setCoverTimeStamp(int coverTimeStamp) {
        this.coverTimeStamp = coverTimeStamp;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEffectID(int effectID) {
        this.effectID = effectID;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNeedToSaveAlbum(boolean needToSaveAlbum) {
        if (needToSaveAlbum) {
            this.needToSaveAlbum = 1;
        } else {
            this.needToSaveAlbum = 0;
        }
    }

    public void setOriginVideoUri(String originVideoUri) {
        this.originVideoUri = originVideoUri;
    }

    public void setSeparateAudioPath(String separateAudioPath) {
        this.separateAudioPath = separateAudioPath;
    }

    public void setSeparateVideoPath(String separateVideoPath) {
        this.separateVideoPath = separateVideoPath;
    }

    public void setUploadFid(String uploadFid) {
        this.uploadFid = uploadFid;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createType);
        dest.writeString(draftId);
        dest.writeLong(id);
        dest.writeInt(effectID);
        dest.writeString(videoPath);
        dest.writeString(compressedVideoPath);
        dest.writeString(coverPath);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(originVideoUri);
        dest.writeString(byPass);
        dest.writeString(uploadFid);
        dest.writeInt(coverTimeStamp);
    }

    /**
     * Inherited fields other than createType and id, such as the mime type and size, are not
     * restored here.
     */
    public VideoAttachment(Parcel in) {
        this.createType = in.readString();
        this.draftId = in.readString();
        this.id = in.readLong();
        this.effectID = in.readInt();
        this.videoPath = in.readString();
        this.compressedVideoPath = in.readString();
        this.coverPath = in.readString();
        this.duration = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.originVideoUri = in.readString();
        this.byPass = in.readString();
        this.uploadFid = in.readString();
        this.coverTimeStamp = in.readInt();
    }

    public static final Creator<VideoAttachment> CREATOR = new Creator<VideoAttachment>() {
        @Override
        public VideoAttachment createFromParcel(Parcel source) {
            return new VideoAttachment(source);
        }

        @Override
        public VideoAttachment[] newArray(int size) {
            return new VideoAttachment[size];
        }
    };

}
