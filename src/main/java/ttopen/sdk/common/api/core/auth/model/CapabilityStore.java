package ttopen.sdk.common.api.core.auth.model;

/**
 * The partner news app's authorization answer: the auth code, the state sent with the request and the
 * permissions granted.
 */
public class CapabilityStore extends TTBaseResp {
    public String authCode;
    public String state;
    public String grantedPermissions;
}
