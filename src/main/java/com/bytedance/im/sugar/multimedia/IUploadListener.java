package com.bytedance.im.sugar.multimedia;

/**
 * The listener interface for receiving media upload events.
 * The class that is interested in processing a media event implements this interface.
 */
public interface IUploadListener {
    /**
     * Callback when getting the media url fails. isAllDone says whether all media tasks are done,
     * as in the other callbacks.
     */
    void onGetUrlFail(FailResult result, boolean isAllDone);

    /**
     * Callback for getting the media url successfully
     *
     * @param info task info
     * @param isAllDone indicate whether all media task is done
     */
    void onGetUrlSuccess(TaskRecord info, boolean isAllDone);

    /**
     * Callback for upload failed event
     * @param result fail info
     * @param isAllDone indicate whether all media task is done
     */
    void onUploadFail(FailResult result, boolean isAllDone);

    /**
     * Callback for upload progress
     * @param info task info
     */
    void onUploadProgress(TaskRecord info);

    /**
     * Callback for upload success event
     * @param info task info
     * @param isAllDone  indicate whether all media task is done
     */
    void onUploadSuccess(TaskRecord info, boolean isAllDone);
}
