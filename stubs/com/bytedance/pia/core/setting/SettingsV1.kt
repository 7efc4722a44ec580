// Stand-in for the PIA SDK's v1 settings: the page-level switches.
package com.bytedance.pia.core.setting

class SettingsV1(val values: Map<*, *> = emptyMap<String, Any>())
