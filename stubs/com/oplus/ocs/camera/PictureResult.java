// Stand-in for the phone maker's camera unit SDK (no vendor camera here) (PictureResult): plain calls that let the app's code run.
package com.oplus.ocs.camera;

public class PictureResult {
}
