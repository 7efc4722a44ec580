// Stand-in for the Lynx element library's resource load error.
package com.bytedance.ies.xelement.api

class XResourceLoadError(val errorMsg: String?)
