/*
 * Empty generic interface with no members; it only declares a type parameter.
 */
package app.core2;

public interface Marker<T> {}
