/*
 * Binds forum feed rows for a RecyclerView. View type 2 renders a card of up to three hot topics,
 * and the other registered type (1) renders a post row with author, source, badges, poster,
 * titles, tags and action counts. convert fills each row and hands this adapter to click listener
 * objects, and this adapter exposes openArticle, toggleLike, updateLikeStyle and trackEvent for
 * row actions. listType picks which date, badges, category and search highlighting a post shows.
 * trackPage, category and subCategory feed the tracking data built on open and like, and
 * lastClickTime throttles like taps across all rows.
 */
package com.quasavex.assistant.forum.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.stats.ITracker;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.design.view.image.Avatar;
import com.bytedance.picovr.design.view.image.Image;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.forum.BaseForumItem;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.BeanTopicItem;
import com.quasavex.assistantphone.bean.forum.BeanTopicItems;
import com.quasavex.assistantphone.bean.forum.Category;
import com.quasavex.assistat.tracker.TrackData;

import app.url.BbsUrls;
import app.forum.admin.ArticleRouter;
import app.forum.callback.ContentCategoryClickListener;
import app.forum.callback.ContentItemClickListener;
import app.forum.callback.ContentLoginClickListener;
import app.forum.callback.ContentReplyClickListener;
import app.forum.callback.GatherTopicClickListener;
import app.forum.callback.HotTopicClickListener;
import app.forum.callback.LikeCallback;
import app.forum.callback.PgcEnterClickListener;
import app.forum.callback.ShareClickListener;
import app.forum.callback.TopicDetailClickListener;
import app.forum.callback.TopicTitleLayoutRunnable;
import app.core2.UserSession;
import common.base.data.remote.util.CapabilityStore;
import app.utils.AppUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Items must extend BaseForumItem, and each item's type must match its class: convert casts type 2
 * items to BeanTopicItems and every other item to BeanContentItem, and a mismatch throws
 * ClassCastException.
 */
