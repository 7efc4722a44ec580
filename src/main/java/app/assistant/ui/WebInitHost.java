/*
 * Gives WebInitTask access to an exclusive activity detail screen, whose webView it reads through
 * the stored activity field.
 */
package app.assistant.ui;

import com.quasavex.assistant.hybrid.ui.PicoWebView;
import com.quasavex.assistantphone.ui.ExclusiveActivityDetail;

public class WebInitHost implements PicoWebView.ExclusiveActivityHost {
    public final ExclusiveActivityDetail activity;

    public WebInitHost(ExclusiveActivityDetail exclusiveActivityDetail) {
        this.activity = exclusiveActivityDetail;
    }
}
