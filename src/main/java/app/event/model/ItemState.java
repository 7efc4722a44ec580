/*
 * Plain mutable record of a code, a flag and a count, all set by the constructor.
 */
package app.event.model;

public class ItemState {
    public int code;
    public boolean flag;
    public int count;

    public ItemState(int code, boolean flag, int count) {
        this.code = code;
        this.flag = flag;
        this.count = count;
    }
}
