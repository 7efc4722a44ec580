package com.quasavex.assistant.forum.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.picovr.design.view.image.Avatar;
import com.bytedance.picovr.design.view.image.Image;
import com.quasavex.assistantphone.R;

/**
 * Views of forum_recommend_list_item_layout: one post row of a profile's post list.
 */
public final class ForumRecommendListItemLayoutBinding implements ViewBinding {
  @NonNull public final LinearLayout itemContainer;
  @NonNull public final LinearLayout itemHeader;
  @NonNull public final FrameLayout userInfoLayout;
  @NonNull public final Avatar avatar;
  @NonNull public final ImageView userOrgImage;
  @NonNull public final TextView author;
  @NonNull public final TextView date;
  @NonNull public final TextView from;
  @NonNull public final LinearLayout poolStatus;
  @NonNull public final TextView poolStatusTop;
  @NonNull public final TextView poolStatusRec;
  @NonNull public final TextView poolStatusEss;
  @NonNull public final TextView mainTitle;
  @NonNull public final TextView subTitle;
  @NonNull public final FrameLayout posterContainer;
  @NonNull public final Image poster;
  @NonNull public final TextView category;
  @NonNull public final AppCompatTextView topicTag;
  @NonNull public final AppCompatTextView topicTagSingleline;
  @NonNull public final TextView comment;
  @NonNull public final TextView rate;
  @NonNull public final ImageView share;
  @NonNull public final ImageView editMyPost;

  private ForumRecommendListItemLayoutBinding(@NonNull LinearLayout root) {
    itemContainer = root;
    itemHeader = root.findViewById(R.id.item_header);
    userInfoLayout = root.findViewById(R.id.user_info_layout);
    avatar = root.findViewById(R.id.avatar);
    userOrgImage = root.findViewById(R.id.user_org_image);
    author = root.findViewById(R.id.author);
    date = root.findViewById(R.id.date);
    from = root.findViewById(R.id.from);
    poolStatus = root.findViewById(R.id.pool_status);
    poolStatusTop = root.findViewById(R.id.pool_status_top);
    poolStatusRec = root.findViewById(R.id.pool_status_rec);
    poolStatusEss = root.findViewById(R.id.pool_status_ess);
    mainTitle = root.findViewById(R.id.main_title);
    subTitle = root.findViewById(R.id.sub_title);
    posterContainer = root.findViewById(R.id.poster_container);
    poster = root.findViewById(R.id.poster);
    category = root.findViewById(R.id.category);
    topicTag = root.findViewById(R.id.topic_tag);
    topicTagSingleline = root.findViewById(R.id.topic_tag_singleline);
    comment = root.findViewById(R.id.comment);
    rate = root.findViewById(R.id.rate);
    share = root.findViewById(R.id.share);
    editMyPost = root.findViewById(R.id.edit_my_post);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return itemContainer;
  }

  @NonNull
  public static ForumRecommendListItemLayoutBinding bind(@NonNull View rootView) {
    return new ForumRecommendListItemLayoutBinding((LinearLayout) rootView);
  }
}
