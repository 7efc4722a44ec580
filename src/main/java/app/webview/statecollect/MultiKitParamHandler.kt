/*
 * Sets up web kit initialisation so a hosted page reports its load state, title, popups and file
 * requests to the owning activity. invoke only acts on WebKitInitParams, where it installs a page
 * client, a chrome client and a main-URL header interceptor. The page client moves the view model
 * through Loading and then Success or Failed, using the activity's backPressedFlag, which is set
 * on main-frame host lookup errors. The chrome client keeps one popup web view that sends its URLs
 * to the URI service, pushes readable titles into the top bar state, and opens a file chooser
 * dialog.
 */
package app.webview.statecollect

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.text.TextUtils
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.viewModelScope
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.hybrid.spark.api.AbsKitInitParamHandler
import com.bytedance.lynx.hybrid.IKitInitParam
import com.bytedance.lynx.hybrid.webkit.MainUrlInterceptor
import com.bytedance.lynx.hybrid.webkit.UrlAndHeaders
import com.bytedance.lynx.hybrid.webkit.WebKitInitParams
import com.bytedance.lynx.hybrid.webkit.extension.basic.CustomWebChromeClient
import com.bytedance.lynx.hybrid.webkit.extension.basic.CustomWebViewClient
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.quasavex.api.IRunModeService
import com.bytedance.quasavex.apilayer.router.IUriService
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebViewModel
import com.quasavex.assistant.hybrid.core.webview.page.WebFileChooser
import com.quasavex.assistant.settings.CommonSettings
import app.core2.TestModeManager
import kotlinx.coroutines.launch
import java.util.regex.Pattern

/**
 * kit init param handler, for WebKitInitParams webView
 */
class MultiKitParamHandler constructor(val activity: AbstractWebActivity) : AbsKitInitParamHandler() {

    override fun invoke(kitInitParam: IKitInitParam) {
        // Other kit param types pass through untouched.
        if (kitInitParam is WebKitInitParams) {
            //set custom WebviewClient
            kitInitParam.customWebViewClient = PageWebViewClient(activity)

            //set custom WebChromeClient
            kitInitParam.customWebChromeClient = PageWebChromeClient(activity)

            // add the run mode env headers to the main url request
            kitInitParam.mainUrlInterceptor = UrlHeaderInterceptor()
        }
    }

    /**
     * Turns navigation callbacks into view-model page states and back-history clearing for the
     * owning activity.
     */
    class PageWebViewClient(private val activity: AbstractWebActivity) : CustomWebViewClient() {

        /**
         * Clears back history when the visited URL's host and path both equal those of an entry in
         * the settings list; query and fragment play no part in the match.
         */
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            // Any exception here is swallowed, leaving history as the super call left it.
            try {
                val cleanHistoryUrlList =
                    SettingsManager.obtain(CommonSettings::class.java).sparkCleanHistoryUrlList()
                val uri = Uri.parse(url)
                // A null list means nothing is cleared, and several matching entries simply clear
                // history again.
                cleanHistoryUrlList?.forEach {
                    if (uri.host == it.host && uri.path == it.path) {
                        view?.clearHistory()
                    }
                }
            } catch (e: Exception) {
                //do nothing
            }
        }

        /**
         * When launch params ask to intercept redirects, history is cleared before each loading
         * decision so earlier pages drop out of back history; the decision itself stays with the
         * superclass.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (activity.createLaunchParams().interceptRedirect == true) {
                view?.clearHistory()
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Logger.d("AbstractWebActivity", "onPageFinished: ")
            // The flag decides the outcome of a finished load, e.g. offline DNS failure:
            // onPageStarted gives Loading, onReceivedError sets the flag, and onPageFinished then
            // reports Failed instead of Success.
            if (activity.backPressedFlag) {
                activity.webViewModel.setPageStatus(AbstractWebViewModel.PageState.Failed)
            } else {
                activity.webViewModel.setPageStatus(AbstractWebViewModel.PageState.Success)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            activity.webViewModel.setPageStatus(AbstractWebViewModel.PageState.Loading)
            // Resets the flag for each new load so a previous failure doesn't mark this page
            // Failed.
            activity.backPressedFlag = false
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            Logger.w(
                "AbstractWebActivity", StringBuilder("onReceivedError.url:")
                        .append(request?.url.toString()).append(", code :")
                        .append(error?.errorCode).append(",msg:").append(error?.description).toString()
            )
            // Only main-frame host lookup failures mark the page failed; subresource errors and
            // other codes are just logged.
            if (request?.isForMainFrame == true && error?.errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                activity.backPressedFlag = true
            }
        }
    }

    /**
     * Handles popup windows, page titles and file uploads for the owning activity's page.
     */
    class PageWebChromeClient(private val activity: AbstractWebActivity) : CustomWebChromeClient() {
        private var newWindowWebView: WebView? = null

