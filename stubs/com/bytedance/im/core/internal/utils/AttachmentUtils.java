// Stand-in for the IM SDK's attachment helper: writes a message's attachments into its JSON content so the
// receiver gets them with the message.
package com.bytedance.im.core.internal.utils;

import android.text.TextUtils;

import com.bytedance.im.core.model.Message;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AttachmentUtils {
    public static final String KEY_ATTACHMENTS = "__files";

    private AttachmentUtils() {
    }

    public static Message mergeAttachmentIntoContent(Message message) {
        if (message == null || message.getAttachments() == null || message.getAttachments().isEmpty()) {
            return message;
        }
        try {
            JSONObject content = TextUtils.isEmpty(message.getContent()) ? new JSONObject()
                    : new JSONObject(message.getContent());
            content.put(KEY_ATTACHMENTS, new JSONArray(GsonUtil.GSON.toJson(message.getAttachments())));
            message.setContent(content.toString());
        } catch (Exception e) {
            IMLog.e("AttachmentUtils", "content is not JSON: " + message.getUuid(), e);
        }
        return message;
    }
}
