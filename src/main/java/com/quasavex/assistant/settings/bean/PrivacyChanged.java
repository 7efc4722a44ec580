/*
 * Gson-mapped privacy notice with a title, HTML content and a timestamp, plus a mock factory that
 * builds an instance from a fixed JSON literal.
 */
package com.quasavex.assistant.settings.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PrivacyChanged {
    @SerializedName("content")
    private String content;
    @SerializedName("timestamp")
    private long timestamp = 0;
    @SerializedName("title")
    private String title;

    public static PrivacyChanged mock() {
        // The content value embeds anchor tags whose quotes are escaped twice, once for JSON and
        // once for Java, so the literal stays valid JSON.
        String mock = "{\n" +
                "    \"title\":\"个人信息保护指引2\",\n" +
                "    \"content\": \"测试用户隐私政策<a href=\\\"https://www.vendor.example/cn/legal/vr_user_terms?hideNav=1&utm_source=vrApp\\\">《隐私政策》</a>你好你好测试<a href=\\\"https://www.vendor.example/cn/legal/vr_user_terms?hideNav=1&utm_source=vrApp\\\">《隐私政策2》</a>123\",\n" +
                "    \"timestamp\":1660662502000\n" +
                "}";
        Gson gson = new Gson();
        // Parsing goes through the SerializedName keys; a malformed literal would make Gson throw
        // a JsonSyntaxException here.
        return gson.fromJson(mock, PrivacyChanged.class);
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
