// Stand-in for the offline package SDK's package model: one channel's package under an access key,
// with the request tags ("from") it answers.
package com.bytedance.geckox.model;

import java.util.List;

public class UpdatePackage {
    private final String accessKey;
    private final List<String> from;

    public UpdatePackage(String accessKey, List<String> from) {
        this.accessKey = accessKey;
        this.from = from;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public List<String> getFrom() {
        return from;
    }
}
