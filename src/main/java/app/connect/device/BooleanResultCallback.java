/*
 * Callback that reports one boolean outcome through onResult.
 */
package app.connect.device;

public interface BooleanResultCallback {
    void onResult(boolean success);
}
