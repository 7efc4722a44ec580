// Stand-in for the hybrid kit's kit type names.
@file:JvmName("KitTypeExtKt")
package com.bytedance.lynx.hybrid.performance

import com.bytedance.lynx.hybrid.service.utils.KitType

fun covertToString(kitType: KitType): String = kitType.name.lowercase()
