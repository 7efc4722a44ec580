/*
 * Marker type for the object a socket service holds as its message target.
 */
package app.socket;

public interface MessageTarget {
}
