// Stand-in for the video SDK's image-editing API (detection result): a result the detection callbacks carry.
package com.ss.android.vesdk.algorithm;

public class SceneDetectInfo {
}
