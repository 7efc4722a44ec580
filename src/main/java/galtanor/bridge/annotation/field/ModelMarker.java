package galtanor.bridge.annotation.field;

/**
 * Marker interface.
 */
public interface ModelMarker {

}
