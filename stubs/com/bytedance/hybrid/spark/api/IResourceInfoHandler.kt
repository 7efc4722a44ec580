// Stand-in for the Spark container's debug hook on a page's resource info.
package com.bytedance.hybrid.spark.api

interface IResourceInfoHandler {
    fun handle(info: Map<String, Any?>)
}
