// Stand-in for the offline package SDK's check request body: the channels asked for, each with the
// request tags that asked for it.
package com.bytedance.geckox.model;

import java.util.List;

public class CheckRequestBodyModel {
    public static class TargetChannel {
        public String channelName;
        public List<String> from;

        public TargetChannel(String channelName) {
            this.channelName = channelName;
        }
    }
}
