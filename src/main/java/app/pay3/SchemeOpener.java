/*
 * Shared TTCJPayOpenSchemeWithContextInterface that passes a scheme string to the registered
 * IUriService for handling.
 */
package app.pay3;

import android.content.Context;

import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayOpenSchemeWithContextInterface;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.router.IUriService;

/**
 * 协议打开器
 */
public final class SchemeOpener implements TTCJPayOpenSchemeWithContextInterface {

    public static final SchemeOpener INSTANCE = new SchemeOpener();

    @Override
    public final void openScheme(Context context, String scheme) {
        // A null or empty scheme, or a null context, returns without action; if ServiceManager has
        // no IUriService, the scheme is likewise dropped.
        if (((scheme == null) || (scheme.length() == 0)) || (context == null)) {
            return;
        }

        IUriService service = ServiceManager.getService(IUriService.class);
        if (service != null) {
            service.handleSchema(context, scheme);
        }
    }
}
