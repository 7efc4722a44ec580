/*
 * Empty interface that declares no methods, so implementing it adds no behaviour.
 */
package app.counter.api;

public interface CounterCallback {
}
