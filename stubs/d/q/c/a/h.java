// Stand-in for the phone maker's camera kit (names as the code imports them): no vendor camera here, so its calls do nothing and it offers no features.
package d.q.c.a;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.util.Size;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class h {
    public List<CaptureRequest.Key<?>> h() {
        return new ArrayList<>();
    }
    public int[] d(int p0) {
        return null;
    }
    public int[] f() {
        return null;
    }
    public float[] l() {
        return null;
    }
    public int[] g() {
        return null;
    }
    public boolean j() {
        return false;
    }
    public <T> List<T> b(CaptureRequest.Key<T> p0) {
        return new ArrayList<>();
    }
    public <T> T a(CameraCharacteristics.Key<T> p0) {
        return null;
    }
    public Map<Integer, List<Size>> k(Class<?> p0) {
        return new HashMap<>();
    }
    public int[] c() {
        return null;
    }
    public List<Size> e(int p0) {
        return null;
    }
    public <T> List<Size> i(Class<T> p0) {
        return null;
    }
}
