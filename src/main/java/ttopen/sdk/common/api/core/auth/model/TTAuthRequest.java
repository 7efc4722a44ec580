package ttopen.sdk.common.api.core.auth.model;

/**
 * An authorization request to the partner news app: the scopes asked for, the state echoed back, and the
 * activity of this app that receives the answer.
 */
public class TTAuthRequest extends TTBaseReq {
    public String scope;
    public String optionalScope0;
    public String optionalScope1;
    public String state;
    public String callerLocalEntry;
}
