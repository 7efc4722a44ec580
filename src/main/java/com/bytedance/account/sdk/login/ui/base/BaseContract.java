/*
 * Minimal view and presenter contracts. A presenter attaches to a view and receives lifecycle and
 * activity-result callbacks.
 */
package com.bytedance.account.sdk.login.ui.base;

import android.content.Intent;
import android.os.Bundle;

public interface BaseContract {

    interface View {
    }

    interface Presenter<V extends View> {
        void attachView(V view);
        void detachView();
        void onCreate(Bundle savedInstanceState);
        void onResume();
        void onPause();
        void onDestroy();
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
