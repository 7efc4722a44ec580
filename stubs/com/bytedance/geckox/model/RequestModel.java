// Stand-in for the offline package SDK's request of one access key: custom parameters and deployment.
package com.bytedance.geckox.model;

import java.util.Map;

public class RequestModel {
    private final Map<String, Object> custom;
    private final DeploymentModelV4 deployment;

    public RequestModel(Map<String, Object> custom, DeploymentModelV4 deployment) {
        this.custom = custom;
        this.deployment = deployment;
    }

    public Map<String, Object> getCustom() {
        return custom;
    }

    public DeploymentModelV4 getDeployment() {
        return deployment;
    }
}
