// Stand-in for the offline package SDK's v4 deployment: the groups and channels one access key asks for.
package com.bytedance.geckox.model;

import java.util.ArrayList;
import java.util.List;

public class DeploymentModelV4 {
    private final List<V4Group> groupName = new ArrayList<>();
    private final List<CheckRequestBodyModel.TargetChannel> targetChannels = new ArrayList<>();

    public List<V4Group> getGroupName() {
        return groupName;
    }

    public void addToGroupName(V4Group group) {
        groupName.add(group);
    }

    public List<CheckRequestBodyModel.TargetChannel> getTargetChannels() {
        return targetChannels;
    }

    public static class V4Group {
        private final String name;
        private final String from;

        public V4Group(String name, String from) {
            this.name = name;
            this.from = from;
        }

        public String getName() {
            return name;
        }
    }
}
