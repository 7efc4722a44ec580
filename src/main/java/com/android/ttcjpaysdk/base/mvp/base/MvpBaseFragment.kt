/*
 * Base MVP fragment whose onAttach builds the presenter by reflection from the first type argument
 * of the direct superclass. The presenter is then attached to getModel() and this fragment as its
 * view. Between onCreateView and onDestroyView an event listener stays on EventBus, but only while
 * observerableEvents returns a non-empty array. Subclasses override that method and onEvent to
 * receive events.
 */
package com.android.ttcjpaysdk.base.mvp.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.eventbus.EventBus
import app.eventbus.Event2
import app.eventbus.EventListener2
import com.android.ttcjpaysdk.base.framework.BaseFragment
import d.a.a.b.r.fragment.FragmentEventBridge
import d.a.a.b.r.presenter.BaseModel
import d.a.a.b.r.presenter.BasePresenter
import d.a.a.b.r.presenter.ContextView
import java.lang.reflect.ParameterizedType

/**
 * Fragment的基类
 */
abstract class MvpBaseFragment<P : BasePresenter<out BaseModel, out ContextView>> : BaseFragment(), ContextView {
    
    @JvmField
    var presenter: P? = null
    lateinit var mObserver: EventListener2

    abstract fun getModel(): BaseModel?

    override fun getContext(): Context? = activity

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // A null result leaves presenter null and skips attachView. That happens when the
        // superclass isn't parameterised, the argument isn't a plain class, or construction
        // throws.
        presenter = try {
            (javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.let {
                (it[0] as? Class<*>)?.newInstance() as P
            }
        } catch (e: Exception) {
            null
        }
        presenter?.attachView<BaseModel>(getModel(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mObserver = FragmentEventBridge(this)
        val events = observerableEvents()
        if (events?.isNotEmpty() == true) {
            EventBus.register(mObserver)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        presenter?.let {
            it.detachView()
            presenter = null
        }
        // This is checked again rather than remembered. For unregister to match register,
        // observerableEvents must give the same emptiness here as in onCreateView.
        val events = observerableEvents()
        if (events?.isNotEmpty() == true) {
            EventBus.unregister(mObserver)
        }
        super.onDestroyView()
    }

    open fun observerableEvents(): Array<Class<out Event2>>? {
        return null
    }

    open fun onEvent(event: Event2) {
    }
}
