package app.core.common.hybrid.bridge;

import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.quasavex.assistant.hybrid.ui.PicoWebView;
import com.quasavex.assistantphone.ui.view.PicoWebViewBaseMap;

/**
 * The map page's JS bridge: the page sets its bar (view.setNavBar) or hides it (visible false) through the web
 * view's uiCallback; after release() it answers an error.
 */
public class JsBridgeModule {
    private PicoWebViewBaseMap host;

    public JsBridgeModule(PicoWebViewBaseMap host) {
        this.host = host;
    }

    @BridgeMethod(value = "view.setNavBar", privilege = "protected", sync = "SYNC")
    public BridgeResult setNavBar(@BridgeParam(value = "bkgColor") String bgColor,
                                  @BridgeParam(value = "textColor") String textColor,
                                  @BridgeParam(value = "title") String title,
                                  @BridgeParam(value = "visible", defaultBoolean = true) boolean visible) {
        PicoWebView.UiCallback callback = host == null ? null : host.uiCallback;
        if (callback == null) {
            return BridgeResult.createErrorResult();
        }
        if (visible) {
            callback.setNavBar(bgColor, textColor, title, null, null, null);
        } else {
            callback.onHideNavBar();
        }
        return BridgeResult.createSuccessResult();
    }

    public void release() {
        host = null;
    }
}