        /**
         * Keeps at most one popup web view: the previous one is destroyed before a new one is
         * created and returned through the transport message, which must be sent for the popup to
         * load.
         */
        override fun onCreateWindow(
            view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message
        ): Boolean {
            // Without a source view there is no context to build a popup from, so the window is
            // refused.
            view ?: return false
            newWindowWebView?.destroy()
            val newWebView = WebView(view.context)
            newWindowWebView = newWebView
            newWebView.webViewClient = NewWindowWebViewClient()
            (resultMsg.obj as WebView.WebViewTransport).webView = newWebView
            resultMsg.sendToTarget()
            return true
        }

        /**
         * Every URL the popup tries to load is handed to the URI service and is never loaded
         * inside the popup.
         */
        class NewWindowWebViewClient : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                ServiceManager.getService(IUriService::class.java).handleSchema(view.context, url)
                return true
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // URL-like titles matching either pattern, about:blank or http-prefixed titles are
            // skipped, so the top bar keeps its previous title.
            if (!TextUtils.isEmpty(title)) {
                val regex =
                    "^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z0-9]{2,6}(:[0-9]+)*(/)"
                val pattern = Pattern.compile(regex)
                val urlMatcher = pattern.matcher(title)
                val pattern1 = Pattern.compile("^([\\w.]*[\\?]{1})([\\w]*=[\\w]*&{0,1})*")
                val matcher = pattern1.matcher(title)
                if (!urlMatcher.find() && !matcher.find()
                    && title?.contains("about:blank") != true && title?.startsWith("http") != true
                ) {
                    val webViewModel = activity.webViewModel
                    val pageTitle = title ?: ""
                    val isHideNavBar = view?.url?.let {
                        val parse = Uri.parse(it)
                        if (parse.isHierarchical){
                            parse.getQueryParameter("hide_nav_bar") == "1"
                        } else {
                            false
                        }

                    } ?: false
                    // Copies the current top-bar state so its other fields survive, launched in
                    // the view model's scope.
                    webViewModel.viewModelScope.launch {
                        val topbar =
                            webViewModel.uiStateFlow.value.topBarAppearance.copy(
                                isVisible = !isHideNavBar,
                                pageTitle = pageTitle
                            )
                        webViewModel.uiStateFlow.value =
                            webViewModel.uiStateFlow.value.copy(
                                topBarAppearance = topbar
                            )
                    }
                }
            }
        }

        /**
         * Always claims the request by returning true, so the callback handed to the dialog is
         * what the page waits on.
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams?
        ): Boolean {
            val fileChooser = WebFileChooser()
            fileChooser.fileChooserParams = fileChooserParams
            fileChooser.filePathCallback = filePathCallback
            fileChooser.show(activity.supportFragmentManager, "WebFileChooser")
            return true
        }
    }

    /**
     * adds the run mode env headers to the main url request
     */
    class UrlHeaderInterceptor : MainUrlInterceptor {
        /**
         * Builds a new map with run-mode headers first and the request's own headers after, so an
         * existing header of the same name wins; BOE is checked before PPE, and outside both only
         * the original headers remain.
         */
        override fun intercept(before: UrlAndHeaders): UrlAndHeaders {
            val headerList = mutableMapOf<String, String>()
            val headers = hashMapOf<String, String>()

            val runModeService = ServiceManager.getService(IRunModeService::class.java)

            val env = TestModeManager.getRunModeEnv()
            if (runModeService.isBOE()) {
                headers["x-tt-env"] = env
                headers["x-use-boe"] = "1"
            } else if (runModeService.isPPE()) {
                headers["x-tt-env"] = env
                headers["x-use-ppe"] = "1"
            }
            headerList.putAll(headers)
            before.headers?.let { headerList.putAll(it) }
            // The URL passes through unchanged.
            return UrlAndHeaders(url = before.url, headers = headerList)
        }

    }
}
