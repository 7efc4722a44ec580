/*
 * Empty interface with no methods, so it adds no behavior to implementers.
 */
package app.galtanor.edittext;

public interface LabelEditTextMarker {
}
