/*
 * Base activity for bind-card screens that subscribes to toggle, parameter-map and bind events and
 * routes them: a toggle closes the activity, and the other two go to hooks that subclasses may
 * override.
 */
package com.android.ttcjpaysdk.bindcard.base.ui

import android.text.TextUtils

import com.android.ttcjpaysdk.base.framework.mvp.MvpBaseLoggerActivity

import app.eventbus.Event2
import app.pay.ActivityStack2
import app.pay.event.BindEvent
import app.pay.event.MapParamsEvent
import app.pay.event.ToggleEvent
import app.pay.pwd.action.PwdActionHandler as BaseLogger
import d.a.a.b.r.presenter.BaseModel
import d.a.a.b.r.presenter.BasePresenter
import d.a.a.b.r.presenter.ContextView
import app.pay.bindcard.ui.RenlatixContext

abstract class BindCardBaseActivity<P : BasePresenter<out BaseModel, out ContextView>, L : BaseLogger> :
    MvpBaseLoggerActivity<P, L>() {

    open fun hasIdNameMask(): Boolean {
        // False when the bind-card params, their url_params or id_name_mask are null, or when the
        // mask is empty.
        return !TextUtils.isEmpty(RenlatixContext.bindCardParams?.url_params?.id_name_mask)
    }

    var isAgreementChecked = false

    override fun observerableEvents(): Array<Class<out Event2>> {
        return arrayOf(ToggleEvent::class.java, MapParamsEvent::class.java, BindEvent::class.java)
    }

    override fun onEvent(event: Event2) {
        when (event) {
            is ToggleEvent -> {
                // Skips the toggle when the activity is already finishing, so finish is not
                // repeated.
                if (isFinishing) {
                    return
                }
                // The top activity is read before finish. The exit animation is suppressed unless
                // the event is enabled and this activity is that top one.
                val topActivity = ActivityStack2.getTopActivity()
                finish()
                if (!event.enabled || topActivity != this@BindCardBaseActivity) {
                    overridePendingTransition(0, 0)
                }
            }

            is MapParamsEvent -> {
                onParamsEvent(event.params)
            }

            is BindEvent -> {
                onCardRefreshEvent()
            }
        }
    }

    open fun onParamsEvent(params: Map<String, String>) {
        //override on demand
    }

    open fun onCardRefreshEvent() {
        //override on demand
    }
}
