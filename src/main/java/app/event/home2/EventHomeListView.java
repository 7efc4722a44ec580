/*
 * Display contract, extending LoadingView, for a screen that shows lists of EventHomePageData or
 * an empty state, plus a text message, alert, tip, dialog or notice.
 */
package app.event.home2;

import com.quasavex.assistantphone.bean.EventHomePageData;

import app.ui.loading2.LoadingView;

import java.util.List;

public interface EventHomeListView extends LoadingView {
        void showEvents(List<EventHomePageData> eventBo);

        void showEventList(List<EventHomePageData> eventListBo);

        void showEmpty();

        void showMessage(String message);

        void showAlert(String title, String message);

        void showTip(String tip);

        void showDialog(String title, String message);

        void showNotice(String notice);

}
