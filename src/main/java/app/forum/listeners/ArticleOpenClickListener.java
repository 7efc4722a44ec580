/*
 * Opens one of the user's own posts from its list item. On click it reads the item's content id,
 * and only if that id is non-empty it fills an ArticleInfo with post type 2, a post URL built from
 * the id and the user-page flag. It then routes to the article page using the item container's
 * context.
 */
package app.forum.listeners;

import android.text.TextUtils;
import android.view.View;

import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistant.forum.databinding.ForumRecommendListItemLayoutBinding;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;
import com.quasavex.assistat.tracker.TrackData;

import app.forum.admin.ArticleRouter;
import app.url.BbsUrls;

/** 文章打开点击监听器，构造文章信息后路由到文章页。 */
public final class ArticleOpenClickListener implements View.OnClickListener {
  private final MyPostResult.DataBean item;
  private final ForumRecommendListItemLayoutBinding viewBinding;

  public ArticleOpenClickListener(
      MyPostResult.DataBean item, ForumRecommendListItemLayoutBinding viewBinding) {
    this.item = item;
    this.viewBinding = viewBinding;
  }

  @Override
  public void onClick(View v) {
    // Null content gives a null id, which the isEmpty check treats like an empty one, so the click
    // does nothing.
    String itemId = item.getContent() == null ? null : item.getContent().getItemId();

    if (!TextUtils.isEmpty(itemId)) {
      ArticleInfo info = new ArticleInfo();
      info.itemId = itemId;
      info.itemType = 2;
      info.url = BbsUrls.buildPostUrl(itemId);
      info.fromUserPage = true;

      // 事件追踪数据
      TrackData trackData = new TrackData();
      trackData.extras.putString("tab_name", "others");
      trackData.extras.putString("category_name", "others");
      trackData.setSubcategoryName("others");
      trackData.setGroupTypePost();
      trackData.setGroupId(itemId);

      ArticleRouter.openArticleSchema(viewBinding.itemContainer.getContext(), info);
    }
  }
}
