/*
 * Lists optional callbacks a web view host can receive for sharing, dialogs, status messages,
 * event reports, reset, and title, fullscreen or loading changes. Every method has an empty
 * default body, so an implementer overrides only the ones it needs and the rest are ignored.
 */
package app.bridge.module;

import app.share.ShareManager;

import org.json.JSONObject;

public interface WebViewCallbacks {

    default void onShowShare(
            String platform,
            String image,
            String title,
            String description,
            ShareManager.ShareCallback callback) {}

    default void onShowShareWithData(
            String channel,
            String image,
            String title,
            String description,
            String url,
            JSONObject data,
            ShareManager.ShareCallback callback) {}

    default void onShowDialog(
            String type,
            String img,
            String url,
            JSONObject data,
            ShareManager.ShareCallback callback) {}

    default void onSetStatus(String status, int duration) {}

    default void onReportEvent(String event, int level, String message, String uri) {}

    default void onReset() {}

    default void onTitleChanged(String title) {}

    default void onFullscreenChanged(boolean enable) {}

    default void onLoadingChanged(boolean enable) {}


}
