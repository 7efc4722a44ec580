// Stand-in for the account SDK's base of a partner login, bind or profile adapter: which platform, the app's
// id there, and the passport API that trades the partner's auth code.
package com.bytedance.sdk.account.platform;

import android.content.Context;

import com.bytedance.sdk.account.impl.BDAccountPlatformImpl;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAccountAdapter implements AuthorizeCallback {
    /** Platforms whose auth code is traded by their own delegate. */
    public static final Map<String, PlatformDelegate.IFactory> delegateMap = new HashMap<>();

    static {
        delegateMap.put("live_stream", new HotsoonPlatformDelegate.Factory());
        delegateMap.put("video_article", new XiguaPlatformDelegate.Factory());
    }

    public final Context context;
    public final String platform;
    public final String platformId;
    public final BDAccountPlatformImpl api = BDAccountPlatformImpl.instance();
    public Map<String, String> mExtendParam;

    public BaseAccountAdapter(Context context, String platform, String platformId) {
        this.context = context;
        this.platform = platform;
        this.platformId = platformId;
    }
}
