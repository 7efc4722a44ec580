/*
 * Handles the result of a post action chosen on an article detail page, then schedules a result
 * toast. On success, the action type's enum position picks the follow-up. Ordinal 6 broadcasts a
 * deletion event and closes the page, 11 only broadcasts the deletion, and 10 opens the report
 * page for the item. Any other admin action reloads the web view and the content. Whatever the
 * outcome, an ActionRunnable shows the toast one second later, unless the activity is already
 * destroyed or finishing.
 */
package app.forum.callbacks;

import android.content.Context;
import org.greenrobot.eventbus.EventBus;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistantphone.bean.forum.BeanAction;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;

import app.event.model.ArticleDeleteBean;
import app.forum.action.ActionListener;
import app.url.BbsUrls;
import app.url.config.UrlConfigUtil;

public final class ReportActionCallback implements ActionListener {
    public final ArticleDetailActivity activity;
    public final BeanAction action;
    public final BeanContentItem item;

    public final void onActionResult(boolean success) {
        ArticleDetailActivity activity = this.activity;
        BeanAction action = this.action;
        BeanContentItem item = this.item;
        // Once the activity is going away nothing runs, not even the delayed toast.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            Context applicationContext = activity.getApplicationContext();
            BeanAction.Action type = action.getType();
            if (success) {
                // action types are told apart by their enum position
                int ordinal = type.ordinal();
                // These checks depend on the declaration order of BeanAction.Action; reordering
                // its constants changes which branch runs.
                if (ordinal != 6) {
                    if (ordinal != 10) {
                        if (ordinal != 11) {
                            // Non-admin actions with other ordinals get no page refresh.
                            if (action.isAdmin()) {
                                activity.picoWebView.reloadPage();
                                activity.loadContent(item.getContent().getItemId());
                            }
                        } else {
                            EventBus.getDefault().post(new ArticleDeleteBean(item.getContent().getItemId()));
                        }
                    } else {
                        IUriService service = ServiceManager.getService(IUriService.class);
                        String itemId = item.getContent().getItemId();
                        BbsUrls bbsUrls = BbsUrls.INSTANCE;
                        // The configured report URL is used unless it equals a fixed update URL,
                        // in which case a built-in report template is used instead; {item_id} is
                        // then replaced with the item id, ignoring case.
                        String reportUrl = UrlConfigUtil.getAppUrl("forum_article_report");
                        service.handleSchema(activity,
                                kotlin.text.StringsKt.replace(kotlin.jvm.internal.Intrinsics.areEqual(reportUrl, "https://h5.example/update")
                                ? "https://forum.example/hybrid/report?app_key=1&item_id={item_id}&item_type=2&show_loading=1"
                                : reportUrl, "{item_id}", itemId, true));
                    }
                } else {
                    EventBus.getDefault().post(new ArticleDeleteBean(item.getContent().getItemId()));
                    // Finishing after posting the event closes the detail page of the deleted
                    // item.
                    activity.finish();
                }
            }

            // The runnable receives the application context, so it does not hold the activity
            // during the one-second delay.
            Context appContext = applicationContext.getApplicationContext();
            // The success flag becomes ActionRunnable's third argument, so the toast reflects the
            // outcome, including failures.
            ArticleDetailActivity.mainHandler.postDelayed(new ActionRunnable(appContext, type, success), 1000L);
        }

    }

    public ReportActionCallback(ArticleDetailActivity activity, BeanAction action, BeanContentItem item) {
        this.activity = activity;
        this.action = action;
        this.item = item;
    }
}
