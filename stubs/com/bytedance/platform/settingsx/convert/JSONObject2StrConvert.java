// Stand-in for the settings library's converter between a JSONObject setting and its stored string (made by the app's instance creators; no member is called here).
package com.bytedance.platform.settingsx.convert;

public class JSONObject2StrConvert {
}
