/*
 * Empty interface with no methods; implementing it adds no behaviour or obligations.
 */
package app.counter.api;

public interface ExtraCallback {
}
