// Stand-in for the vendor boost SDK's providers: the phone maker's boost service or the platform (chip) backend.
package android.ss.com.vboost.provider;

public enum Provider {
    VENDOR,
    PLATFORM
}
