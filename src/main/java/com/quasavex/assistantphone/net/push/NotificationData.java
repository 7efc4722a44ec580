package com.quasavex.assistantphone.net.push;

import org.json.JSONObject;

/**
 * A pushed notice as its JSON carries it: the event id it opens, title, content, and optionally a
 * long text or a picture for the expanded form.
 */
public class NotificationData {
    private final int id;
    private final String title;
    private final String content;
    private final String bigContent;
    private final String bigPicture;

    public NotificationData(JSONObject data) {
        id = data.optInt("id", 0);
        title = data.optString("title", "");
        content = data.optString("content", "");
        bigContent = data.optString("big_content", "");
        bigPicture = data.optString("big_picture", "");
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBigContent() {
        return bigContent;
    }

    public String getBigPicture() {
        return bigPicture;
    }

    @Override
    public String toString() {
        return "NotificationData{id=" + id + ", title='" + title + "', content='" + content + "', bigContent='"
                + bigContent + "', bigPicture='" + bigPicture + "'}";
    }
}
