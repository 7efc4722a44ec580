// Stand-in for the offline package SDK's check parameters of one access key: its group and channels.
package com.bytedance.geckox.model;

import java.util.List;

public class CheckRequestParamModel {
    private final String group;
    private final List<CheckRequestBodyModel.TargetChannel> targetChannels;

    public CheckRequestParamModel(String group, List<CheckRequestBodyModel.TargetChannel> targetChannels) {
        this.group = group;
        this.targetChannels = targetChannels;
    }

    public String getGroup() {
        return group;
    }

    public List<CheckRequestBodyModel.TargetChannel> getTargetChannels() {
        return targetChannels;
    }
}
