/*
 * Opens a URL string from the main screen. The activity's own route handler gets the first chance,
 * and only an address it does not handle with an http or https scheme is passed to IUriService to
 * open.
 */
package app.assistant.ui;

import android.net.Uri;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.quasavex.assistantphone.ui.MainActivity;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class MainOpenUrlFunction implements Function1 {
    public final MainActivity activity;

    public MainOpenUrlFunction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        MainActivity mainActivity = this.activity;
        String str = (String) obj;
        Objects.requireNonNull(mainActivity);
        try {
            Uri parse = Uri.parse(str);
            // Other schemes that handleRoute rejects get no action at all.
            if (!mainActivity.handleRoute(parse) && ("http".equals(parse.getScheme()) || "https".equals(parse.getScheme()))) {
                ((IUriService) ServiceManager.getService(IUriService.class)).handlerHttp(mainActivity, parse.toString());
            }
        } catch (Throwable th) {
            // Any throwable from parsing, routing or the service is logged with the URL and
            // swallowed, so the caller never sees it.
            Logger.e("MainActivity", "got error when openUrl " + str, th);
        }
        return null;
    }
}
