/*
 * Process-wide singleton holding the media picked for one send: a MediaAttachmentList of image and
 * video attachments plus a send-original flag. The add and remove methods go through
 * getSelectedMediaAttachmentList, which recreates the list if it was set to null, while the clear
 * methods skip a null list. The two update methods copy the flag between the manager and each
 * selected image, in opposite directions. The class comment asks callers to clear it after use.
 */
package com.bytedance.mediachooser.helper;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.Logger;
import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.common.Attachment;
import com.bytedance.mediachooser.model.ImageAttachment;
import com.bytedance.mediachooser.model.ImageAttachmentList;
import com.bytedance.mediachooser.model.MediaAttachmentList;
import com.bytedance.mediachooser.model.VideoAttachment;

import java.util.List;

/**
 * 一次发媒体全局管理类
 * 外部不要直接调用设置函数 使用方便用后清理的策略
 * */
public class MediaInfoManager {

    private static final String TAG = MediaInfoManager.class.getSimpleName();
    private MediaAttachmentList mSelectedMediaAttachmentList;
    private boolean mSendOriginal;
    /**
     * Created lazily in getInstance, which is synchronized so concurrent first calls still build
     * only one instance.
     */
    private static MediaInfoManager instance;

    private MediaInfoManager() {
        mSelectedMediaAttachmentList = new MediaAttachmentList();
    }

    @NonNull
    public static synchronized MediaInfoManager getInstance() {
        if (instance == null) {
            instance = new MediaInfoManager();
        }
        return instance;
    }

    /**
     * Converts album info into an ImageAttachment and appends it, with no null check, unlike the
     * other overloads.
     */
    public void addImageAttachment(AlbumHelper.ImageInfo info) {
        ImageAttachment attachment = ImageAttachment.createImageAttachment(info);
        getSelectedMediaAttachmentList().getMediaAttachments().add(attachment);
    }

    public void addImageAttachment(ImageAttachment attachment) {
        if (attachment != null) {
            getSelectedMediaAttachmentList().getMediaAttachments().add(attachment);
        }
    }

    /**
     * Appends every image in the given list; a null list is ignored.
     */
    public void addImageAttachment(ImageAttachmentList attachment) {
        if (attachment != null) {
            getSelectedMediaAttachmentList().getMediaAttachments().addAll(attachment.getImageAttachments());
        }
    }

    public void addVideoAttachment(VideoAttachment videoAttachment) {
        if (videoAttachment != null) {
            getSelectedMediaAttachmentList().getMediaAttachments().add(videoAttachment);
        }
    }

    public void clear() {
        if (mSelectedMediaAttachmentList != null) {
            mSelectedMediaAttachmentList.clear();
        }
        Logger.d(TAG, "clear");
    }

    public void clearImage() {
        if (mSelectedMediaAttachmentList != null) {
            mSelectedMediaAttachmentList.clearImage();
        }
    }

    public void clearVideo() {
        if (mSelectedMediaAttachmentList != null) {
            mSelectedMediaAttachmentList.clearVideo();
        }
    }

    @NonNull
    public MediaAttachmentList getSelectedMediaAttachmentList() {
        if (mSelectedMediaAttachmentList == null) {
            mSelectedMediaAttachmentList = new MediaAttachmentList();
        }
        return mSelectedMediaAttachmentList;
    }

    public void init() {
        mSendOriginal = false;
    }

    public boolean isSendOriginal() {
        return mSendOriginal;
    }

    /**
     * Delegates removal by the given string to the list and returns whatever attachment it
     * reports.
     */
    public Attachment removeAttachment(String remove) {
        return getSelectedMediaAttachmentList().remove(remove);
    }
    /**
     * Removes the given image from the shared attachment list; null is ignored.
     */
    public void removeImageAttachement(ImageAttachment videoAttachment) {
        if (videoAttachment != null) {
            getSelectedMediaAttachmentList().getMediaAttachments().remove(videoAttachment);
        }
    }
    /**
     * Null is accepted here; the next getSelectedMediaAttachmentList call then creates an empty
     * list.
     */
    public void setSelectedMediaAttachmentList(MediaAttachmentList selectedMediaAttachmentList) {
        mSelectedMediaAttachmentList = selectedMediaAttachmentList;
    }

    public void setSendOriginal(boolean sendOriginal) {
        mSendOriginal = sendOriginal;
    }

    /**
     * Sets the flag to true if any selected image wants the original, but never resets it to
     * false, so call init first for a fresh result. It reads the field directly, not through the
     * getter, so the list must be non-null.
     */
    public void updatePicSendOriginalStatusBySelectedPics() {
        List<ImageAttachment> imageAttachments = mSelectedMediaAttachmentList.getImageAttachmentList().getImageAttachments();
        for(ImageAttachment attachment : imageAttachments){
            if(attachment.isSendOriginal()){
                mSendOriginal = true;
                break;
            }
        }
    }

    /**
     * Pushes the manager's flag onto every selected image, the reverse of the method above;
     * getInstance returns this same singleton.
     */
    public void updateSelectedPicSendOriginalStatus() {
        List<ImageAttachment> imageAttachments = mSelectedMediaAttachmentList.getImageAttachmentList().getImageAttachments();
        for(ImageAttachment attachment : imageAttachments){
            attachment.setSendOriginal(MediaInfoManager.getInstance().isSendOriginal());
        }
    }

}
