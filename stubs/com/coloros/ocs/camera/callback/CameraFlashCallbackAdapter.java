// Stand-in for the maker's SDK class com.coloros.ocs.camera.callback.CameraFlashCallbackAdapter: plain calls that let the app's code run. @generated-p10
package com.coloros.ocs.camera.callback;

public class CameraFlashCallbackAdapter {
}
