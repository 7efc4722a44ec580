// Stand-in for the video engine (SRStrategyConfig): plain calls that let the app's code run.
package com.ss.ttvideoengine.superresolution;

public class SRStrategyConfig {
}
