// Stand-in for the maker's SDK class com.oplus.ocs.camera.PreviewResult: plain calls that let the app's code run. @generated-p10
package com.oplus.ocs.camera;

public class PreviewResult {
}
