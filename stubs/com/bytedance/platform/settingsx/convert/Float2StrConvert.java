// Stand-in for the settings library's converter between a Float setting and its stored string (made by the app's instance creators; no member is called here).
package com.bytedance.platform.settingsx.convert;

public class Float2StrConvert {
}
