/*
 * Opens the topic page for a post in the user's own post list. The click first builds and sends a
 * topic_detail_enter event describing the post, its topic, list position, recommendation flag and
 * like count. It then opens a topic URL whose host depends on whether the app runs in a test
 * environment.
 */
package app.forum.listeners;

import android.content.Context;
import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder;
import com.quasavex.assistant.forum.ui.fragment.MyPostAdapter;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;
import com.quasavex.assistat.tracker.TrackData;

import java.util.Arrays;
import java.util.Locale;

import app.alog.report.CommonUtils2;
import app.core2.TestModeManager;

/** 我的帖子中的话题点击监听器，上报埋点并打开话题页。 */
public final class MyPostItemClickListener implements View.OnClickListener {
  private final MyPostAdapter adapter;
  private final MyPostResult.DataBean data;
  private final ViewBindingViewHolder holder;

  public MyPostItemClickListener(
      MyPostAdapter adapter, MyPostResult.DataBean data, ViewBindingViewHolder holder) {
    this.adapter = adapter;
    this.data = data;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    TrackData trackData = new TrackData();
    trackData.extras.putString("tab_name", "mine");
    trackData.extras.putString("category_name", "mypost");
    // Adapter positions start at 0, so the reported order is 1-based: position 2 reports 3, and a
    // holder with no position (-1) reports 0.
    trackData.setCellOrder(holder.getAdapterPosition() + 1);
    trackData.setGroupRank(1);
    trackData.setPositionList();
    trackData.setGroupTypePost();
    // Missing content leaves both the group id and the title null.
    trackData.setGroupId(data.getContent() == null ? null : data.getContent().getItemId());
    trackData.setGroupTitle(data.getContent() == null ? null : data.getContent().getName());
    trackData.setGroupTopic(data.getTopicNameStr());
    trackData.setTopicId(data.getTopicIdStr());
    // Counts as recommended only when pool status exists and its flag is exactly TRUE; a null flag
    // counts as false.
    trackData.setRec(
        data.getPoolStatus() != null &&
            Boolean.TRUE.equals(data.getPoolStatus().getIsRecommend()));
    // A missing interact status or like count gives 0; a present Long count is narrowed to int by
    // the cast.
    trackData.setCurrentLikes(
        (int) (data.getInteractStatus() != null && data.getInteractStatus().getLikeCount() != null
            ? data.getInteractStatus().getLikeCount()
            : 0L));
    CommonUtils2.trackEvent(trackData, "topic_detail_enter");

    // 格式化结果未被使用
    String queryFormat = "&category_name=%s&tab_name=%s&subcategory_name=%s";
    Object[] formatArgs = new Object[] {"mine", "mypost", ""};
    String.format(Locale.getDefault(), queryFormat, Arrays.copyOf(formatArgs, formatArgs.length));

    Context context = adapter.mContext;
    String topicId = data.getTopicIdStr();
    // Only the host switches with the test-mode flag; the path and topic id are the same for both.
    String url =
        (TestModeManager.INSTANCE.isTestEnv() ? "https://bbs-test.example" : "https://bbs.example")
            + "/hybrid-new/topic/"
            + topicId;
    IUriService uriService = ServiceManager.getService(IUriService.class);
    // Without a URI service the event has still been reported, but no page opens.
    if (uriService != null) {
      uriService.handleSchema(context, url);
    }
  }
}
