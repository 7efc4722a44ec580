// Stand-in for the phone maker's camera kit (names as the code imports them): no vendor camera here, so its calls do nothing and it offers no features.
package d.q.c.a;

import android.util.Size;
import android.view.Surface;

public class i {
    public void e(int p0) {
    }
    public void b(Surface p0) {
    }
    public void a(Size p0, int p1) {
    }
    public void c(Size p0) {
    }
    public void d(Surface p0) {
    }
}
