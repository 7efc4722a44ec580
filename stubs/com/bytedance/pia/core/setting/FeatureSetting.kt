// Stand-in for the PIA SDK's global feature settings.
package com.bytedance.pia.core.setting

class FeatureSetting(val values: Map<*, *> = emptyMap<String, Any>())
