/*
 * Starts a GitHub OAuth authorization in WebAuthActivity and turns the activity's result into
 * AuthorizeCallback calls. auth builds the authorize URL, launches the web activity with request
 * code 101 and returns a GithubAuthHandler. The caller must forward its own onActivityResult to
 * that handler, which reacts only to the same request code.
 */
package com.bytedance.account.sdk.login.util.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.entity.WebAuthConfigEntity;
import com.bytedance.account.sdk.login.ui.webauth.WebAuthActivity;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.quasavex.assistantphone.R;

import app.util.text.TextHelper;

import java.lang.ref.WeakReference;

public class GithubAuth {

    public static GithubAuthHandler auth(Activity activity, String scope,
                                         String clientId, String state, String redirectUrl,
                                         AuthorizeCallback authorizeCallback) {

        // The URL carries client_id and, when it is non-empty, state; scope and redirectUrl reach
        // the web activity through the WebAuthConfigEntity instead.
        String url = TextHelper.concatTwoStrings(
                "https://github.com/login/oauth/authorize?client_id=",
                clientId
        );

        if (!TextUtils.isEmpty(state)) {
            url = TextHelper.concatThreeStrings(url, "&state=", state);
        }

        // Request code 101 must match the check in GithubAuthHandler.onActivityResult; changing
        // one without the other means no result is ever handled.
        WebAuthActivity.startForResult(activity, 101, new WebAuthConfigEntity(
                scope,
                activity.getString(R.string.account_x_github_login),
                url,
                redirectUrl,
                state
        ));

        return new GithubAuthHandler(activity, authorizeCallback);
    }

    public static class GithubAuthHandler {

        /**
         * Held weakly so a pending handler doesn't keep the activity alive; if the activity has
         * been collected, the cancel message below is left unset.
         */
        private final WeakReference<Activity> activityRef;
        private final AuthorizeCallback callback;

        public GithubAuthHandler(Activity activity, AuthorizeCallback callback) {
            this.activityRef = new WeakReference<>(activity);
            this.callback = callback;
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != 101) {
                return;
            }

            // Cancelled results, null data and a null callback all return without calling the
            // callback.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            if (data == null || callback == null) {
                return;
            }

            String errorCode = data.getStringExtra("error");
            String errorMsg = data.getStringExtra("error_description");
            String code = data.getStringExtra("code");

            if (!TextUtils.isEmpty(errorCode)) {
                // The response object only carries the error code and message into the
                // AuthorizeErrorResponse.
                BaseApiResponse response = new UserApiResponse(false, 0);
                if (TextUtils.equals(errorCode, "x_user_cancel")) {
                    response.error = -1001;
                    if (activityRef.get() != null) {
                        response.mDetailErrorMsg = activityRef.get().getString(R.string.account_x_user_cancel);
                    }
                } else {
                    // Any other error becomes -1004, with the raw error and its description
                    // joined, e.g. error "e" with description "d" gives "e : d".
                    response.error = -1004;
                    response.mDetailErrorMsg = TextHelper.concatThreeStrings(
                            errorCode, " : ", errorMsg
                    );
                }

                callback.onError(new AuthorizeErrorResponse(response.error, response.mDetailErrorMsg));

            } else {
                // With no error extra, success is reported even if the code extra is missing; the
                // bundle then holds a null code.
                Bundle bundle = new Bundle();
                bundle.putString("code", code);

                callback.onSuccess(bundle);
            }
        }
    }
}
