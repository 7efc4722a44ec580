/*
 * Keeps one lazily created holder, shared across the process, of three lists: image path strings,
 * media attachments and loaded album media info. Callers fill it with the add and set methods and
 * read it back through getters that return the held objects themselves, so a change made by one
 * reader is seen by every other user of inst().
 */
package com.bytedance.mediachooser.image;

import androidx.annotation.Nullable;

import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.model.MediaAttachmentList;

import java.util.ArrayList;
import java.util.List;

public class ImageListDelegate {

    private static ImageListDelegate delegate;

    private ImageListDelegate() {}

    /**
     * The outer null check avoids taking the class lock once the instance exists; the inner check
     * repeats the test while holding the lock before creating it.
     */
    public static ImageListDelegate inst() {
        if (delegate == null) {
            synchronized (ImageListDelegate.class) {
                if (delegate == null) {
                    delegate = new ImageListDelegate();
                }
            }
        }
        return delegate;
    }

    private ArrayList<String> imageList = new ArrayList<>();
    private MediaAttachmentList attachmentList = new MediaAttachmentList();
    private ArrayList<AlbumHelper.MediaInfo> allLoadedMediaInfo = new ArrayList<>();

    /**
     * Replaces rather than appends: the held list is cleared and then refilled, so the ArrayList
     * already returned by getImageList stays the same object. A null argument fails in addAll
     * after the clear has run.
     */
    public void addImageList(List<String> list) {
        imageList.clear();
        imageList.addAll(list);
    }

    /**
     * 添加已经被加载的{@link AlbumHelper.MediaInfo}
     */
    public void addLoadedMediaInfo(@Nullable AlbumHelper.MediaInfo info) {
        // Null entries are dropped; duplicates are kept, because the list is not searched for an
        // existing entry.
        if (info != null) {
            allLoadedMediaInfo.add(info);
        }
    }

    /**
     * 添加媒体资源列表
     */
    public void addMediaAttachmentList(MediaAttachmentList list) {
        // Clears the held attachment list and refills it from the given list's attachments,
        // keeping the same object that getMediaAttachmentList returns.
        attachmentList.clear();
        attachmentList.getAllAttachments().addAll(list.getAllAttachments());
    }

    /**
     * 清空已加载过的{@link AlbumHelper.MediaInfo}
     */
    public void clearAllLoadedMediaInfo() {
        allLoadedMediaInfo.clear();
    }

    /**
     * 获取已经被加载的{@link AlbumHelper.MediaInfo}
     */
    public ArrayList<AlbumHelper.MediaInfo> getAllLoadedMediaInfo() {
        // Returns the live list, not a copy, so a caller that modifies it changes the shared
        // state.
        return allLoadedMediaInfo;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public MediaAttachmentList getMediaAttachmentList() {
        return attachmentList;
    }

    /**
     * 设置已经记载过的{@link AlbumHelper.MediaInfo}
     */
    public void setAllLoadedMediaInfo(@Nullable List<AlbumHelper.MediaInfo> list) {
        // A null list is ignored and leaves the current entries in place; otherwise the contents
        // are replaced, unlike addLoadedMediaInfo, which appends.
        if (list != null) {
            allLoadedMediaInfo.clear();
            allLoadedMediaInfo.addAll(list);
        }
    }
}
