/*
 * Holds the logger instance `L` for the balance MVP activities and plays an optional close
 * animation on finish. The instance is built by reflection from the subclass's declared type
 * arguments in `onCreate`, before the parent MVP setup runs. It is cleared in `onDestroy`.
 * Subclasses switch the status-bar setup and the close animation through the two open flags.
 */
package com.android.ttcjpaysdk.thirdparty.balance.activity

import android.os.Bundle
import d.a.a.b.r.presenter.BaseModel
import d.a.a.b.r.presenter.BasePresenter
import d.a.a.b.r.presenter.ContextView
import app.anim.CashierUtils
import galtanor.core.pay.balance.page.logger.BaseBalanceLogger as BalanceBaseLogger
import com.android.ttcjpaysdk.base.mvp.base.MvpBaseActivity
import java.lang.reflect.ParameterizedType

/**
 * 提现&充值流程跳转页面基类
 */
abstract class GaltaNorBalanceMvpLoggerActivity<P : BasePresenter<out BaseModel, out ContextView>, L : BalanceBaseLogger> :
    MvpBaseActivity<P>() {

    @JvmField
    var model: L? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // 根据子类声明的第二个泛型参数反射创建实例
        this.model = try {
            // Only the direct superclass's type arguments are read. If that superclass is not
            // parameterized, or argument 1 is not a plain `Class`, `model` stays null.
            javaClass.genericSuperclass?.let { theType ->
                if (theType is ParameterizedType) {
                    val cls = theType.actualTypeArguments[1] as? Class<*>
                    // `newInstance` needs an accessible no-argument constructor; when it throws,
                    // the catch below leaves `model` null.
                    cls?.newInstance()
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            null
        } as L?
        super.onCreate(savedInstanceState)
        // Only runs when the subclass keeps the default true; GaltaNorBalanceBaseActivity turns it
        // off.
        takeIf { isNeedSetStatusBar() }?.let {
            setStatusBar(getLayoutRootView())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The logger is released only after the parent has finished its own teardown.
        if (model != null) {
            model = null
        }
    }

    override fun finish() {
        super.finish()
        // The animation runs after `super.finish()`. Subclasses that return false from
        // `isNeedCloseAnimation` skip it.
        if (isNeedCloseAnimation()) {
            CashierUtils.executeCloseAnimation(this)
        }
    }

    open fun isNeedCloseAnimation(): Boolean = true

    open fun isNeedSetStatusBar(): Boolean = true

}
