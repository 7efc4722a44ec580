/*
 * Handles navigation requests from the bridge: closeView closes a container by ID or finishes the
 * hosting Activity, and openSchema rewrites a schema and hands it to the host URI service.
 */
package bridge.host.depend

import android.content.Context
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.runtime.depend.IHostRouterDepend
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.router.IUriService

/*
for opening schemas and closing views
 */
class RouterDepend : IHostRouterDepend {
  /**
   * With a pagePath, the result is true only if SparkContext has a container under that ID and it
   * was closed; an unknown ID gives false and the Activity stays open. Without a pagePath, the
   * Activity from the factory's Context is finished, and true means one was found.
   */
  override fun closeView(
    contextProviderFactory: XContextProviderFactory?,
    type: XBridgePlatformType,
    pagePath: String?,
    closeAll: Boolean
  ) =
      pagePath?.let { sparkId ->
        SparkContext.getContainer(sparkId)?.let { container ->
          container.close()
          true
        } ?: false
      } ?: run {
        XBridgeMethodHelper.getActivity(contextProviderFactory?.provideInstance(Context::class.java))?.finish() != null
      }

  override fun openSchema(
    contextProviderFactory: XContextProviderFactory?,
    schema: String,
    extraParams: Map<String, Any>,
    platformType: XBridgePlatformType,
    context: Context?
  ): Boolean {
    val resolvedSchema = if (schema.isNotEmpty() && schema.contains("lynx_page")) {
      schema.replace("lynx_page", "lynxview_page")
    } else {
      schema
    }
    val uriService = ServiceManager.getService(IUriService::class.java) ?: return true
    // The explicit context wins over the factory's; with neither, the schema is not handled and
    // false is returned.
    val resolvedContext = context ?: contextProviderFactory?.provideInstance(Context::class.java) ?: return false
    return uriService.handleSchema(resolvedContext, resolvedSchema)
  }
}
