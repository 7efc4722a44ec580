/*
 * Mutable record of a current value, a done flag and a maximum, all set at construction.
 */
package app.event.model;

public class ProgressInfo {
    public int current;
    public boolean done;
    public int max;

    public ProgressInfo(int current, boolean done, int max) {
        this.current = current;
        this.done = done;
        this.max = max;
    }
}
