// Stand-in for the phone maker's camera kit (names as the code imports them): no vendor camera here, so its calls do nothing and it offers no features.
package d.q.c.a;

public class j {
    public void onCreated(g p0) {
    }
    public void onCreateFailed(String p0, int p1, int p2) {
    }
    public void onConfigured(g p0) {
    }
    public void onConfigureFailed(g p0, int p1) {
    }
    public void onFatalError(g p0, int p1) {
    }
    public void onReleased(g p0) {
    }
}
