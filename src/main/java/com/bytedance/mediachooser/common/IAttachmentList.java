/*
 * Serializable collection of attachments keyed by string id: find a position, remove, count, clear
 * or list all.
 */
package com.bytedance.mediachooser.common;

import java.io.Serializable;
import java.util.List;

public interface IAttachmentList extends Serializable {
    int indexOf(String id);
    Attachment remove(String id);
    int size();
    void clear();
    List<Attachment> getAllAttachments();
}
