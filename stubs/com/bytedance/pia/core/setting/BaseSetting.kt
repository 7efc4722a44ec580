// Stand-in for the PIA SDK's global base settings.
package com.bytedance.pia.core.setting

class BaseSetting(val values: Map<*, *> = emptyMap<String, Any>())
