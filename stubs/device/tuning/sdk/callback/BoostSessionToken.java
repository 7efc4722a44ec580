// Stand-in for the phone maker's tuning service: the session token a client registers with.
package device.tuning.sdk.callback;

public class BoostSessionToken {
}
