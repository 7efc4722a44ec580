/*
 * Handles a tap on one reason in the report dialog. It records a "report" event naming the reason,
 * sends a tip-off for the current article to the forum service and closes the dialog. The dialog
 * fragment's listener supplies the article detail activity and the dialog to dismiss; with no
 * listener the tap does nothing. The server's reply goes to an ArticleReportObserver bound to the
 * activity.
 */
package app.forum.listeners;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.forum.callbacks.ArticleReportObserver;
import app.forum.callbacks.RepostCallback;
import app.media.util.ServiceFactory;
import app.utils.AppUtilsKt;
import com.bytedance.mpaas.app.AppInfo;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistant.forum.ui.fragment.RepostDialogFragment;
import com.quasavex.assistantphone.base.bean.v2.TipOffParamBean;
import com.quasavex.assistat.tracker.TrackData;

public final class ReportClickListener implements View.OnClickListener {
    public final RepostDialogFragment.ReportAdapter adapter;
    public final RepostDialogFragment.ReportItem item;

    public ReportClickListener(RepostDialogFragment.ReportAdapter reportAdapter, RepostDialogFragment.ReportItem reportItem) {
        this.adapter = reportAdapter;
        this.item = reportItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RepostDialogFragment.ReportAdapter reportAdapter = this.adapter;
        RepostDialogFragment.ReportItem reportItem = this.item;
        RepostDialogFragment.ReportListener reportListener = reportAdapter.fragment.listener;
        if (reportListener != null) {
            // The cast requires the listener to be a RepostCallback; any other ReportListener
            // would throw ClassCastException.
            final RepostCallback repostCallback = (RepostCallback) reportListener;
            final ArticleDetailActivity articleDetailActivity = repostCallback.activity;
            final DialogFragment dialogFragment = repostCallback.dialog;
            // Loading is shown before the asynchronous request, and the observer bound to the
            // activity receives the outcome.
            articleDetailActivity.showLoading();
            TrackData trackData = articleDetailActivity.getTrackData();
            trackData.setGroupId(articleDetailActivity.articleInfo2.itemId);
            trackData.setGroupTypePost();
            int i = reportItem.reportType;
            // Maps the report type to a reason name: 2 ad, 3 pornographic, 4 plagiarize, 5
            // not_real, 6 illegal, and any other value low_quality. For example, type 4 gives
            // "plagiarize" and type 1 gives "low_quality".
            String str = i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? "low_quality" : "illegal" : "not_real" : "plagiarize" : "pornographic" : "ad";
            trackData.extras.putString("report_reason", str);
            articleDetailActivity.trackEvent("report", trackData.toBundle());
            ArticleInfo articleInfo = articleDetailActivity.articleInfo2;
            String str2 = articleInfo.itemId;
            int i2 = articleInfo.itemType;
            // The raw report type is sent as the tip-off type, without the name mapping used for
            // tracking.
            int i3 = reportItem.reportType;
            TipOffParamBean tipOffParamBean = new TipOffParamBean();
            TipOffParamBean.TipoffBean tipoffBean = new TipOffParamBean.TipoffBean();
            tipoffBean.setItemId(str2);
            tipoffBean.setItemType(i2);
            tipoffBean.setTipoffType(i3);
            tipOffParamBean.setTipoff(tipoffBean);
            // The request carries the app id from AppInfo together with the article's id and type.
            AppUtilsKt.subscribeAsync(ServiceFactory.getBbsService().tipOffCreate(AppInfo.getInstatnce().getAid(), tipOffParamBean), new ArticleReportObserver(articleDetailActivity));
            // The dialog closes right after the request starts, without waiting for the reply.
            // Allowing state loss lets it close even after the activity's state has been saved.
            dialogFragment.dismissAllowingStateLoss();
        }
    }
}
