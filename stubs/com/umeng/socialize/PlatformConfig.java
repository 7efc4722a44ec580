// Stand-in for Umeng share's platform settings (not served): the app id entry of one platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class PlatformConfig {
    public static class APPIDPlatform {
        public final SHARE_MEDIA media;
        public String appId;
        public String appkey;

        public APPIDPlatform(SHARE_MEDIA media) {
            this.media = media;
        }
    }
}
