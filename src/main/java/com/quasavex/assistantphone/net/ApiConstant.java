/*
 * Gathers the forum and event base URLs, the header values that tag a Retrofit request with the
 * base URL it targets, and the relative event API paths. EVENT_BASE__URL and FORUM_BASE_URL are
 * writable and start at the formal addresses. eventBaseUrl passes the event URL through
 * TestModeManager.serverFor and guarantees a trailing slash.
 */
package com.quasavex.assistantphone.net;

import app.core2.TestModeManager;

public class ApiConstant {

    public final static String FORMAL_FORUM_BASE_URL = "http://forum.example/h5/#/";
    public final static String FORUM_DETAIL_BASE_URL = "http://forum.example/h5/#/details?id=";
    public final static String TEST_FORUM_BASE_URL = "http://forum-staging.example/app/#/";
    public final static String FORUM_DETAIL_BASE_TEST_URL = "http://forum-test.example/h5/#/details?id=";
    public final static String H5_ELLEN_BASE_TEST_URL = "http://forum-test.example/h5/#/";
    public final static String H5_ELLEN_BASE_LETTER_URL = "http://forum.example/h5/#/myletter";
    public final static String H5_ELLEN_BASE_TEST_LETTER_URL = "http://forum-test.example/h5/#/myletter";
    //活动
    public final static String TEST_EVENT_BASE__URL = "http://events-test.example:909/";
    public final static String FORMAL_EVENT_BASE__URL = "https://events.example/";
    //注册登陆debug
    public final static String SIGN_IN_DEBUG_URL = "http://forum-test.example/h5/#/signin";
    //注册登陆release
    public final static String SIGN_IN_RELEASE_URL = "http://forum.example/h5/#/signin";

    /**
     * Not final, so any assignment elsewhere changes what eventBaseUrl returns.
     */
    public static String EVENT_BASE__URL = FORMAL_EVENT_BASE__URL;

    /** EVENT_BASE__URL read through the local-server setting (TestModeManager.serverFor), ending in "/". */
    public static String eventBaseUrl() {
        String url = TestModeManager.serverFor(EVENT_BASE__URL);
        // The trailing slash lets slash-free relative paths such as EVENT_LIST be appended
        // directly.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Not final. ForumUrls reads it on every builder call, but baseUrlHost caches it after the
     * first parse.
     */
    public static String FORUM_BASE_URL = FORMAL_FORUM_BASE_URL;

    public static final String MODEL_FORUM_HEADER = "base_url:forum";
    public static final String MODEL_EVENT_HEADER = "base_url:event";

    public static final String BASE_URL = "base_url";

    public static final String MODEL_EVENT = "event";
    public static final String MODEL_FORUM = "forum";

    public static final String EVENT_LIST = "api/activity/list";
    public static final String EVENT_MY_LIST = "api/activity/my/list";
    public static final String EVENT_SIGN_OUT = "api/activity/un-registration";
    public static final String EVENT_SIGN_UP = "api/activity/registration";
    public static final String EVENT_DETAIL = "api/activity/info";
}
