// Stand-in for the maker's SDK class com.oplus.ocs.camera.PictureResult: plain calls that let the app's code run. @generated-p10
package com.oplus.ocs.camera;

public class PictureResult {
}
