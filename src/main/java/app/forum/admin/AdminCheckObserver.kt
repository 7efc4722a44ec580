/*
 * Reads the result of a user lookup into AdminState, then disposes itself so only the first
 * response counts. isAdmin needs a successful response with userType 11, while isSuperAdmin needs
 * only userType 11. A missing userType makes both false, and an error clears isAdmin.
 */
package app.forum.admin

import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistantphone.bean.forum.BaseBean
import com.quasavex.assistantphone.bean.forum.BeanUserGet
import io.reactivex.observers.DisposableObserver

class AdminCheckObserver : DisposableObserver<Any>() {
    override fun onNext(baseBean: Any) {
        AdminState.isAdmin =
            (baseBean as BaseBean<BeanUserGet>).isSuccess() && baseBean.data?.userType?.toInt() == 11
        AdminState.isSuperAdmin = baseBean.data?.userType?.toInt() == 11
        dispose()
    }

    override fun onError(throwable: Throwable) {
        Logger.e("AdminChecker", throwable.message)
        AdminState.isAdmin = false
        dispose()
    }

    override fun onComplete() {
        dispose()
    }
}
