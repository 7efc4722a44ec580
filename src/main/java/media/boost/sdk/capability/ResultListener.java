package media.boost.sdk.capability;

/**
 * A request to the capability dispatcher: which capability (a CapabilityType index) the caller wants.
 */
public class ResultListener {
    public int capability = -1;
}
