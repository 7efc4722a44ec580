// Stand-in for the NetEase NIM SDK (not served): a picture sent with a message: the local file, and the URLs it gets once uploaded.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class ImageAttachment implements MsgAttachment {
    private final String path;
    private final String url;
    private final int width;
    private final int height;

    public ImageAttachment(String path, String url, int width, int height) {
        this.path = path;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return url == null ? null : url + "?thumb";
    }

    public String getFileName() {
        return path == null ? null : new File(path).getName();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"url\":\"" + url + "\",\"w\":" + width + ",\"h\":" + height + "}";
    }
}
