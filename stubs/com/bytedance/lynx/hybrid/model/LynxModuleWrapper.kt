// Stand-in for the hybrid kit's native module registration of a Lynx page.
package com.bytedance.lynx.hybrid.model

class LynxModuleWrapper(val moduleClass: Class<*>, val param: Any? = null)
