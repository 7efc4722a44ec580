/*
 * Lazily created singleton using double-checked locking on a volatile field. It holds only an
 * error count and the last error, and callers update both directly.
 */
package ms.bd.device;

public class RateLimiter {
    public static volatile RateLimiter instance;
    public int errorCount = 0;
    public Throwable lastError = null;

    private RateLimiter() {
    }

    public static RateLimiter getInstance() {
        if (instance == null) {
            synchronized (RateLimiter.class) {
                if (instance == null) {
                    instance = new RateLimiter();
                }
            }
        }
        return instance;
    }
}
