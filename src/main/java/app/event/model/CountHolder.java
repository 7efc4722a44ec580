/*
 * Mutable holder for a single public integer count, with no behavior.
 */
package app.event.model;

public class CountHolder {
    public int count;
}
