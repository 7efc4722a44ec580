/*
 * Dialog counterpart of the MVP base fragment. onAttach creates a presenter and a logger of type L
 * from the type arguments of the nearest parameterised superclass, then attaches the presenter to
 * getModel() and this dialog. onCreateView registers an EventBus listener when observerableEvents
 * is non-empty. onDestroyView detaches and drops both objects and unregisters the listener. Each
 * step is logged through PayLogger, and small helpers set the root background and show or hide a
 * loading view.
 */
package com.android.ttcjpaysdk.base.mvp.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import app.eventbus.Event2
import app.eventbus.EventBus
import app.eventbus.EventListener2
import app.pay.pwd.action.PwdActionHandler
import pay.sdk.core.base.log.PayLogger
import com.android.ttcjpaysdk.base.framework.BaseDialogFragment
import d.a.a.b.r.presenter.BaseModel
import d.a.a.b.r.presenter.BasePresenter
import d.a.a.b.r.presenter.ContextView
import pay.ui.dialog.LoadingDialogManager
import java.lang.reflect.ParameterizedType

abstract class MvpBaseLoggerDialogFragment<P : BasePresenter<out BaseModel, out ContextView>, L : PwdActionHandler> : BaseDialogFragment(), ContextView {

    private val TAG = "DialogFragmentLifeCircle"
    private var mPresenter: P? = null
    private var mvpLogger: L? = null
    private lateinit var mObserver: EventListener2

    abstract fun getModel(): BaseModel?

    override fun getContext(): Context? {
        return super.getContext()
    }

    /**
     * Null before onAttach and after onDestroyView.
     */
    val presenter: P?
        get() = mPresenter

    /** The type arguments of the nearest parameterised superclass (a page may extend another page). */
    private fun typeArguments(): Array<java.lang.reflect.Type>? {
        var type: java.lang.reflect.Type? = javaClass.genericSuperclass
        // Walks past plain classes until it reaches a ParameterizedType or null. For B extending A
        // extending MvpBaseLoggerDialogFragment<P1, L1>, it skips A and returns [P1, L1]. The
        // first parameterised type found wins, even when it is an intermediate generic class with
        // its own arguments.
        while (type is Class<*>) type = type.genericSuperclass
        return (type as? ParameterizedType)?.actualTypeArguments
    }

    private fun <T> initPresenter(): T? {
        return try {
            // Yields null if the argument isn't a plain class or has no public no-arg constructor,
            // because the exception is swallowed.
            typeArguments()?.let {
                (it[0] as? Class<*>)?.newInstance() as T
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun <L> initLogger(): L? {
        return try {
            // With fewer than two type arguments the index throws and the catch returns null.
            typeArguments()?.let {
                (it[1] as? Class<*>)?.newInstance() as L
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mPresenter = initPresenter()
        mvpLogger = initLogger()
        // getModel() is called here, before any view exists.
        mPresenter?.attachView<BaseModel>(getModel(), this)
        PayLogger.logInfo(TAG, javaClass.canonicalName + " onAttach")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?): View? {
        registerEventBus()
        PayLogger.logInfo(TAG, javaClass.canonicalName + " onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        mPresenter?.let {
            it.detachView()
            mPresenter = null
        }
        mvpLogger?.let {
            mvpLogger = null
        }
        unRegisterEventBus()
        super.onDestroyView()
        PayLogger.logInfo(TAG, javaClass.canonicalName + " onDestroyView")
    }

    private fun registerEventBus() {
        mObserver = object : EventListener2 {
            override fun onEvent(event: Event2) {
                this@MvpBaseLoggerDialogFragment.onEvent(event)
            }
            override fun listEvents(): Array<Class<out Event2>> {
                // The !! holds because the listener is only registered when the array is non-null
                // and non-empty.
                return this@MvpBaseLoggerDialogFragment.observerableEvents()!!
            }
        }
        val events = observerableEvents()
        if (events?.isNotEmpty() == true) {
            EventBus.register(mObserver)
        }
    }

    private fun unRegisterEventBus() {
        // Pairs with registerEventBus only if observerableEvents gives the same emptiness both
        // times.
        val events = observerableEvents()
        if (events?.isNotEmpty() == true) {
            EventBus.unregister(mObserver)
        }
    }

    open fun observerableEvents(): Array<Class<out Event2>>? {
        return null
    }
    open fun onEvent(event: Event2) {
    }

    fun setRootViewBackgroundDrawable(@DrawableRes id: Int) {
        val rootView = rootView
        rootView?.setBackgroundDrawable(resources.getDrawable(id))
    }
    open fun showStyleLoading(){
        LoadingDialogManager.showLoadingView(getContext())
    }

    open fun hideStyleLoading(){
        LoadingDialogManager.cancelLoading()
    }

    val logger: L?
        get() = mvpLogger

}
