/*
 * Records a topic tab entry event, then opens the gather-topic page through the URI service.
 * TestModeManager decides between the test and production page URL, and the current tracking
 * context is appended as query parameters.
 */
package app.forum.callback;

import android.content.Context;
import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistat.tracker.TrackData;

import app.core2.TestModeManager;

import java.util.Locale;

public final class GatherTopicClickListener implements View.OnClickListener {

    public final ForumContentListAdapter adapter;

    public GatherTopicClickListener(ForumContentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        TrackData data = new TrackData();
        data.setCategoryName(adapter.category);
        data.setTabName(adapter.trackPage);
        adapter.trackEvent("topic_tab_enter", data.toBundle());
        // The query starts with & because the page URL already carries parameters. Null values
        // print as "null": category news, tab home and no subcategory give
        // &category_name=news&tab_name=home&subcategory_name=null.
        String query = String.format(Locale.getDefault(), "&category_name=%s&tab_name=%s&subcategory_name=%s",
                adapter.category, adapter.trackPage, adapter.subCategory);
        Context context = adapter.mContext;
        // The two page URLs differ only in the encoded template location; the display parameters
        // after it are the same.
        String pageUrl = TestModeManager.isTestEnv()
                ? "pico8641://lynxview_page?surl=https%3A%2F%2Fcdn-test.example%2Fobj%2Fgecko-internal%2Fapp%2Fbbs%2Flynx%2Fbbs%2Fpages%2Fgather-topic%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1"
                : "pico8641://lynxview_page?surl=https%3A%2F%2Fcdn.example%2Fobj%2Fsource%2Fapp%2Fbbs%2Flynx%2Fbbs%2Fpages%2Fgather-topic%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1";
        ServiceManager.getService(IUriService.class).handleSchema(context, pageUrl + query);
    }
}
