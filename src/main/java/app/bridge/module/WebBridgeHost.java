/*
 * Defines what a web page container must offer the bridge: updating its title, icon and
 * appearance, reporting back-navigation availability, dismissing itself, and exposing its WebView.
 */
package app.bridge.module;

import android.webkit.WebView;

import androidx.annotation.Nullable;

public interface WebBridgeHost {

    void updateState(
            String title,
            String icon,
            String floatingEnabled,
            @Nullable Boolean orientationDisabled,
            @Nullable String backgroundColor,
            @Nullable Integer backgroundAlpha);

    void setCanGoBack(Boolean enabled);

    void dismiss();

    WebView getWebView();
}
