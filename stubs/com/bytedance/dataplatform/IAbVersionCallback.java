// Stand-in for the A/B experiment SDK: told the version string of the experiments in force.
package com.bytedance.dataplatform;

public interface IAbVersionCallback {
    void onAbVersion(String version);
}
