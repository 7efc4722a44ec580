// Stand-in for the video engine (Resolution): plain calls that let the app's code run.
package com.ss.ttvideoengine;

public enum Resolution {
    Auto,
    Standard;
}
