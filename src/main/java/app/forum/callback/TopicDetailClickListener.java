/*
 * Records a topic detail entry for a content item's topic and opens the forum topic page through
 * the URI service. The event uses the adapter's category, tab and subcategory plus the item's
 * topic name, id and recommend flag. The page address uses the topicId given to the constructor.
 */
package app.forum.callback;

import android.content.Context;
import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistat.tracker.TrackData;

import app.core2.TestModeManager;
import app.util.text.TextHelper;

import java.util.Locale;

public final class TopicDetailClickListener implements View.OnClickListener {

    public final ForumContentListAdapter adapter;

    public final BeanContentItem item;

    public final String topicId;

    public TopicDetailClickListener(
            ForumContentListAdapter adapter, BeanContentItem item, String topicId) {
        this.adapter = adapter;
        this.item = item;
        this.topicId = topicId;
    }

    @Override
    public final void onClick(View v) {
        TrackData data = new TrackData();
        data.setCategoryName(adapter.category);
        data.setTabName(adapter.trackPage);
        data.setSubcategoryName(adapter.subCategory);
        data.putDefaultEnterMethod();
        data.setPositionList();
        data.setGroupTopic(item.getTopicName());
        data.setTopicId(item.getTopicId());
        data.setRec(item.isRecommend());
        adapter.trackEvent("topic_detail_enter", data.toBundle());
        String.format(Locale.getDefault(), "&category_name=%s&tab_name=%s&subcategory_name=%s",
                adapter.category, adapter.trackPage, adapter.subCategory);
        Context context = adapter.mContext;
        // The host follows TestModeManager.isTestEnv(), and the topic path and topicId are joined
        // after it, as in HotTopicClickListener.
        String topicUrl = TextHelper.concatThreeStrings(
                TestModeManager.isTestEnv() ? "https://forum-test.example" : "https://forum.example",
                "/hybrid-new/topic/", topicId);
        IUriService service = ServiceManager.getService(IUriService.class);
        // A null service leaves the event recorded but opens nothing.
        if (service != null) {
            service.handleSchema(context, topicUrl);
        }
    }
}
