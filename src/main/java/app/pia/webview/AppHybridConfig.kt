/*
 * Configures the app's hybrid WebViews. It fills the base info config with region, app id,
 * version, device id and debug flag, and applies WebView settings after the base class's. It also
 * decides where each navigated URL goes: payment schemes and other unknown schemes to the system,
 * web URLs to the WebView or the app, and the app's own pico scheme to the URI service. Manual web
 * loading depends on the shared common settings held in the companion.
 */
package app.pia.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebSettings
import android.webkit.WebView
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.lynx.hybrid.base.BaseInfoConfig
import com.bytedance.mpaas.activity.ActivityStack
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.quasavex.apilayer.router.IUriService
import com.quasavex.assistant.settings.CommonSettings
import app.bridge.settings.Settings2

class AppHybridConfig(
    region: String,
    appId: String,
    appVersion: String,
    did: String,
    debug: Boolean
) : BaseInfoConfig(region, appId, appVersion, did, debug) {
    /**
     * Only logs; the common params are appended by the base class.
     */
    override fun applyAppendCommonParamsUrl(url: String): String {
        Logger.d("PicoHybridBaseConfig", "applyAppendCommonParamsUrl: $url")
        return super.applyAppendCommonParamsUrl(url)
    }

    /**
     * Base settings are applied first so the overrides below take effect.
     */
    override fun applyGlobalSettings(settings: WebSettings, webView: WebView) {
        super.applyGlobalSettings(settings, webView)
        if (isDebug) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        webView.apply {
            this.settings.apply {
                // Debug builds allow mixed HTTP and HTTPS content, while release builds block it.
                mixedContentMode = if (isDebug) WebSettings.MIXED_CONTENT_ALWAYS_ALLOW else WebSettings.MIXED_CONTENT_NEVER_ALLOW
                // Pages are always fetched from the network, bypassing the HTTP cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
                allowFileAccess = true
                loadsImagesAutomatically = true
                loadWithOverviewMode = true
                useWideViewPort = true
                // The user agent is replaced outright by the value from Settings2.
                userAgentString = Settings2.value
                textZoom = 100
                setSupportMultipleWindows(true)
                setRenderPriority(WebSettings.RenderPriority.HIGH)
            }
        }

    }


    override fun applyCommonShouldOverrideUrl(view: WebView?, url: String?): Boolean {
        Logger.d("PicoHybridBaseConfig", "applyCommonShouldOverrideUrl: $url")
        // The returns inside are non-local, so they leave the whole method rather than just this
        // block.
        return  kotlin.run {
            if(view != null && url != null) {
                val context = view.context
                Logger.i(
                    "PicoHybridBaseConfig",
                    "shouldOverrideUrlLoading: $url"
                )
                try {
                    when {
                        // Payment URLs are always reported as handled, even when no app can open
                        // them and the failure is only logged.
                        url.startsWith("alipays://") || url.startsWith("alipay") -> {
                            try {
                                context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(url)
                                    )
                                )
                            } catch (e: Exception) {
                                Logger.w(
                                    "PicoHybridBaseConfig",
                                    "shouldOverLoading: " + e.message
                                )
                            }
                            return true
                        }
                        // If the host is not the share host and manual loading is turned off, this
                        // branch falls through to return false, and the WebView loads the URL
                        // itself.
                        url.startsWith("http:") || url.startsWith("https:") -> {
                            val uri = Uri.parse(url)
                            // Opaque URIs get an empty host, which never matches the share host.
                            val host: String? = if (uri.isHierarchical) uri.getHost() else ""
                            if ("share.vendor.example" == host) {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                // Restricting the intent to this app's package keeps share links
                                // inside the app.
                                intent.setPackage(context.packageName)
                                context.startActivity(intent)
                                return true
                            }
                            if (!commonSettings.noManualLoadingUrl()) {
                                view.loadUrl(url)
                                return true
                            }
                        }
                        url.startsWith("pico${this.appId}://") -> {
                            // The top activity is preferred as the context for the schema handler,
                            // falling back to the WebView's context.
                            var callContext: Context? = ActivityStack.getTopActivity()
                            if (callContext == null) {
                                callContext = context
                            }
                            val uriService: IUriService = ServiceManager.getService(
                                IUriService::class.java) as IUriService
                            // An unhandled schema is passed to the system as a view intent, and
                            // the page history is then cleared.
                            if (!uriService.handleSchema(callContext, url)) {
                                context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(url)
                                    )
                                )

                                view.clearHistory()
                            }
                            return true
                        }
                        else -> {
                            // Any other scheme is handed to the system and reported as handled.
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(url)
                                )
                            )
                            return true
                        }
                    }
                } catch (e: Exception) {
                    Logger.w(
                        "PicoHybridBaseConfig",
                        "shouldOverLoading: " + e.message
                    )
                }
                // Reached when launching an activity throws outside the payment branch, or when a
                // web URL is left for the WebView to load.
                return false
            }
            // With a null view or URL, the base class decides.
            super.applyCommonShouldOverrideUrl(view, url)
        }
    }

    companion object {
        /**
         * Obtained once, when the class is first initialized, and shared by all instances.
         */
        var commonSettings: CommonSettings = SettingsManager.obtain(CommonSettings::class.java)
    }
}
