/*
 * Shows a help page in a WebView. The URL comes from the fragment's open_url argument, and a back
 * icon closes the host activity. The URL is read in onCreate and loaded once the view exists in
 * onViewCreated.
 */
package com.quasavex.assistantphone.usercenter.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quasavex.assistantphone.R;

public class ShowLoginHelpFragment extends Fragment {
    /**
     * Stays "" when no arguments were supplied. When arguments exist, it takes whatever the
     * open_url key holds.
     */
    public String openUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            openUrl = getArguments().getString("open_url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_show_help, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WebView webView = view.findViewById(R.id.login_show_help_webview);
        WebSettings webSettings = webView.getSettings();
        // Page text is scaled to 150 percent, and JavaScript is enabled for the loaded page.
        webSettings.setTextZoom(150);
        webSettings.setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(openUrl);

        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = ShowLoginHelpFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }
}
