/*
 * Holds back routes to /connect/mrc until the assets from AssetsHelper.assetsInspector are
 * prepared. matchInterceptRules starts preparation and intercepts only while those assets are not
 * ready. onInterceptRoute saves the context and intent, finds the hosting FragmentActivity, shows
 * a download dialog and observes progress. When progress reaches 100, the dialog closes, readiness
 * is polled every 30 ms, and the saved route is opened again, which is not intercepted while
 * isPrepared stays true.
 */
package com.quasavex.mrc.business.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bytedance.router.RouteIntent
import com.bytedance.router.SmartRouter
import com.bytedance.router.interceptor.IInterceptor
import com.quasavex.mrc.business.ui.dialog.DownLoadingDialog
import app.anim.CashierUtils
import app.util.common.helper.AsyncTaskRunner
import java.lang.ref.WeakReference

class MrcAssetsInterceptor: IInterceptor {

    private var mDownLoading: DownLoadingDialog? = null

    private var context: Context? = null
    /**
     * Overwritten by each intercepted route, so redirect reopens only the latest one.
     */
    private var routeIntent: RouteIntent? = null

    private val progressObserver = object : Observer<Float> {
        // Only exactly 100F triggers dismissal and the readiness check; any other value only moves
        // the bar.
        override fun onChanged(t: Float) {
            val pro = t
            mDownLoading?.progressBar?.setProgress(pro)
            if (pro == 100F){
                dismissDownloadDialog()
                checkAssetsPrepared()
            }
        }
    }

    /**
     * Polls on the main handler, with no limit on attempts, until isPrepared turns true.
     */
    private fun checkAssetsPrepared() {
        if (AssetsHelper.assetsInspector.isPrepared){
            redirect()
        }else{
            // 未准备好时稍后再检查
            AsyncTaskRunner.mainHandler.postDelayed({
                checkAssetsPrepared()
            }, 30)
        }
    }

    private fun dismissDownloadDialog() {
        mDownLoading?.dismissAllowingStateLoss()
        mDownLoading = null
    }

    private fun redirect() {
        SmartRouter.buildRoute(context, routeIntent?.url).apply {
            routeIntent?.extra?.extras?.apply {
                withParam(this)
            }
        }.open()
    }

    private fun showDownloadDialog(activity: FragmentActivity) {
        // A resumed dialog is dismissed and replaced with a new one; otherwise the existing
        // instance is shown again.
        if (mDownLoading?.isResumed == true){
            dismissDownloadDialog()
        }
        if (mDownLoading == null){
            mDownLoading = DownLoadingDialog()
        }
        mDownLoading?.show(activity)
    }

    override fun matchInterceptRules(intent: RouteIntent?): Boolean {
        val path = intent?.path
        // The nullable equals gives false for a null path. execute() runs on every check of this
        // path, even when the assets are already prepared.
        if (path.equals("/connect/mrc")){
            //执行.
            AssetsHelper.assetsInspector.execute()
            //根据是否已经准备好.
            return !AssetsHelper.assetsInspector.isPrepared
        }
        return false
    }

    override fun onInterceptRoute(context: Context?, routeIntent: RouteIntent?): Boolean {
        this.context = context
        this.routeIntent = routeIntent
        if (context == null){
            return false
        }

        var hostActivity: Activity? = null
        // Walks the ContextWrapper chain up to the hosting Activity. For a DecorContext, the
        // activity is read from the private mActivityContext weak reference, and list stops the
        // walk if a base context repeats. The walk also ends at a null or non-wrapper base.
        run loop@ {
            val list = mutableListOf<Context>()
            var tempContext = context
            while (tempContext is ContextWrapper) {
                if (tempContext is Activity) {
                    hostActivity = tempContext
                    return@loop
                }else if (tempContext.javaClass.name == "com.android.internal.policy.DecorContext") {
                    try {
                        val field = tempContext.javaClass.getDeclaredField("mActivityContext")
                        field.isAccessible = true
                        hostActivity = (field[tempContext] as WeakReference<Activity>).get()
                    } catch (e: Exception) {
                        hostActivity = null
                    }
                    if (hostActivity != null) {
                        return@loop
                    }
                }
                list.add(tempContext)
                tempContext = tempContext.baseContext
                if (tempContext != null && list.contains(tempContext)) {
                    break
                }
            }
        }
        // Returning false lets the route go on without waiting for the assets.
        if(!CashierUtils.isActivityAlive(hostActivity)){
            // 不中断.
            return false
        }

        var activity = (hostActivity as? FragmentActivity)?: return false

        showDownloadDialog(activity)
        // Removing first keeps the observer registered once, bound to the current activity's
        // lifecycle.
        AssetsHelper.assetsInspector.progress.removeObserver(progressObserver)  // Try to remove.
        AssetsHelper.assetsInspector.progress.observe(activity, progressObserver)
        // True holds back the original navigation; redirect reopens it later.
        return true
    }

}
