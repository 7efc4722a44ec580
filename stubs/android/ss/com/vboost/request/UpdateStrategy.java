// Stand-in for the vendor boost SDK's queue orders: first in first out, last in first out, the smaller level first,
// the larger level first (in the order the request queue switches on).
package android.ss.com.vboost.request;

public enum UpdateStrategy {
    FIFO,
    LIFO,
    SMALL,
    LAGER
}
