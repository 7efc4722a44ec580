/*
 * Holds an ordered, mixed list of image and video attachments in a CopyOnWriteArrayList, together
 * with a flag for whether the add button is shown. The static factories and all the removal
 * methods change the same live list that getAllAttachments and getMediaAttachments hand out.
 * Lookups and removals work by index in that list. Path or id matching is done in indexOf, and
 * remove builds on it. The image-only and video-only views are built as new lists on each call.
 */
package com.bytedance.mediachooser.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.mediachooser.common.Attachment;
import com.bytedance.mediachooser.common.IAttachmentList;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaAttachmentList implements IAttachmentList, Serializable {
    /**
     * The Gson field names fix the JSON keys, so renaming a Java field does not change the stored
     * form.
     */
    private static final long serialVersionUID = 4486071557432788466L;

    @SerializedName("mShowAddBtn")
    private boolean mShowAddBtn = true;

    @SerializedName("attachments")
    private CopyOnWriteArrayList<Attachment> attachments;

    /**
     * Every instance starts with an empty list; only setMediaAttachments can swap it out or make
     * it null.
     */
    public MediaAttachmentList() {
        attachments = new CopyOnWriteArrayList<>();
    }

    /**
     * Copies the image attachments in order into a fresh list; a null argument gives an empty list
     * rather than null.
     */
    public static MediaAttachmentList createFromPicAttachmentList(ImageAttachmentList imageAttachmentList) {
        MediaAttachmentList mediaAttachmentList = new MediaAttachmentList();
        if (imageAttachmentList != null) {
            // Works because getAllAttachments returns the live backing list, not a copy.
            mediaAttachmentList.getAllAttachments().addAll(imageAttachmentList.getImageAttachments());
        }
        return mediaAttachmentList;
    }

    public static MediaAttachmentList createFromVideoAttachment(VideoAttachment videoAttachment) {
        MediaAttachmentList mediaAttachmentList = new MediaAttachmentList();
        if (videoAttachment != null) {
            mediaAttachmentList.getAllAttachments().add(videoAttachment);
        }
        return mediaAttachmentList;
    }

    @Override
    public void clear() {
        if (attachments != null) {
            attachments.clear();
        }
    }

    /**
     * Iterates a snapshot so removals do not disturb the loop. Equal duplicates each get their own
     * turn, so every image is removed while videos keep their order.
     */
    public void clearImage() {
        if (attachments != null) {
            List<Attachment> temp = new ArrayList<>(attachments);
            for (Attachment attachment : temp) {
                if (attachment instanceof ImageAttachment) {
                    attachments.remove(attachment);
                }
            }
        }
    }

    public void clearVideo() {
        if (attachments != null) {
            List<Attachment> temp = new ArrayList<>(attachments);
            for (Attachment attachment : temp) {
                if (attachment instanceof VideoAttachment) {
                    attachments.remove(attachment);
                }
            }
        }
    }

    /**
     * Lists are equal when they hold equal attachments in the same order. An object of another
     * class is never equal.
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
            MediaAttachmentList list = (MediaAttachmentList) obj;
            List<Attachment> attachmentList = list.getAllAttachments();
            List<Attachment> currentList = getAllAttachments();
            if (attachmentList.size() != currentList.size()) {
                return false;
            }
            for (int i = 0, len = currentList.size(); i < len; i++) {
                if (!currentList.get(i).equals(attachmentList.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return size();
    }

    @Override
    public List<Attachment> getAllAttachments() {
        return attachments;
    }

    @NonNull
    public ImageAttachmentList getImageAttachmentList() {
        ImageAttachmentList imageAttachmentList = new ImageAttachmentList();
        for (Attachment attachment : attachments) {
            if (attachment instanceof ImageAttachment) {
                imageAttachmentList.getImageAttachments().add((ImageAttachment) attachment);
            }
        }
        return imageAttachmentList;
    }

    public List<Attachment> getMediaAttachments() {
        return attachments;
    }

    @NonNull
    public VideoAttachmentList getVideoAttachmentList() {
        VideoAttachmentList videoAttachmentList = new VideoAttachmentList();
        for (Attachment attachment : attachments) {
            if (attachment instanceof VideoAttachment) {
                videoAttachmentList.add((VideoAttachment) attachment);
            }
        }
        return videoAttachmentList;
    }

    @Override
    public int indexOf(String localPathOrId) {
        if (attachments != null) {
            for (int i = 0; i < attachments.size(); i++) {
                Attachment attachment = attachments.get(i);
                if (attachment instanceof ImageAttachment) {
                    ImageAttachment imageAttachment = (ImageAttachment) attachment;
                    if (imageAttachment.getOriginImageUri() != null && !TextUtils.isEmpty(localPathOrId) && imageAttachment.getOriginImageUri().contains(localPathOrId)) {
                        return i;
                    }
                } else if (attachment instanceof VideoAttachment) {
                    VideoAttachment videoAttachment = (VideoAttachment) attachment;
                    if (videoAttachment.getVideoPath() != null && !TextUtils.isEmpty(localPathOrId)
                            && (localPathOrId.equals(videoAttachment.getVideoPath()) || localPathOrId.equals(videoAttachment.getOriginVideoUri()))) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public boolean isNullOrEmpty() {
        return attachments == null || attachments.size() == 0;
    }

    public boolean isShowAddBtn() {
        return mShowAddBtn;
    }

    @Override
    public Attachment remove(String localPathOrId) {
        int index = indexOf(localPathOrId);
        if (index > -1) {
            return attachments.remove(index);
        }
        return null;
    }

    /**
     * Only images are checked, and the match is exact equality with the output picture path, which
     * depends on the context.
     */
    public Attachment removeArticleAttachment(String localPathOrId, Context context) {
        int index = -1;
        if (attachments != null) {
            for (int i = 0; i < attachments.size(); i++) {
                Attachment attachment = attachments.get(i);
                if (attachment instanceof ImageAttachment) {
                    ImageAttachment imageAttachment = (ImageAttachment) attachment;
                    String outPutPicPath = imageAttachment.getOutPutPicPath(context);
                    if (outPutPicPath != null && !TextUtils.isEmpty(localPathOrId) && outPutPicPath.equals(localPathOrId)) {
                        index = i;
                        break;
                    }
                }
            }
        }

        // Re-checks the bounds before removing, so a stale index returns null instead of throwing.
        if (index > -1 && attachments != null && attachments.size() > index) {
            return attachments.remove(index);
        }
        return null;
    }

    public void removeLastPicAttachment() {
        // Scans from the end, so only the most recently added image is removed.
        for (int i = attachments.size() - 1; i >= 0; i--) {
            Attachment attachment = attachments.get(i);
            if (attachment != null && attachment instanceof ImageAttachment) {
                attachments.remove(i);
                break;
            }
        }
    }

    public void removeLastVideoAttachment() {
        for (int i = attachments.size() - 1; i >= 0; i--) {
            Attachment attachment = attachments.get(i);
            // type 2 is the video attachment type
            if (attachment != null && attachment.getAttachmentType() == 2) {
                attachments.remove(i);
                break;
            }
        }
    }

    /**
     * Stores the given list as is, with no copy; passing null makes isNullOrEmpty true and size 0.
     */
    public void setMediaAttachments(CopyOnWriteArrayList<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setShowAddBtn(boolean mShowAddBtn) {
        this.mShowAddBtn = mShowAddBtn;
    }

    /** The Kotlin callers read the count as the size property. */
    public int getSize() {
        return size();
    }

    @Override
    public int size() {
        return attachments != null ? attachments.size() : 0;
    }

}
