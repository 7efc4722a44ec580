// Stand-in for the vendor boost SDK's timeout strategies: the SDK's own timeout, until the user cancels, or one shot.
package android.ss.com.vboost.request;

public enum TimeoutStrategy {
    USE_OURS,
    USER_CANCEL,
    ONE_TIME
}
