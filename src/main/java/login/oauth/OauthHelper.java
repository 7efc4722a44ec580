package login.oauth;

/**
 * The forum sign-in that follows an account login: the forum hands out its Authorization for the
 * account token.
 */
public class OauthHelper {
    public static final String TAG = "OauthHelper";

    /** Hears the forum Authorization once it is stored. */
    public interface AuthCallback {
        default void onAuthorized(String authorization) {
        }
    }
}
