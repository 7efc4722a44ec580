// Stand-in for the phone maker's camera unit SDK (no vendor camera here) (CameraDeviceInfoInterface): plain calls that let the app's code run.
package com.coloros.ocs.camera.info;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;
import java.util.List;
import java.util.Map;

public class CameraDeviceInfoInterface {
    public <T> T get(CameraCharacteristics.Key<T> p0) {
        return null;
    }
    public Map<String,List<String>> getConflictParameter(String p0, String p1) {
        return null;
    }
    public Map<String,List<String>> getConflictParameter() {
        return null;
    }
    public List<String> getPhysicalCameraTypeList() {
        return null;
    }
    public List<Size> getSupportPreviewSize(int p0) {
        return null;
    }
    public List<Size> getSupportPreviewSize(int p0, Map<String,String> p1) {
        return null;
    }
    public List<Integer> getSupportPictureFormat() {
        return null;
    }
    public List<Integer> getSupportPictureFormat(Map<String,String> p0) {
        return null;
    }
    public List<Size> getSupportPictureSize() {
        return null;
    }
    public List<Size> getSupportPictureSize(Map<String,String> p0) {
        return null;
    }
    public List<Size> getSupportVideoSize() {
        return null;
    }
    public List<Size> getSupportVideoSize(Map<String,String> p0) {
        return null;
    }
    public Object getPreviewParameterRange(String p0) {
        return null;
    }
    public Object getConfigureParameterRange(String p0) {
        return null;
    }
    public boolean isSupportPreviewParameter(String p0) {
        return false;
    }
    public boolean isSupportConfigureParameter(String p0) {
        return false;
    }
}
