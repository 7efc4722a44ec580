/*
 * Shows and hides loading indicators and shows toasts for bridge calls. The Activity is resolved
 * from the context provider factory or the toast builder, and the method returns false when none
 * is found. Loading is handled by Activity type: a BaseActivity gets a lazily created
 * LoadingDialogHelper stored in its pageStats, and a SparkActivity uses its own loading methods.
 * The two type checks are separate when blocks, so a class that matches both is handled both ways.
 */
package bridge.host.depend

import android.content.Context
import android.text.TextUtils
import com.bytedance.hybrid.spark.page.SparkActivity
import com.bytedance.ies.xbridge.base.runtime.depend.IHostStyleUIDepend
import com.bytedance.ies.xbridge.base.runtime.depend.ToastBuilder
import com.bytedance.ies.xbridge.base.runtime.model.XHideLoadingParams
import com.bytedance.ies.xbridge.base.runtime.model.XShowLoadingParams
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistantphone.base.BaseActivity
import app.ui.loading.LoadingDialogHelper

/*
for loading, toast, dialog and action sheet
 */
class StyleUIDepend : IHostStyleUIDepend {
  override fun hideLoading(
    params: XHideLoadingParams,
    contextProviderFactory: XContextProviderFactory?
  ): Boolean? {
    val activity = XBridgeMethodHelper.getActivity(contextProviderFactory?.provideInstance(Context::class.java))
        ?: return false

    when(activity) {
      is BaseActivity -> {
        // If showLoading never created the helper, pageStats is null and nothing is dismissed, but
        // true is still returned.
        activity.pageStats?.dismissDialog()
      }
    }
    when(activity) {
      is SparkActivity -> {
        activity.hideLoading(false)
      }
    }
    return true
  }

  override fun showLoading(
    params: XShowLoadingParams,
    contextProviderFactory: XContextProviderFactory?
  ): Boolean? {
    val activity = XBridgeMethodHelper.getActivity(contextProviderFactory?.provideInstance(Context::class.java))
        ?: return false
    when(activity) {
      is BaseActivity -> {
        // The helper is created once per Activity and reused by later show and hide calls.
        if (activity.pageStats == null) {
          activity.pageStats =
              LoadingDialogHelper(activity)
        }
        // Checking isDialogShowing keeps repeated showLoading calls to a single showDialog until
        // the dialog is dismissed.
        if (!activity.pageStats.isDialogShowing) {
          activity.pageStats.showDialog()
        }
      }
    }
    when(activity) {
      is SparkActivity -> {
        activity.showLoading()
      }
    }
    return true
  }

  override fun showToast(
    toastBuilder: ToastBuilder,
    contextProviderFactory: XContextProviderFactory?
  ): Boolean? {
    val activity = XBridgeMethodHelper.getActivity(toastBuilder.context)
        ?: return false

    // A null or empty message returns false without showing anything.
    if(activity!= null && !TextUtils.isEmpty(toastBuilder.message)) {
      if(toastBuilder.duration == null) {
        activity.getApplicationContext()
        GlobalUIManager.showToast(toastBuilder.message, null, null)
      }else{
        toastBuilder.duration?.let {
          if(toastBuilder.duration!!.toInt() > 3100) {
            activity.getApplicationContext()
            GlobalUIManager.showToast(toastBuilder.message, null, null)
          } else {
            activity.getApplicationContext()
            GlobalUIManager.showToast(toastBuilder.message, null, null)
          }
        }
      }
      return true
    }
    return false
  }
}
