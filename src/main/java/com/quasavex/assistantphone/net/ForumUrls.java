/*
 * Builds forum web addresses from ApiConstant.FORUM_BASE_URL and sorts loaded URLs with regular
 * expressions. Builders concatenate paths and query strings, some adding the current user's uid
 * from UserManager at call time. The is… predicates use Pattern.matches, which must match the
 * whole string, while matchURL uses find and accepts a match anywhere. baseUrlHost parses the base
 * URL once and keeps the result.
 */
package com.quasavex.assistantphone.net;

import androidx.annotation.NonNull;

import com.quasavex.assistantphone.usercenter.UserManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForumUrls {

    public static final String OFFLINE_STORE_ADDRESS = "https://www.store.example/cn/dealers.html";

    /**
     * Only "/app/#/" routes match. The \b stops longer words, so ".../app/#/details?id=1" matches
     * but ".../app/#/listing" does not.
     */
    private static final String PATTERN_HIDE_URL = ".*/app/#/\\b(search|signin|list|details|add)\\b.*";
    /**
     * In this pattern and the member patterns, "php?" makes the p optional and each dot matches
     * any character, because they are regex metacharacters.
     */
    private static final String ARTICAL_URL = ".*home.php?.*(action|mod)=space&uid=[0-9]*&do=thread&mobile=2&type=thread";

    public static final String FORUM_MY_COLLECTION = "mycollection";
    public static final String FORUM_MY_MESSAGE = "mynews";
    public static final String FORUM_MY_POST = "mypost";
    public static final String FORUM_MY_WALLET = "moneybag";
    public static final String FORUM_MY_SCORE = "gold";
    public static final String FORUM_MY_BLACK_LIST = "myblacklist";
    public static final String FORUM_MY_UNREAD_MSG = "api/commonMember/my/unRead/num2";

    /**
     * Accepts an optional scheme, one or more dot-ended labels of up to 63 characters, a 2–6
     * character top-level label, an optional port, and a required slash.
     */
    public final static String PATTERN_HOST = "^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z0-9]{2,6}(:[0-9]+)*(/)";

    static final String BASE_PATTERN_MEMBER = ".*member.php?.*(action|mod)=";
    /**
     * Expects word characters or dots, exactly one "?", then zero or more key=value pairs, each
     * optionally followed by "&".
     */
    public static final String PATTERN_URL_PATH = "^([\\w.]*[\\?]{1})([\\w]*=[\\w]*&{0,1})*";
    static final String PATTERN_LOGIN = ".*member.php?.*(action|mod)=login.*";
    static final String PATTERN_LOGOUT = ".*member.php?.*(action|mod)=logout.*";
    static final String PATTERN_REGISTER = ".*member.php?.*(action|mod)=register.*";
    static final String PATTERN_NEW_POST = ".*forum.php?.*mod=post.*";

    /**
     * Parsed only on the first baseUrlHost call. Later changes to FORUM_BASE_URL do not change the
     * host it reports.
     */
    private static URL baseUrl;

    public static String baseUrl() {
        return ApiConstant.FORUM_BASE_URL;
    }

    public static String baseUrlHost() {
        if (baseUrl == null) {
            try {
                baseUrl = new URL(ApiConstant.FORUM_BASE_URL);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // The cache stays null, so the next call tries to parse again.
                return null;
            }
        }
        return baseUrl.getHost();
    }

    private static String forum_0() {
        return baseUrl() + "/forum.php?mod=forumdisplay&fid=48&mobile=2";
    }

    private static String forum_1() {
        return baseUrl() + "/forum.php?forumlist=1&mobile=2";
    }

    private static String forum_my_artical_main() {
        // The uid is read on every call, so it reflects whichever user is current at that moment.
        String uid = UserManager.getInstance().getUid();
        return baseUrl() + "/home.php?mod=space&uid=" + uid + "&do=thread&mobile=2&type=thread";
    }

    private static String forum_my_reply() {
        String uid = UserManager.getInstance().getUid();
        return baseUrl() + "/home.php?mod=space&uid=" + uid + "&do=thread&mobile=2&type=reply";
    }

    private static String forum_2() {
        return baseUrl() + "/forum.php?forumlist=1&mobile=2";
    }

    public static String forumUrl(int pageIdx) {
        // Returns the base URL whatever pageIdx is.
        return baseUrl();
    }
    public static String forumMyArticalUrl(int idx) {
        // Index 1 gives the reply list, and every other index gives the thread list.
        switch (idx) {
            case 0:
                return forum_my_artical_main();
            case 1:
                return forum_my_reply();
            default:
                return forum_my_artical_main();
        }
    }


    public static boolean isHideNavigationMenuUrl(String url) {
        return Pattern.matches(PATTERN_HIDE_URL, url);
    }

    public static String tokenSendUrl(String token) {
        return baseUrl() + "/member.php?mod=logging&action=PUCLogin&token=" + token;
    }

    public static boolean isLoginUrl(String url) {
        return Pattern.matches(PATTERN_LOGIN, url);
    }

    public static boolean isMyArticalUrl(String url) {
        return Pattern.matches(ARTICAL_URL, url);
    }

    public static boolean isRegisterUrl(String url) {
        return Pattern.matches(PATTERN_REGISTER, url);
    }

    public static String forum_my(String uid) {
        return baseUrl() + "/home.php?mod=space&uid=" + uid + "&do=thread&mobile=2";
    }

    public static boolean isLogoutUrl(String url) {
        return Pattern.matches(PATTERN_LOGOUT, url);
    }

    public static boolean isNewPost(String url) {
        return Pattern.matches(PATTERN_NEW_POST, url);
    }

    public static String buildUrl(@NonNull String path) {
        if (path.startsWith(baseUrl())) {
            return path;
        } else if (path.startsWith("/")) {
            return baseUrl() + path.substring(1);
        } else {
            return baseUrl() + path;
        }
    }



    public static boolean matchURL(String pattern, String str) {
        // The pattern is compiled on every call. find succeeds on a match anywhere in str, unlike
        // the full-match predicates above.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(str);
        return m.find();
    }

}
