/*
 * Extends the presenter-backed fragment with a second object of type L. That object is built by
 * reflection from the second type argument of the direct superclass. Create-view, view-created and
 * destroy-view are logged under one tag. After the base view is made, onCreateView runs data, view
 * and action setup in that order, then the abstract next.
 */
package com.android.ttcjpaysdk.base.framework.mvp

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.pay.pwd.action.PwdActionHandler
import pay.sdk.core.base.log.PayLogger
import com.android.ttcjpaysdk.base.mvp.base.MvpBaseFragment
import d.a.a.b.r.presenter.BaseModel
import d.a.a.b.r.presenter.BasePresenter
import d.a.a.b.r.presenter.ContextView
import java.lang.reflect.ParameterizedType

abstract class MvpBaseLoggerFragment<P : BasePresenter<out BaseModel, out ContextView>, L : PwdActionHandler> : MvpBaseFragment<P>() {

    val logTag = "FragmentLifeCircle"
    @JvmField
    var logger: L? = null

    abstract fun next()


    override fun onAttach(activity: Activity) {
        // Needs a public no-arg constructor. If the direct superclass is not parameterised, the
        // argument is not a plain class, or construction throws, logger stays null.
        logger = try {
            (javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.let {
                (it[1] as? Class<*>)?.newInstance() as L
            }
        } catch (e: Exception) {
            null
        }
        // The logger is set before the base onAttach builds and attaches the presenter.
        super.onAttach(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val resultView =  super.onCreateView(inflater, container, savedInstanceState)
        initData()
        initViews(resultView, savedInstanceState)
        initActions(resultView)
        // next runs last, once the view, its data and its actions are set up.
        next()
        PayLogger.logInfo(logTag, javaClass.canonicalName + " onCreateView")
        return resultView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        if (logger == null) {
            logger = null
        }
        PayLogger.logInfo(logTag, javaClass.canonicalName + " onDestroyView")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        PayLogger.logInfo(logTag, javaClass.canonicalName + " onViewCreated")
    }
}
