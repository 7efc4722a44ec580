/*
 * Launch screen that does its work once the privacy policy is accepted: it parses an incoming deep
 * link or the "from" extra, then decides how to reach the main screen. Details links in the Intent
 * data are rebuilt into a web details URL. When a post or details id is found, a Bundle is kept in
 * pendingBundle; otherwise article info is fetched with DetailLoadCallback. A from value of 1
 * sends the "info" extra to DeepLinkLoadCallback instead. On the first root launch MainActivity
 * starts at once; other root launches, and non-root ones with a deep link, post a
 * SplashNavigationTask after two seconds, and a non-root launch without one just finishes.
 */
package com.quasavex.assistantphone.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.quasavex.apm.LaunchPerformance;
import com.quasavex.assistantphone.R;

import app.url.AllowedUrlParser;
import app.forum.action.ForumRequestUtil;
import app.core2.TestModeManager;
import app.dialog.PrivacyPolicyManager;
import app.assistant.ui.DetailLoadCallback;
import app.assistant.ui.DeepLinkLoadCallback;
import app.assistant.ui.SplashNavigationTask;
import com.blankj.utilcode.util.SPUtils;

public class SplashActivity extends AppCompatActivity {
    public static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Built from a numeric deep-link id; it is filled only on the Intent-data path and only when a
     * post or details id could be extracted.
     */
    public Bundle pendingBundle;
    /**
     * Set as soon as a details link is recognized, even if later parsing fails; it decides whether
     * a non-root instance navigates or just finishes.
     */
    public boolean deepLinkHandled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.SplashActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        
        // Get window objects and set window properties
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_splash);
        
        // Check whether to agree to the Privacy Policy
        PrivacyPolicyManager privacyMgr = PrivacyPolicyManager.INSTANCE; 

        // Without consent no link is parsed and no navigation is scheduled here; the dialog takes
        // over.
        if (!PrivacyPolicyManager.INSTANCE.isAgreed()) {
            LaunchPerformance.end(SplashActivity.this);

            privacyMgr.showPrivacyDialog(this);
        } else { 
            Intent intent = getIntent();
            if (intent != null) {
                Logger.i("browserIntentContent=", intent.toString());
                
                int from = 0;
                // A missing or zero "from" extra means the link comes from the Intent data, 1
                // means it comes from the "info" extra, and any other value skips parsing.
                if ((from = intent.getIntExtra("from", 0)) == 0) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        // The scheme-specific part keeps the leading "//" and the query, for
                        // example "//forum/details?id=123" for a details link.
                        String uriString = uri.getSchemeSpecificPart();
                        if (!TextUtils.isEmpty(uriString) && uriString.contains("details")) {
                            deepLinkHandled = true;
                            
                            int index = uriString.lastIndexOf("id=");
                            // An index of at least 3 keeps substring(2, index - 1) valid. With
                            // "//forum/details?id=123", index is 16, so type becomes
                            // "forum/details", info becomes "123" and queryID becomes "id=123".
                            if (index >= 3) {
                                // Path between the leading "//" and the separator before "id="
                                String type = uriString.substring(2, index - 1);
                                String info = uriString.substring(index + 3);
                                String queryID = uriString.substring(index);
                                // One host prefix is used outside the release and staging
                                // environments and the other inside them; in the example, check
                                // becomes that prefix plus "forum/details?id=123".
                                String host = !TestModeManager.isReleaseEnv() && !TestModeManager.isStagingEnv()
                                        ? "https://bbs-test.vendor.example/h5/#/"
                                        : "https://bbs-tmp.vendor.example/h5/#/";
                                String check = host + type + "?" + queryID;
                                String postID = AllowedUrlParser.extractPostId(check);
                                String forumID = null;
                                // A post id takes priority; the details id is tried only when no
                                // post id is found.
                                if (TextUtils.isEmpty(postID)) {
                                    forumID = AllowedUrlParser.extractDetailsId(check);
                                } else {
                                    forumID = postID;
                                }
                                if (!TextUtils.isEmpty(forumID)) {
                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("detail_url", check);
                                        // parseInt throws for a non-numeric id, in which case
                                        // pendingBundle stays unset and the failure is only
                                        // logged.
                                        bundle.putInt("tid", Integer.parseInt(info));
                                        bundle.putInt("isFrom", 4);
                                        
                                        pendingBundle = bundle;
                                    } catch (NumberFormatException e) {
                                        Logger.d(TAG, "deep link id is not numeric: " + info);
                                    }
                                } else {
                                    // With no id found in the rebuilt URL, the raw trailing text
                                    // goes to the article lookup, and DetailLoadCallback receives
                                    // both the URL and that text.
                                    ForumRequestUtil.loadArticleInfo(info, new DetailLoadCallback(this, check, info));
                                }
                            }
                        }
                    }
                } else if(from == 1) {
                    deepLinkHandled = true;
                    String info = intent.getStringExtra("info");
                    // Only info strings that contain both the expected domain and "details" are
                    // handled, though deepLinkHandled is already true for any from value of 1.
                    if (!TextUtils.isEmpty(info) && info.contains("vendor.example") && info.contains("details")) {
                        int index = info.lastIndexOf("id=");
                        if (index != -1) {
                            // Everything after the last "id=" is used as the article key, so
                            // "...details?id=42" gives "42".
                            String type = info.substring(index + 3);

                            ForumRequestUtil.loadArticleInfo(type, new DeepLinkLoadCallback(this, info, type));
                        }
                    }
                }
            }
            // A non-root splash sits on top of an existing task: it navigates only for a deep
            // link, and otherwise closes so the existing screens show.
            if (!isTaskRoot()) {
                if (deepLinkHandled) {
                    goToMainAfterDelay();
                } else {
                    finish();
                }
                // Ends the onCreate trace here because this return skips the trace call at the end
                // of the method.
                ActivityAgent.onTrace("com.quasavex.assistantphone.ui.SplashActivity", "onCreate", false);
                return;
            }
            
            // A value of 0 means nothing was stored yet, so the first root launch records the code
            // and opens MainActivity at once without the delay; later launches wait.
            int version = SPUtils.getInstance("sp_cache").getInt("spVersionCode", 0);
            if (version == 0) {
                SPUtils.getInstance("sp_cache").put("spVersionCode", 100901);
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                goToMainAfterDelay();
            }
        }
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.SplashActivity", "onCreate", false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d(TAG, "onNewIntent() called with: intent = [" + intent + "]");
        // A new Intent schedules navigation again, but only after consent; its data is not parsed
        // again.
        if (PrivacyPolicyManager.INSTANCE.isAgreed()) {
            goToMainAfterDelay();
        }
    }

    /**
     * Posts a SplashNavigationTask to the main thread after 2000 ms, and the task receives this
     * activity.
     */
    public final void goToMainAfterDelay() {
        (new Handler(Looper.getMainLooper())).postDelayed((new SplashNavigationTask(this)), 2000L);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.SplashActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.SplashActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.SplashActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.SplashActivity", "onResume", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.SplashActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
