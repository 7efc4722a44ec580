/*
 * Display contract, extending LoadingView, for a screen that shows a single EventHomePageData item
 * plus the same message, alert, tip, dialog and notice calls.
 */
package app.event.home2;

import com.quasavex.assistantphone.bean.EventHomePageData;

import app.ui.loading2.LoadingView;

public interface EventHomeView extends LoadingView {
        void showEvent(EventHomePageData event);  // 首页

        void showMessage(String message);

        void showAlert(String title, String message);

        void showTip(String tip);

        void showDialog(String title, String message);

        void showNotice(String notice);

}
