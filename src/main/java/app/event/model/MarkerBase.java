/*
 * Empty class that declares no fields or methods and carries no state.
 */
package app.event.model;

public class MarkerBase {
}
