package d.m.c;

/**
 * Marks the object that WheelView keeps as its item-selected listener; the wheel's owner reads
 * the selection through it when scrolling stops.
 */
public interface b {
}
