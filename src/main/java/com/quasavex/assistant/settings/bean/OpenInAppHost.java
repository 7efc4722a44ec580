/*
 * Gson-mapped entry pairing one host string with a list of path strings, read from the host and
 * path JSON keys; path stays null when that key is absent.
 */
package com.quasavex.assistant.settings.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpenInAppHost {
    @SerializedName("host")
    private String host;
    @SerializedName("path")
    private List<String> path;

    public String getHost() {
        return host;
    }

    public List<String> getPath() {
        return path;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }
}
