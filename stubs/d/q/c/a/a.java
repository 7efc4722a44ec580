// Stand-in for the phone maker's camera kit (names as the code imports them): no vendor camera here, so its calls do nothing and it offers no features.
package d.q.c.a;

import android.hardware.camera2.DngCreator;
import android.media.Image;
import android.util.Size;

public class a {
    public void onImageAvailable(g p0, int p1, Image p2) {
    }
    public void onRawImageAvailable(g p0, int p1, Image p2, DngCreator p3) {
    }
    public void onThumbnailAvailable(g p0, int p1, Size p2, byte[] p3) {
    }
}