public class ForumContentListAdapter<P extends BaseForumItem> extends
    BaseMultiItemQuickAdapter<P, BaseViewHolder> {

  public FragmentActivity activity;
  /**
   * Feed variant set by the host. 0 hides the date and shows only the ess badge. 2 and 3 show all
   * three badges and hide the category. 6 highlights search keywords and recolors the category.
   * Any other value shows the date with the rec and ess badges.
   */
  public int listType = 0;
  /**
   * Epoch milliseconds of the last like tap, accepted or rejected, compared in toggleLike; the
   * initial 0 lets the first tap through.
   */
  public long lastClickTime = 0;
  /**
   * Looked up once when the adapter is created; trackEvent checks it for null before every use.
   */
  public final ITracker tracker = ServiceManager.getService(ITracker.class);
  /**
   * Tab name copied into TrackData; category and subCategory beside it are replaced through
   * setCategoryAndSub.
   */
  public String trackPage = "forum";
  public String category = "";
  public String subCategory = "";

  /**
   * Registers one layout per view type; the type each item reports decides which branch of convert
   * runs.
   */
  public ForumContentListAdapter(@Nullable List<P> data) {
    super(data);
    addItemType(1, R.layout.forum_recommend_list_item_layout);
    addItemType(2, R.layout.forum_topic_list_item_layout);
  }

  @Override
  public void convert(BaseViewHolder holder, P item) {
    // 2: 话题卡片, 其余: 帖子
    if (2 == holder.getItemViewType()) {
      // A null topic list hides all three slots below.
      List<BeanTopicItem> data = ((BeanTopicItems) item).getData();
      List<View> topicViews = new ArrayList<>();
      topicViews.add(holder.getView(R.id.topic_1));
      topicViews.add(holder.getView(R.id.topic_2));
      topicViews.add(holder.getView(R.id.topic_3));
      // Slots past the list size are hidden. For example, two topics fill topic_1 and topic_2 and
      // hide topic_3, and any topics past the third are never shown.
      for (int i = 0; i < topicViews.size(); i++) {
        View topicView = topicViews.get(i);
        BeanTopicItem topic = data != null && i < data.size() ? data.get(i) : null;
        if (topicView == null) {
          continue;
        }
        if (topic == null) {
          topicView.setVisibility(View.GONE);
          continue;
        }
        // Set explicitly because a recycled holder may still have this slot hidden from an
        // earlier, shorter list.
        topicView.setVisibility(View.VISIBLE);
        topicView.setOnClickListener(new HotTopicClickListener(this, topic));

        ImageView poster = topicView.findViewById(R.id.topic_poster);
        AppCompatTextView title = topicView.findViewById(R.id.topic_title);
        AppCompatTextView rec = topicView.findViewById(R.id.topic_rec);
        AppCompatTextView stat = topicView.findViewById(R.id.topic_stat);

        // Uses the application context, so the image request follows the application's lifetime
        // rather than the activity's.
        Glide.with(mContext.getApplicationContext())
            .load(topic.getCoverUrl())
            .fitCenter()
            .into(poster);
        title.setText(
            String.format(Locale.getDefault(), "#%s", topic.getTopicName()));
        rec.setVisibility(topic.isRecommend() ? View.VISIBLE : View.GONE);
        // The view count is shortened by formatCountK before it is placed into the localized
        // label.
        stat.setText(String.format(Locale.getDefault(),
            mContext.getString(R.string.forum_topic_square_bottom_label_read_count),
            AppUtilsKt.formatCountK(topic.getViewCount())));
      }
      // Bound once per card, whatever number of topic slots were shown.
      holder.getView(R.id.topic_header_more)
          .setOnClickListener(new GatherTopicClickListener(this));
    } else {
      // Layout position counts header rows. The like listener receives adapterPos, while the
      // avatar and share listeners receive position, so all three values are logged together with
      // the header count.
      int position = holder.getLayoutPosition();
      int adapterPos = holder.getAdapterPosition();
      int headerCount = getHeaderLayoutCount();
      Logger.i("ContentListAdapter",
          "position: " + position + " adapterPos: " + adapterPos + " headerCount: " + headerCount);

      /* 整体区域 */
      View layout = holder.getView(R.id.item_layout);

      // 作者头像
      Avatar avatar = holder.getView(R.id.avatar);
      ImageView userOrgImageView = holder.getView(R.id.user_org_image);
      // 作者信息
      TextView tvAuthor = holder.getView(R.id.author);
      TextView tvDate = holder.getView(R.id.date);
      TextView tvFrom = holder.getView(R.id.from);
      // 置顶、推荐、精选标签
      View container = holder.getView(R.id.pool_status);
      TextView top = holder.getView(R.id.pool_status_top);
      TextView rec = holder.getView(R.id.pool_status_rec);
      TextView ess = holder.getView(R.id.pool_status_ess);
      // 图片
      View posterContainer = holder.getView(R.id.poster_container);
      Image poster = holder.getView(R.id.poster);
      // 标题
      TextView tvMainTitle = holder.getView(R.id.main_title);
      TextView tvSubTitle = holder.getView(R.id.sub_title);
      // 分类和话题标签
      View containerTag = holder.getView(R.id.container_tag);
      TextView category = holder.getView(R.id.category);
      AppCompatTextView topictag = holder.getView(R.id.topic_tag);
      AppCompatTextView topictag_singleline = holder.getView(R.id.topic_tag_singleline);
      // 操作
      TextView comment = holder.getView(R.id.comment);
      TextView rate = holder.getView(R.id.rate);
      ImageView share = holder.getView(R.id.share);

      // Non-topic rows are bound as posts; any other item class here throws.
      BeanContentItem beanContentItem = (BeanContentItem) item;
      avatar.setImageURI(beanContentItem.getAvatarCover());
      tvAuthor.setText(beanContentItem.getUserName());
      if (tvDate == null) {
        Logger.d("ContentListAdapter", "updateDateByAdapterSrc: null view");
      } else {
        if (listType != 0) {
          tvDate.setVisibility(View.VISIBLE);
          // 创建时间单位为秒
          tvDate.setText(CapabilityStore.getInstance(mContext)
              .formatTime(beanContentItem.getCreateTime() * 1000L));
        } else {
          tvDate.setVisibility(View.GONE);
        }
      }
      // 发帖渠道（来自）
      String fromText;
      // Ids 8641 and 318091 both pick the phone assistant label, 264482 and 420014 both pick the
      // PC label, and any other id, including 0, falls to the "other" label.
      switch (beanContentItem.getSourceAppId()) {
        case 8641:
          fromText = mContext.getString(R.string.forum_feed_item_source_from_phone_assistant);
          break;
        case 264482:
        case 420014:
          fromText = mContext.getString(R.string.forum_feed_item_source_from_pc);
          break;
        case 318091:
          fromText = mContext.getString(R.string.forum_feed_item_source_from_phone_assistant);
          break;
        default:
          fromText = mContext.getString(R.string.forum_feed_item_source_from_other);
          break;
      }
      tvFrom.setText(fromText);

      // The org badge color comes from the user's first org role and is applied through
      // setBackgroundColorIfValid.
      String userOrgHexColor = AppUtilsKt.getFirstRoleMainColor(beanContentItem.getUserOrgRole());
      AppUtilsKt.setBackgroundColorIfValid(userOrgImageView, userOrgHexColor);

      //精选状态
      switch (listType) {
        case 0:
          top.setVisibility(View.GONE);
          rec.setVisibility(View.GONE);
          ess.setVisibility(beanContentItem.isGoodPoolStatus() ? View.VISIBLE : View.GONE);
          break;
        case 2:// 出现置顶、推荐和精选标签
        case 3:
          top.setVisibility(beanContentItem.isTopPoolStatus() ? View.VISIBLE : View.GONE);
          rec.setVisibility(beanContentItem.isRecPoolStatus() ? View.VISIBLE : View.GONE);
          ess.setVisibility(beanContentItem.isGoodPoolStatus() ? View.VISIBLE : View.GONE);
          break;
        default:
          top.setVisibility(View.GONE);
          rec.setVisibility(beanContentItem.isRecPoolStatus() ? View.VISIBLE : View.GONE);
          ess.setVisibility(beanContentItem.isGoodPoolStatus() ? View.VISIBLE : View.GONE);
      }
      // Must run after the switch: the badge row is hidden only when none of the three badges
      // ended up visible.
      container.setVisibility(
          (top.getVisibility() != View.VISIBLE && rec.getVisibility() != View.VISIBLE
              && ess.getVisibility() != View.VISIBLE) ? View.GONE : View.VISIBLE);

      String posterUrl = beanContentItem.getPoster();
      // A null or empty poster URL hides the whole poster area, so recycled rows do not keep an
      // earlier image.
      if (TextUtils.isEmpty(posterUrl)) {
        posterContainer.setVisibility(View.GONE);
      } else {
        posterContainer.setVisibility(View.VISIBLE);
        poster.setImageURI(posterUrl);
      }
      //支持search page的关键字
      String mainTittle = beanContentItem.getMainTitle();
      // In search lists (6), the title passes through toSearchHighlightHtml so matched keywords
      // are styled; other lists show it unchanged.
      tvMainTitle.setText(6 == listType ? AppUtilsKt.toSearchHighlightHtml(mainTittle)
          : new SpannedString(mainTittle));
      if (TextUtils.isEmpty(beanContentItem.getSubTitle())) {
        tvSubTitle.setVisibility(View.GONE);
      } else {
        tvSubTitle.setVisibility(View.VISIBLE);
        //支持search page的关键字
        String subTitle = beanContentItem.getSubTitle();
        tvSubTitle.setText(6 == listType ? AppUtilsKt.toSearchHighlightHtml(subTitle)
            : new SpannedString(subTitle));
      }
      // Only the first category is shown; a null or empty list hides the label.
      List<Category> categories = beanContentItem.getCategories();
      if (categories == null || categories.isEmpty()) {
        category.setVisibility(View.GONE);
      } else {
        category.setText(categories.get(0).getName());
        category.setVisibility(View.VISIBLE);
      }

      // Runs after the visibility above, so lists 2 and 3 hide the category even when the item has
      // one.
      if (6 == listType) {
        category.setTextColor(mContext.getColor(R.color.color_pico_text_2));
      } else if (2 == listType || 3 == listType) {
        category.setVisibility(View.GONE);
      }
      // 数字转中文格式
      String commentTxt = AppUtilsKt.formatCountWan(beanContentItem.getCommentCount());
      // An empty formatted count shows blank text rather than a placeholder.
      comment.setText(TextUtils.isEmpty(commentTxt) ? "" : commentTxt);
      String likeTxt = AppUtilsKt.formatCountWan(beanContentItem.getLikeCount());
      rate.setText(TextUtils.isEmpty(likeTxt) ? "" : likeTxt);
      // Reapplied on every bind so a recycled row does not keep the like color and icon of its
      // previous item.
      updateLikeStyle(rate, beanContentItem);

      String topicName = beanContentItem.getTopicName();
      String topicId = beanContentItem.getTopicId();
      // With no topic name, both tag views are hidden; their click listeners from an earlier bind
      // are left in place but cannot be tapped.
      if (TextUtils.isEmpty(topicName)) {
        topictag.setVisibility(View.GONE);
        topictag_singleline.setVisibility(View.GONE);
      } else {
        // Posting to containerTag defers the runnable until after the current layout pass, when
        // the container and both tag variants have been laid out.
        containerTag.post(
            new TopicTitleLayoutRunnable(this, containerTag, category, topictag, beanContentItem,
                topictag_singleline, topicName));

        TopicDetailClickListener listener = new TopicDetailClickListener(
            this, beanContentItem, topicId);
        topictag.setOnClickListener(listener);
        topictag_singleline.setOnClickListener(listener);
      }

      // Positions are captured at bind time, so a listener keeps the value from when the row was
      // last bound.
      layout.setOnClickListener(new ContentItemClickListener(this, beanContentItem, holder));
      avatar.setOnClickListener(new PgcEnterClickListener(this, position, beanContentItem));
      category.setOnClickListener(new ContentCategoryClickListener(this, beanContentItem));
      rate.setOnClickListener(
          new ContentReplyClickListener(this, adapterPos, beanContentItem, rate));
      comment.setOnClickListener(new ContentLoginClickListener(this, beanContentItem, holder));
      share.setOnClickListener(
          new ShareClickListener(this, position, beanContentItem, topicName));
    }
  }

  /**
   * Reads a count back from a TextView's text. A null view, blank text or text that is not a plain
   * integer (for example "1.2" or "1,000") gives 0, because the NumberFormatException is
   * swallowed.
   */
  public static int parseCount(ForumContentListAdapter adapter, TextView view) {
    int count = 0;
    if (view != null) {
      String tmp = view.getText().toString().trim();
      try {
        count = TextUtils.isEmpty(tmp) ? 0 : Integer.parseInt(tmp);
      } catch (NumberFormatException ignore) {
      }
    }
    return count;
  }

  /**
   * 打开帖子详情页
   */
  public final void openArticle(BeanContentItem data, BaseViewHolder holder, boolean scrollToBestReply) {
    // getContent() must be non-null; its item id becomes both the ArticleInfo id and the post URL.
    String contentId = data.getContent().getItemId();
    ArticleInfo info = new ArticleInfo();
    info.itemId = contentId;
    info.itemType = data.getContent().getItemType();
    info.url = BbsUrls.buildPostUrl(contentId);
    info.title = data.getMainTitle();
    info.summary = data.getSubTitle();
    info.userName = data.getUserName();
    info.userId = data.getUserId();
    // The from field records listType, and position is the layout position, which includes header
    // rows.
    info.from = listType;
    info.position = holder.getLayoutPosition();
    info.needShowCommentView = scrollToBestReply;
    if (!TextUtils.isEmpty(data.getPoster())) {
      // shareImage is set only when the post has a poster, so otherwise it keeps ArticleInfo's
      // default.
      info.shareImage = data.getPoster();
    }
    info.topicName = data.getTopicName();  // topic name
    info.topicId = data.getTopicId();

    TrackData trackData = new TrackData();
    trackData.setTabName(trackPage); // 主页tab
    trackData.setCategoryName(category);//当前大类分类
    trackData.setSubcategoryName(subCategory);//当前二级分类
    // getUserId() must be non-null, or equals throws before the article opens.
    trackData.setSelf(data.getUserId().equals(UserSession.getUserId()));
    trackData.setGroupTypePost();
    trackData.setGroupId(contentId);
    trackData.setGroupTitle(data.getMainTitle());
    trackData.setAuthorUid(data.getUserId());
    // The content's cover image must be non-null here, or getUrl throws.
    trackData.setPicUrl(data.getContent().getCoverImage().getUrl());
    trackData.setStickedTop(data.isTopPoolStatus());
    trackData.setSelected(data.isGoodPoolStatus());
    trackData.setCommentNum(data.getCommentCount());
    trackData.setPositionList();
    trackData.setLikeNum(data.getLikeCount());
    trackData.setGroupTopic(data.getTopicName());
    // The group label uses the first category and is left unset when there are none.
    if (data.getCategories() != null && !data.getCategories().isEmpty()) {
      trackData.setGroupLabel(data.getCategories().get(0).getName());
    }
    // mContext must be an Activity, or this cast throws.
    ArticleRouter.openArticleSchema((Activity) mContext, info);
  }

  /**
   * 点 赞
   */
  public final void toggleLike(int pisition, BeanContentItem data, TextView likeTxt) {
    // A tap within 500 ms of the previous one shows a failure toast and still moves lastClickTime.
    // So taps at 0, 300 and 600 ms accept only the first, because each rejected tap restarts the
    // window.
    long now = System.currentTimeMillis();
    if (now - lastClickTime < 500) {
      lastClickTime = now;
      GlobalUIManager.showToast(
              mContext.getString(R.string.forum_feed_item_button_dig_toast_fail),
              null,
              null
      );
      return;
    }
    lastClickTime = now;
    updateLikeStyle(likeTxt, data);
    // The requested state is the inverse of the current flag. subscribeAsync runs the like request
    // and passes the result to LikeCallback, along with that state, the text view and the item.
    boolean like = !data.isLike();
    AppUtilsKt.subscribeAsync(
            AppUtilsKt.setForumPostLike(like, data.getContent().getItemId(), data.getContent().getItemType()),
            new LikeCallback(this, like, likeTxt, data));

    TrackData trackData = new TrackData();
    trackData.setTabName(trackPage); // 主页tab
    trackData.setCategoryName(category);//当前大类分类
    trackData.setSubcategoryName(subCategory);//当前二级分类
    // Cell order is 1-based: row position 0 is sent as 1.
    trackData.setCellOrder(pisition + 1);
    trackData.setGroupRank(1);
    trackData.setPositionList();
    trackData.setGroupTypePost();
    trackData.setGroupId(data.getContent().getItemId());
    trackData.setGroupTitle(data.getMainTitle());
    trackData.setCurrentLikes(data.getLikeCount());
    trackData.setGroupTopic(data.getTopicName());
    // The event name is chosen from isLike() as it reads at this point in the method.
    trackEvent(data.isLike() ? "unlike" : "like", trackData.toBundle());
  }

  @SuppressLint("NotifyDataSetChanged")
  public void removeItem(String id) {
    // A linear scan finds the first BeanContentItem whose content item id equals id. Other item
    // classes are skipped, and only that first match is removed.
    int index = -1;
    for (int i = 0; i < mData.size(); i++) {
      BeanContentItem beanContentItem = null;
      if (mData.get(i) instanceof BeanContentItem) {
        beanContentItem = (BeanContentItem) mData.get(i);
      }
      if (beanContentItem != null && TextUtils.equals(beanContentItem.getContent().getItemId(), id)) {
        index = i;
        break;
      }
    }

    // A missing id logs -1 and changes nothing.
    Logger.d("ContentListAdapter", "remove position: " + index);
    if (index != -1) {
      mData.remove(index);
      // 位置需加上头部数量
      notifyItemRemoved(getHeaderLayoutCount() + index);
    }
  }

  /**
   * Colors the count and swaps its left icon from isLike(): liked uses the select color and filled
   * icon, unliked uses text color 2 and the outline icon. Colors come from the application
   * context, and the drawable from the adapter's context.
   */
  public final void updateLikeStyle(TextView likeTxt, BeanContentItem data) {
    int resId = data.isLike() ? R.drawable.like_good_16dp : R.drawable.like_ungood_16dp;
    if (data.isLike()) {
      likeTxt.setTextColor(LaunchApplication.getContext()
          .getColor(R.color.forum_list_item_select_color));
    } else {
      likeTxt.setTextColor(LaunchApplication.getContext().getColor(R.color.color_pico_text_2));
    }
    Drawable likeDrawable =
        ResourcesCompat.getDrawable(mContext.getResources(), resId, null);
    likeTxt.setCompoundDrawablesWithIntrinsicBounds(likeDrawable, null, null, null);
  }

  /**
   * The new values are read at call time by later openArticle and toggleLike calls; rows already
   * bound need no rebind.
   */
  public void setCategoryAndSub(String category, String subCategory) {
    Logger.d("ContentListAdapter",
        "setCategoryAndSub." + "category: " + category + ",sub:" + subCategory);
    this.category = category;
    this.subCategory = subCategory;
  }

  /**
   * When no tracker service was found, the event is dropped and only an error is logged.
   */
  public void trackEvent(String eventName, Bundle bundle) {
    if (tracker != null) {
      tracker.track(eventName, bundle);
    } else {
      Logger.e("ContentListAdapter", "tracker event: " + eventName + " ,report failed.");
    }
  }
}
