package com.quasavex.mrc.business.ui.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quasavex.assistantphone.R
import com.quasavex.mrc.base.ui.fragment.BaseDbFragment
import com.quasavex.mrc.databinding.FragmentFaqBinding

/**
 * Shows an FAQ page in a WebView that stays invisible until the page finishes loading.
 */
class FaqFragment : BaseDbFragment<FragmentFaqBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        val webView = mBinding.webView
        // INVISIBLE keeps the layout space while hiding a partly rendered page.
        webView.visibility = View.INVISIBLE
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                webView.visibility = View.VISIBLE
            }
        }

        // The client is set before loading so onPageFinished reveals the view.
        webView.loadUrl("https://cdn.example/docs/faq.html")
    }

    override fun layoutId(): Int {
        return R.layout.fragment_faq
    }

}
