// Stand-in for the hybrid kit's pre-created view namespaces: the url fragments a pre-created view may serve.
package com.bytedance.lynx.hybrid.performance

import com.bytedance.lynx.hybrid.service.utils.KitType

class PreCreateKitViewNameSpace(val data: MutableList<List<String>>, val kitType: KitType)
