/*
 * Records a topic detail entry for a hot topic and opens that topic's forum page through the URI
 * service. The event carries the adapter's category and tab, a fixed hot_topic subcategory, and
 * the topic's name, id and recommend flag. The page address is built from the test or production
 * host, a topic path and the topic id.
 */
package app.forum.callback;

import android.content.Context;
import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.bean.forum.BeanTopicItem;
import com.quasavex.assistat.tracker.TrackData;

import app.core2.TestModeManager;
import app.util.text.TextHelper;

import java.util.Locale;

public final class HotTopicClickListener implements View.OnClickListener {

    public final ForumContentListAdapter adapter;

    public final BeanTopicItem topicItem;

    public HotTopicClickListener(ForumContentListAdapter adapter, BeanTopicItem topicItem) {
        this.adapter = adapter;
        this.topicItem = topicItem;
    }

    @Override
    public final void onClick(View v) {
        TrackData data = new TrackData();
        data.setCategoryName(adapter.category);
        data.setTabName(adapter.trackPage);
        data.setSubcategoryName("hot_topic");
        data.putDefaultEnterMethod();
        data.setPositionList();
        data.setGroupTopic(topicItem.getTopicName());
        data.setTopicId(topicItem.getTopicId());
        data.setRec(topicItem.isRecommend());
        adapter.trackEvent("topic_detail_enter", data.toBundle());
        String.format(Locale.getDefault(), "&category_name=%s&tab_name=%s&subcategory_name=%s",
                adapter.category, adapter.trackPage, "hot_topic");
        Context context = adapter.mContext;
        String topicId = topicItem.getTopicId();
        // The host follows TestModeManager.isTestEnv(), and the same topic id feeds both the
        // tracking event and the address.
        String topicUrl = TextHelper.concatThreeStrings(
                TestModeManager.isTestEnv() ? "https://forum-test.example" : "https://forum.example",
                "/hybrid-new/topic/", topicId);
        IUriService service = ServiceManager.getService(IUriService.class);
        // When the service lookup gives null, the event is still recorded but no page opens.
        if (service != null) {
            service.handleSchema(context, topicUrl);
        }
    }
}
