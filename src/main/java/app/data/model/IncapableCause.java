/*
 * Holds a mutable message saying why an item cannot be selected.
 */
package app.data.model;

public class IncapableCause {
    public String message;

    public IncapableCause(String message) {
        this.message = message;
    }
}
