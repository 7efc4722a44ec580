/*
 * A single static, process-wide boolean switch that starts out false.
 */
package d.a.a.b.h5;

public class WebViewFlags {
    public static boolean enabled;
}
