// Stand-in for the video SDK's environment: the workspace and where detection models live in it.
package com.ss.android.vesdk.runtime;

import java.io.File;

public class VEEnv {
    private final String mWorkspace;

    public VEEnv(String workspace) {
        mWorkspace = workspace;
    }

    public String getDetectModelsDir() {
        return new File(mWorkspace, "models").getPath();
    }
}
