/*
 * Mutable record of a code, an active flag and a total, each set by its constructor.
 */
package app.event.model;

public class StatusInfo {
    public int code;
    public boolean active;
    public int total;

    public StatusInfo(int code, boolean active, int total) {
        this.code = code;
        this.active = active;
        this.total = total;
    }
}
