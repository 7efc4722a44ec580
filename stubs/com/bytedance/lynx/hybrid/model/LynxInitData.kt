// Stand-in for the hybrid kit's initial data of a Lynx page.
package com.bytedance.lynx.hybrid.model

class LynxInitData(val data: Map<String, Any?> = emptyMap())
