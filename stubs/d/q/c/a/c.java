// Stand-in for the phone maker's camera kit (names as the code imports them): no vendor camera here, so its calls do nothing and it offers no features.
package d.q.c.a;

public class c {
    public void onTorchModeChanged(String p0, boolean p1) {
    }
    public void onTorchModeUnavailable(String p0) {
    }
    public void onCameraAccessPrioritiesChanged(String p0) {
    }
    public void onCameraAvailable(String p0) {
    }
    public void onCameraUnavailable(String p0) {
    }
}
