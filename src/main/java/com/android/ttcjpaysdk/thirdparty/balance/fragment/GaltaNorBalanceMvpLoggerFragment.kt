/*
 * Creates the page logger by reflection from the second type argument the concrete subclass passes
 * to its superclass, and does so before the base fragment attaches.
 */
package com.android.ttcjpaysdk.thirdparty.balance.fragment

import android.app.Activity
import galtanor.core.pay.balance.page.logger.BaseBalanceLogger
import d.a.a.b.r.presenter.BaseModel
import d.a.a.b.r.presenter.BasePresenter
import d.a.a.b.r.presenter.ContextView
import com.android.ttcjpaysdk.base.mvp.base.MvpBaseFragment
import java.lang.reflect.ParameterizedType

abstract class GaltaNorBalanceMvpLoggerFragment<P : BasePresenter<out BaseModel, out ContextView>, L : BaseBalanceLogger> : MvpBaseFragment<P>() {

    var balanceLogger: L? = null

    override fun onAttach(activity: Activity) {
        var logger: Any? = null
        // 根据第二个泛型参数创建日志对象
        try {
            // This reads only the concrete class's direct superclass, so the type arguments must
            // be given there. If they are not, or if the class has no usable no-argument
            // constructor, the exception is swallowed and balanceLogger stays null.
            val type = javaClass.genericSuperclass
            if (type is ParameterizedType) {
                val clazz = type.actualTypeArguments[1]
                if (clazz is Class<*>) {
                    logger = clazz.newInstance()
                }
            }
        } catch (ignored: Exception) {
        }
        balanceLogger = logger as L?
        super.onAttach(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (balanceLogger == null) {
            balanceLogger = null
        }
    }
}
