/*
 * Carries one failed upload task's uuid, media type, position, reason and the total task count.
 */
package com.bytedance.im.sugar.multimedia;

import com.bytedance.im.core.proto.MediaType;

/**
 * Fail upload result
 */
public class FailResult {

    /**
     * 当前失败任务的位置
     */
    private int position;

    /**
     * 失败的原因
     */
    private String reason;

    /**
     * 失败的mediaType
     */
    private MediaType mediaType;

    /**
     * 任务唯一id
     */
    private String uuid;

    private int size;

    public FailResult(String uuid, MediaType mediaType, int position, String reason, int size) {
        this.uuid = uuid;
        this.mediaType = mediaType;
        this.reason = reason;
        this.position = position;
        this.size = size;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public int getPosition() {
        return position;
    }

    public String getReason() {
        return reason;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * True once position is the last index or beyond; e.g. position 2 with size 3 gives 3 >= 3, so
     * true, and any position of 0 or more counts as done when size is 0 or 1.
     */
    public boolean isAllDone() {
        return position + 1 >= size;
    }
}
