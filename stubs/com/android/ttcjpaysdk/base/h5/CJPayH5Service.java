// Stand-in for the pay SDK's H5 page service: opens the pay H5 page (GaltaNorH5Activity) for the page the caller names; a scheme URL carries the page in its "url" parameter,
// or names a native pay page by its route (sslocal://galtanor/<module>/<page>?...), which the SDK's router opens.
package com.android.ttcjpaysdk.base.h5;

import android.net.Uri;

import app.pay.webnav.H5Navigator;
import app.router.Router;

import com.android.ttcjpaysdk.base.service.ICJPayH5Service;
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;
import com.android.ttcjpaysdk.base.service.bean.H5SchemeParamBuilder;

public class CJPayH5Service implements ICJPayH5Service {
    @Override
    public void startH5(H5ParamBuilder builder) {
        if (builder == null || builder.context == null) {
            return;
        }
        builder.context.startActivity(GaltaNorH5Activity.createIntent(builder));
    }

    @Override
    public void startH5ByScheme(H5SchemeParamBuilder builder) {
        if (builder == null || builder.url == null) {
            return;
        }
        String page = Uri.parse(builder.url).getQueryParameter("url");
        if (page == null && builder.context != null && builder.url.startsWith("sslocal://galtanor/")) {
            Router.getInstance().build(builder.url).navigation(builder.context);
            return;
        }
        if (page == null || builder.context == null) {
            startH5(new H5ParamBuilder().setContext(builder.context).setUrl(builder.url).setHostInfo(builder.hostInfo));
            return;
        }
        // A scheme naming its page goes through the app's navigator (full-page mode, back url, POST form).
        H5Navigator navigator = new H5Navigator();
        navigator.context = builder.context;
        navigator.url = builder.url;
        navigator.hostInfo = builder.hostInfo;
        navigator.fromBanner = builder.fromBanner;
        navigator.open();
    }

    @Override
    public void startH5ModalView(H5ParamBuilder builder) {
        startH5(builder);
    }
}
