package app.boost;

/**
 * Where a capability request came from; a vibrate request must carry one.
 */
public class RequestTrace {
}
