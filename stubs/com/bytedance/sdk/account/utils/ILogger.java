// Stand-in for the account SDK's logger hook (android.util.Log priorities).
package com.bytedance.sdk.account.utils;

public interface ILogger {
    void log(int type, String tag, String info);
}
