// Stand-in for the hybrid kit's runtime info a Spark page carries.
package com.bytedance.lynx.hybrid.param

class RuntimeInfo : LinkedHashMap<String, Any>()
