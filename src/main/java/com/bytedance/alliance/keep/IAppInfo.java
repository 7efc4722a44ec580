package com.bytedance.alliance.keep;

import com.bytedance.alliance.base.Keep;

/**
 * Every value, version codes included, is returned as a String.
 */
public interface IAppInfo extends Keep {
    /**
     * @return 返回appName
     */
    String getAppName();

    /**
     * @return 返回aid
     */
    String getAid();

    /**
     * @return 返回渠道号
     */
    String getChannel();

    /**
     * @return 当前app的versioncode
     */
    String getVersionCode();

    /**
     * App 更新检测后的版本号
     */
    String getUpdateVersionCode();

}
