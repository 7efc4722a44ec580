package com.quasavex.assistantphone.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The post editor: an editable HTML page (assets/editor/editor.html) in a web view. Commands run as
 * the page's RE.* script calls once the page is loaded; the page hands its HTML back through a
 * re-callback:// link after each change, which is what getHtml() answers.
 */
public class RichEditor extends WebView {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    private static final String SETUP_HTML = "file:///android_asset/editor/editor.html";
    private static final String CALLBACK_SCHEME = "re-callback://";
    private boolean isReady = false;
    private final List<String> pending = new ArrayList<>();
    private String mContents;
    private OnTextChangeListener mTextChangeListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new EditorWebViewClient());
        loadUrl(SETUP_HTML);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    private void callback(String text) {
        mContents = text.replaceFirst(CALLBACK_SCHEME, "");
        if (mTextChangeListener != null) {
            mTextChangeListener.onTextChange(mContents);
        }
    }

    public void setHtml(String contents) {
        if (contents == null) {
            contents = "";
        }
        mContents = contents;
        exec("RE.setHtml('" + encode(contents) + "');");
    }

    public String getHtml() {
        return mContents;
    }

    public void setEditorFontColor(int color) {
        exec("RE.setBaseTextColor('" + String.format("#%06X", 0xFFFFFF & color) + "');");
    }

    public void setEditorFontSize(int px) {
        exec("RE.setBaseFontSize('" + px + "px');");
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        exec("RE.setPadding('" + left + "px', '" + top + "px', '" + right + "px', '" + bottom + "px');");
    }

    public void setPlaceholder(String placeholder) {
        exec("RE.setPlaceholder('" + encode(placeholder) + "');");
    }

    public void insertImage(String url, String alt, String width) {
        exec("RE.insertImage('" + encode(url) + "', '" + encode(alt) + "', '" + encode(width) + "');");
    }

    public void insertVideo(String url, String width) {
        exec("RE.insertVideo('" + encode(url) + "', '" + encode(width) + "');");
    }

    public void setNewLine() {
        exec("RE.setNewLine();");
    }

    private void exec(String script) {
        if (isReady) {
            evaluateJavascript(script, null);
        } else {
            pending.add(script);
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    protected class EditorWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            isReady = url.equalsIgnoreCase(SETUP_HTML);
            if (isReady) {
                for (String script : pending) {
                    evaluateJavascript(script, null);
                }
                pending.clear();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String decode;
            try {
                decode = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return false;
            }
            if (decode.startsWith(CALLBACK_SCHEME)) {
                callback(decode);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
