// Stand-in for the phone maker's camera kit (names as the code imports them): no vendor camera here, so its calls do nothing and it offers no features.
package d.q.c.a;

public class b {
    public void onTakePicture(d.q.c.a.g p0, int p1, b.j p2) {
    }
    public void onSceneDetection(d.q.c.a.g p0, int p1, b.h p2) {
    }
    public void onFocus(d.q.c.a.g p0, int p1, b.d_2 p2) {
    }
    public void onFaceDetection(d.q.c.a.g p0, int p1, b.c p2) {
    }
    public void onRecording(d.q.c.a.g p0, int p1, b.g p2) {
    }
    public void onBurst(d.q.c.a.g p0, int p1, b.b_2 p2) {
    }
    public void onPreview(d.q.c.a.g p0, int p1, b.f p2) {
    }
    public static class b_2 {
    }
    public static class c {
    }
    public static class d_2 {
    }
    public static class f {
    }
    public static class g {
    }
    public static class h {
    }
    public static class j {
    }
}
