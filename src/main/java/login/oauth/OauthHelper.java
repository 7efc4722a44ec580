package login.oauth;

/**
 * The forum account helpers the pages call: the forum sign-in that follows an account login (the
 * forum hands out its Authorization for the account token).
 */
public final class OauthHelper {
    public static final String TAG = "OauthHelper";

    private OauthHelper() {
    }

    /** Hears the forum Authorization once it is stored. */
    public interface AuthCallback {
        default void onAuthorized(String authorization) {
        }
    }
}
