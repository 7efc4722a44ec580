/*
 * Holds direct references to the views of the forum_comments_list_item layout. inflate builds the
 * row from that layout and adds it to a parent if asked. It then resolves each child by id and
 * hands them to the constructor, whose parameter order matches the lookup order. getRoot returns
 * the outer CardView.
 */
package com.quasavex.assistant.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.NinePicView;
import com.quasavex.assistantphone.R;

public final class ForumCommentsListItemBinding implements ViewBinding {

  @NonNull
  public final CardView rootCard;
  @NonNull
  public final TextView mainTitle;
  @NonNull
  public final ImageView deleteComment;
  @NonNull
  public final TextView rootName;
  @NonNull
  public final NinePicView ninePicView;
  @NonNull
  public final CardView posterContainer;
  @NonNull
  public final TextView createTime;

  public ForumCommentsListItemBinding(@NonNull CardView rootCard, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView mainTitle, @NonNull ImageView deleteComment, @NonNull CardView imageCard,
      @NonNull TextView rootName, @NonNull NinePicView ninePicView, @NonNull CardView posterContainer,
      @NonNull TextView createTime) {
    this.rootCard = rootCard;
    this.mainTitle = mainTitle;
    this.deleteComment = deleteComment;
    this.rootName = rootName;
    this.ninePicView = ninePicView;
    this.posterContainer = posterContainer;
    this.createTime = createTime;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootCard;
  }

  @NonNull
  public static ForumCommentsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the parent's layout params
    // without adding the view; adding happens on the next line, and only when a parent exists and
    // attaching was requested.
    View root = inflater.inflate(R.layout.forum_comments_list_item, parent, false);
    if (attachToParent && parent != null) parent.addView(root);
    // The root is cast to CardView, so the layout's top element must be one. findViewById takes
    // each result type from the matching constructor parameter, so a wrong id or order surfaces as
    // ClassCastException at runtime, not at compile time.
    return new ForumCommentsListItemBinding((CardView) root, root.findViewById(R.id.comment_content_layout),
        root.findViewById(R.id.main_title), root.findViewById(R.id.delete_comment),
        root.findViewById(R.id.comment_image_card), root.findViewById(R.id.root_name),
        root.findViewById(R.id.nine_pic_view), root.findViewById(R.id.poster_container),
        root.findViewById(R.id.create_time));
  }
}
