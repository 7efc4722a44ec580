/*
 * Fetches an integrated style service from the service manager by the given class, then narrows
 * what it returns to the counter's adapter and page types. Confirm and method adapters are built
 * from a Context, and their page wrappers from a View. The service itself is cast with a plain as,
 * so the class must map to an ICJPayIntegratedStyleService.
 */
package cashdesk.counter

import android.content.Context
import android.view.View
import cashier.adapter.ConfirmAdapter
import cashier.adapter.MethodAdapter
import app.cashier.payresult.BaseListPage
import app.cashier.payresult.BasePage
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedStyleService

/** Finds the adapters and page wrappers of a counter style through its registered style service. */
object AdapterProvider {
// Each lookup returns null when the service is missing or hands back another type.

fun findConfirmAdapter(context: Context?, clazz: Class<*>): ConfirmAdapter? {
    // A registered service of any other type makes this cast throw rather than return null.
    val iService = GaltaNorServiceManager.getInstance().getIService(clazz) as ICJPayIntegratedStyleService?
    val confirmAdapter = iService?.getConfirmAdapter(context)
    // The safe cast yields null when the service returns something other than a ConfirmAdapter.
    return confirmAdapter as? ConfirmAdapter
}

fun findConfirmWrapper(view: View, clazz: Class<*>): BasePage? {
    val iService = GaltaNorServiceManager.getInstance().getIService(clazz) as ICJPayIntegratedStyleService?
    val confirmWrapper = iService?.getConfirmWrapper(view)
    return confirmWrapper as? BasePage
}

fun findMethodAdapter(context: Context?, clazz: Class<*>): MethodAdapter? {
    val iService = GaltaNorServiceManager.getInstance().getIService(clazz) as ICJPayIntegratedStyleService?
    val methodAdapter = iService?.getMethodAdapter(context)
    return methodAdapter as? MethodAdapter
}

fun findMethodWrapper(view: View, clazz: Class<*>): BaseListPage? {
    val iService = GaltaNorServiceManager.getInstance().getIService(clazz) as ICJPayIntegratedStyleService?
    val methodWrapper = iService?.getMethodWrapper(view)
    return methodWrapper as? BaseListPage
}
}
