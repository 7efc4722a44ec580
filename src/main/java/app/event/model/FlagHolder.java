/*
 * Mutable pair of a public boolean flag and an integer index.
 */
package app.event.model;

public class FlagHolder {
    public boolean enabled;
    public int index;
}
