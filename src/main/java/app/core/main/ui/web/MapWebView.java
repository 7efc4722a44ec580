package app.core.main.ui.web;

import android.content.Context;

import com.quasavex.assistantphone.ui.view.PicoWebForMap;

/** The offline-store page's web view. */
public class MapWebView extends PicoWebForMap {
    public MapWebView(Context context) {
        super(context);
    }
}
