// Stand-in for the maker's SDK class com.ss.ttvideoengine.Resolution: plain calls that let the app's code run. @generated-p10
package com.ss.ttvideoengine;

public enum Resolution {
    Auto,
    Standard;
}
