// Stand-in for the maker's SDK class com.ss.ttvideoengine.utils.Error: plain calls that let the app's code run. @generated-p10
package com.ss.ttvideoengine.utils;

public class Error {
}
