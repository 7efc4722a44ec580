/*
 * Carries one page of messages with the cursors bounding it, plus optional conversation ids; all
 * fields are public and mutable, so callers read or set them directly.
 */
package com.bytedance.im.core.model;

import java.util.List;

public class MessagePageData {

    public List<Message> messageList;

    public long preCursor;

    public long nextCursor;

    public long cursorBeforeUpdate;

    public String conversionId;

    public Long conversionShortId;

    public boolean hasMore = false;

    /**
     * Leaves conversionId and conversionShortId null, cursorBeforeUpdate 0 and hasMore false.
     */
    public MessagePageData(List<Message> messages, long preCursor, long nextCursor) {
        this.messageList = messages;
        this.preCursor = preCursor;
        this.nextCursor = nextCursor;
    }

    public MessagePageData(List<Message> messages, long preCursor, long nextCursor, Long conversionShortId, String conversionId) {
        this.messageList = messages;
        this.preCursor = preCursor;
        this.nextCursor = nextCursor;
        this.conversionShortId = conversionShortId;
        this.conversionId = conversionId;
    }

}
