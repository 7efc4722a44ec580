/*
 * Captures Array<String> as a runtime type so Gson can parse string arrays.
 */
package com.bytedance.pia.core.setting

import com.google.gson.reflect.TypeToken

class SettingServiceHandleBlockListTypeClosure : TypeToken<Array<String>>()
