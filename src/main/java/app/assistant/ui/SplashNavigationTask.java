/*
 * Leaves the splash screen. When a detail bundle is pending, it opens the main screen with the
 * post page above it. Otherwise it opens the main screen alone, passing whether the app was
 * started from the launcher. The splash activity is finished in both cases.
 */
package app.assistant.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.ArraySet;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.ui.MainActivity;
import com.quasavex.assistantphone.ui.SplashActivity;

import java.util.Arrays;
import java.util.Set;

public final class SplashNavigationTask implements Runnable {
    public final SplashActivity activity;

    public SplashNavigationTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        SplashActivity splashActivity = this.activity;
        // A bundle prepared by DetailLoadCallback takes priority, and its extras go straight to
        // MainActivity and to the post page (its detail_url, tid and isFrom) opened over it.
        if (splashActivity.pendingBundle != null) {
            Intent intent = new Intent(splashActivity, MainActivity.class);
            intent.putExtras(splashActivity.pendingBundle);
            Intent post = new Intent(splashActivity, ArticleDetailActivity.class).putExtras(splashActivity.pendingBundle);
            // startActivities stacks both screens at once, so going back from the post returns to
            // the main screen.
            splashActivity.startActivities(new Intent[]{intent, post});
        } else {
            String str = splashActivity.getIntent().getAction();
            Set<String> categories = splashActivity.getIntent().getCategories();
            if (categories == null) {
                // getCategories can return null; an empty set keeps the contains check and the log
                // line from throwing.
                categories = new ArraySet<>();
            }
            String tag = SplashActivity.TAG;
            Logger.d(tag, "jumpInAction = " + str);
            Logger.d(tag, "jumpInCatagory = " + Arrays.toString(categories.toArray()));
            // The launcher flag is true only for action MAIN together with the LAUNCHER category,
            // such as a tap on the home icon. Any other action gives false.
            MainActivity.start(splashActivity, TextUtils.equals(str, "android.intent.action.MAIN") && categories.contains("android.intent.category.LAUNCHER"), false);
        }
        splashActivity.finish();
    }
}
