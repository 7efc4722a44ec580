// Stand-in for the phone maker's camera kit (names as the code imports them): no vendor camera here, so its calls do nothing and it offers no features.
package d.q.c.a;

import android.content.Context;
import android.os.Handler;

public class e {
    public static String e(Context p0) {
        return null;
    }
    public static e d(Context p0) {
        return null;
    }
    public int[] g(String p0) {
        return null;
    }
    public h f(String p0, int p1) {
        return null;
    }
    public String[] b() {
        return null;
    }
    public d_2 c(String p0) {
        return null;
    }
    public void k(c p0) {
    }
    public void j(c p0, Handler p1) {
    }
    public void a(String p0, int p1, j p2, Handler p3) {
    }
}
