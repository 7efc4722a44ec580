// Stand-in for the hybrid kit's init params of a page: its url, kit type, schema and global props.
package com.bytedance.lynx.hybrid

import android.net.Uri
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

interface IKitInitParam {
    var loadUri: Uri?
    var type: HybridKitType

    fun getHybridSchemaParam(): HybridSchemaParam?

    fun obtainGlobalProps(): Map<String, Any>

    fun setGlobalProps(map: Map<String, Any>?)

    fun removeGlobalProps(list: List<String>?)

    fun useForest(): Boolean
}
