/*
 * Holds an ordered list of video attachments plus an add-button flag, for storage through Gson or
 * Java serialization. Equality is based only on the attachments. The list is handed out live, so
 * changes made through the getter or the add methods are shared.
 */
package com.bytedance.mediachooser.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoAttachmentList implements Serializable {

    private static final long serialVersionUID = 5610394724150394739L;

    @SerializedName("mShowAddBtn")
    private boolean mShowAddBtn = true;

    @SerializedName("videoAttachments")
    private List<VideoAttachment> videoAttachments;

    public VideoAttachmentList() {
        videoAttachments = new ArrayList<>();
    }

    public void add(VideoAttachment videoAttachment) {
        videoAttachments.add(videoAttachment);
    }

    /**
     * Wraps a bare path in a new attachment with no id, cover or duration, and an effect id of -1.
     */
    public void add(String path) {
        VideoAttachment videoAttachment = new VideoAttachment();
        videoAttachment.setVideoPath(path);
        videoAttachments.add(videoAttachment);
    }

    public void clear() {
        if (videoAttachments != null) {
            videoAttachments.clear();
        }
    }

    /**
     * Attachments are compared in order. An object of another class is not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj.getClass() == getClass()) {
            VideoAttachmentList list = (VideoAttachmentList) obj;
            List<VideoAttachment> attachmentList = list.getVideoAttachments();
            List<VideoAttachment> currentList = getVideoAttachments();
            if (attachmentList.size() != currentList.size()) {
                return false;
            }
            for (int i = 0, len = currentList.size(); i < len; i++) {
                if (!currentList.get(i).equals(attachmentList.get(i))) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return size();
    }

    public List<VideoAttachment> getVideoAttachments() {
        return videoAttachments;
    }

    public boolean isNullOrEmpty() {
        return videoAttachments == null || videoAttachments.size() == 0;
    }

    public boolean isShowAddBtn() {
        return mShowAddBtn;
    }

    public void setShowAddBtn(boolean showAddBtn) {
        mShowAddBtn = showAddBtn;
    }

    /**
     * Keeps the given list as is; passing null leaves size at 0 and isNullOrEmpty true.
     */
    public void setVideoAttachments(List<VideoAttachment> videoAttachments) {
        this.videoAttachments = videoAttachments;
    }

    /** The Kotlin callers read the count as the size property. */
    public int getSize() {
        return size();
    }

    public int size() {
        return videoAttachments != null ? videoAttachments.size() : 0;
    }

}
