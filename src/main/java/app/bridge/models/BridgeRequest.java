/*
 * Declares an empty model class with no fields or behavior.
 */
package app.bridge.models;

public class BridgeRequest {
}
