// Stand-in for the Lynx element library's loaded-resource info: the resource's path (or URL) and its local file.
package com.bytedance.ies.xelement.api

class XResourceLoadInfo(val resourcePath: String? = null, val filePath: String? = null)
