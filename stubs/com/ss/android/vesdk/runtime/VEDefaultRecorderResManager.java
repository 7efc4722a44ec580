// Stand-in for the video SDK's default recorder resources: kept under the given workspace.
package com.ss.android.vesdk.runtime;

public class VEDefaultRecorderResManager extends VERecorderResManager {
    public VEDefaultRecorderResManager(String workspace) {
        super(workspace);
    }
}
