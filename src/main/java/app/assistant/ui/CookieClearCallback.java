/*
 * Logs the Boolean handed to this WebView ValueCallback under the MainActivity tag; a non-Boolean
 * value throws ClassCastException.
 */
package app.assistant.ui;

import android.webkit.ValueCallback;

import com.bytedance.android.standard.tools.logging.Logger;

public final class CookieClearCallback implements ValueCallback {
    public static final CookieClearCallback INSTANCE = new CookieClearCallback();

    @Override
    public final void onReceiveValue(Object obj) {
        Logger.d("MainActivity", "cookie清除" + ((Boolean) obj));
    }
}
