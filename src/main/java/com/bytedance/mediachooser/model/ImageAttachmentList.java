/*
 * Keeps an ordered list of ImageAttachment entries, with a flag for showing an add button, and
 * acts on the entries as a group. Entries are found and removed by matching part of their URI. GPS
 * coordinates can be filled from EXIF data or set for all entries at once, and copyExif copies
 * EXIF tags from each entry's source file to its output file. Equality compares entries pairwise,
 * in order.
 */
package com.bytedance.mediachooser.model;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.mediachooser.utils.ExifUtils;
import com.bytedance.mediachooser.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageAttachmentList implements Serializable {

    private static final long serialVersionUID = 5610394724150394739L;
    @SerializedName("mShowAddBtn")
    private boolean mShowAddBtn = true;
    @SerializedName("picAttachments")
    private List<ImageAttachment> picAttachments =
            new ArrayList<ImageAttachment>();

    public void add(String realImagePath) {
        // Creates an attachment holding only the URI; width, height and coordinates keep their
        // defaults.
        ImageAttachment image = new ImageAttachment();
        image.setOriginImageUri(realImagePath);
        picAttachments.add(image);
    }

    public void clear() {
        // The null checks here and in indexOf, isNullOrEmpty and size tolerate
        // setPicAttachments(null); add, copyExif and the location loops use the list directly and
        // need it to be non-null.
        if (picAttachments != null) {
            picAttachments.clear();
        }
    }

    public void copyExif(Context context) {
        for (ImageAttachment attachment : picAttachments) {
            String uriFilePath = Utils.getUriFilePath(attachment.getOriginImageUri(), context);
            String outPutPicPath = attachment.getOutPutPicPath(context);
            // Entries whose paths cannot be resolved, or whose source and output paths are the
            // same, are skipped, so EXIF is copied only between two distinct files.
            if (outPutPicPath == null || uriFilePath == null || uriFilePath.equals(outPutPicPath)) {
                continue;
            }
            ExifUtils.copyExif(ExifUtils.getPicExif(uriFilePath), ExifUtils.getPicExif(outPutPicPath));
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two lists are equal only if they have the same class, the same size and pairwise-equal
        // entries in the same order. Entries use the equality inherited from Object, since neither
        // ImageAttachment nor MediaAttachment overrides equals, so lists match only when they hold
        // the same instances.
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (obj.getClass() == this.getClass()) {
            List<ImageAttachment> sourceAttachment = ((ImageAttachmentList) obj).getImageAttachments();
            List<ImageAttachment> targetAttachment = getImageAttachments();
            if (sourceAttachment.size() != targetAttachment.size()) {
                return false;
            } else {
                int temp = targetAttachment.size();
                for (int i = 0; i < temp; i++) {
                    if (!targetAttachment.get(i).equals(sourceAttachment.get(i))) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Using the size keeps hashCode consistent with equals, because equal lists always have
        // equal sizes; all lists of one size share a single hash value.
        return size();
    }

    public List<ImageAttachment> getImageAttachments() {
        return picAttachments;
    }

    public int indexOf(String originImage) {
        if (picAttachments != null) {
            // Returns the first entry whose URI contains originImage as a substring, not an exact
            // match: "c.jpg" matches both "dir/c.jpg" and "dir/abc.jpg". Null or empty input
            // always gives -1.
            for (int i = 0; i < picAttachments.size(); i++) {
                ImageAttachment imageAttachment = picAttachments.get(i);
                if (imageAttachment.getOriginImageUri() != null && !TextUtils.isEmpty(originImage)
                        && imageAttachment.getOriginImageUri().contains(originImage)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean isNullOrEmpty() {
        return picAttachments == null || picAttachments.size() == 0;
    }

    public boolean isShowAddBtn() {
        return mShowAddBtn;
    }

    public void queryPicLocationInfos() {
        for (ImageAttachment attachment : picAttachments) {
            String imagePath = attachment.getOriginImageUri();
            if (!TextUtils.isEmpty(imagePath)) {
                double[] location = new double[2];
                // queryExif fills location with latitude at index 0 and longitude at index 1. The
                // coordinates are written only when it reports success, so entries without GPS
                // data keep their previous values.
                if (ExifUtils.queryExif(imagePath, location)) {
                    attachment.setPicLat(location[0]);
                    attachment.setPicLong(location[1]);
                }
            }
        }
    }

    public boolean remove(String ficitonName) {
        // Uses the same substring match as indexOf, so only the first matching entry is removed;
        // false means nothing matched.
        int index = indexOf(ficitonName);
        if (index > -1) {
            picAttachments.remove(index);
            return true;
        }
        return false;
    }

    public void setImgLocationInfo(double lat, double lon) {
        // Overwrites every entry's coordinates with the same pair, replacing any values read from
        // EXIF.
        for (ImageAttachment attachment : picAttachments) {
            attachment.setPicLat(lat);
            attachment.setPicLong(lon);
        }
    }

    public void setPicAttachments(List<ImageAttachment> images) {
        // Stores the caller's list itself, so later changes through either reference affect both.
        this.picAttachments = images;
    }

    public void setShowAddBtn(boolean isShow) {
        mShowAddBtn = isShow;
    }

    /** The Kotlin callers read the count as the size property. */
    public int getSize() {
        return size();
    }

    public int size() {
        if (picAttachments != null) {
            return picAttachments.size();
        }
        return 0;
    }

    public void add(ImageAttachment image) {
        picAttachments.add(image);
    }
}
