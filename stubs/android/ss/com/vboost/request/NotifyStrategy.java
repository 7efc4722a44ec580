// Stand-in for the vendor boost SDK's result notification strategy of a request (the app sets none).
package android.ss.com.vboost.request;

public enum NotifyStrategy {
}
