// Stand-in for the phone maker's camera kit (names as the code imports them): no vendor camera here, so its calls do nothing and it offers no features.
package d.q.c.a;

import android.hardware.camera2.CaptureRequest;

public class k {
    public static final CaptureRequest.Key<Long> i = new CaptureRequest.Key<>("vendor.camerakit.i", Long.class);
    public static final CaptureRequest.Key<Long> h = new CaptureRequest.Key<>("vendor.camerakit.h", Long.class);
    public static final CaptureRequest.Key<Byte> c = new CaptureRequest.Key<>("vendor.camerakit.c", Byte.class);
    public static final CaptureRequest.Key<Byte> b = new CaptureRequest.Key<>("vendor.camerakit.b", Byte.class);
    public static final CaptureRequest.Key<Byte> d_4 = new CaptureRequest.Key<>("vendor.camerakit.d_4", Byte.class);
    public static final CaptureRequest.Key<Float> o = new CaptureRequest.Key<>("vendor.camerakit.o", Float.class);
    public static final CaptureRequest.Key<Integer> m = new CaptureRequest.Key<>("vendor.camerakit.m", Integer.class);
    public static final CaptureRequest.Key<Integer> n = new CaptureRequest.Key<>("vendor.camerakit.n", Integer.class);
    public static final CaptureRequest.Key<Byte> f_2 = new CaptureRequest.Key<>("vendor.camerakit.f_2", Byte.class);
    public static final CaptureRequest.Key<Integer> g = new CaptureRequest.Key<>("vendor.camerakit.g", Integer.class);
    public static final CaptureRequest.Key<Float> a = new CaptureRequest.Key<>("vendor.camerakit.a", Float.class);
    public static final CaptureRequest.Key<Byte> l = new CaptureRequest.Key<>("vendor.camerakit.l", Byte.class);
    public static final CaptureRequest.Key<Byte> e = new CaptureRequest.Key<>("vendor.camerakit.e", Byte.class);
    public static final CaptureRequest.Key<Integer> j = new CaptureRequest.Key<>("vendor.camerakit.j", Integer.class);
}
