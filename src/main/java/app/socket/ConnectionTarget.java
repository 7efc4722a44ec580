/*
 * Marker type for the object a socket service holds as its connection target.
 */
package app.socket;

public interface ConnectionTarget {
}
