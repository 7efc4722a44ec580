/*
 * Placeholder view for empty or failed content, made of a poster image, a title, an optional
 * subtitle and a button. The constructor reads six styled attributes, finds the child views and
 * calls updateView, and each setter changes a field and calls updateView again. Type 0 selects the
 * empty look, with the no-content tip, the empty image and no button; any other type selects the
 * error look, with the error tip, the error image and the button. Style 1 shows the text parts,
 * and any other style hides them and leaves only the poster.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

import com.quasavex.assistantphone.R;

public class EmptyStateView extends RelativeLayout {

  public int type;
  public int style;

  public Drawable poster;
  public String title;
  public String subtitle;
  public String buttonText;

  public ImageView posterView;
  public TextView titleView;
  public TextView subtitleView;
  public TextView buttonView;

  public EmptyStateView(Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs, 0);

    inflate(context, R.layout.layout_empty_state, this);

    // Indices follow this array: 0 button text, 1 poster, 2 style, 3 type, 4 subtitle, 5 title.
    TypedArray attr = context
        .obtainStyledAttributes(attrs, new int[]{R.attr.button_text,
            R.attr.poster, R.attr.stateStyle, R.attr.stateType,
            R.attr.subtitle, R.attr.title});
    // Both type and style default to 1, so an unconfigured view shows the error tip, the button
    // and the error image.
    type = attr.getInt(3, 1);
    style = attr.getInt(2, 1);
    poster = attr.getDrawable(1);
    title = attr.getString(5);
    subtitle = attr.getString(4);
    buttonText = attr.getString(0);
    attr.recycle();

    posterView = (ImageView) findViewById(R.id.state_poster);
    titleView = (TextView) findViewById(R.id.state_title);
    subtitleView = (TextView) findViewById(R.id.state_subtitle);
    buttonView = (TextView) findViewById(R.id.state_handle);

    updateView();
  }

  public final void updateView() {
    // Only style 1 shows text; for example, style 0 hides the title, subtitle and button.
    if (1 == style) { // show

      titleView.setVisibility(VISIBLE);
      titleView.setText(!TextUtils.isEmpty(title) ? title :
          getContext().getString(type == 0 ? R.string.forum_feed_not_content_tip :
              R.string.forum_feed_error_tip));

      subtitleView.setVisibility(!TextUtils.isEmpty(subtitle) ? VISIBLE : GONE);
      if (!TextUtils.isEmpty(subtitle)) {
        subtitleView.setText(subtitle);
      }

      // The button is shown for any type but 0, and its text falls back to the default string when
      // buttonText is null or empty.
      buttonView.setVisibility(type != 0 ? VISIBLE : GONE);
      buttonView.setText(!TextUtils.isEmpty(buttonText) ? buttonText :
          getContext().getString(R.string.forum_feed_error_button_title));

    } else {
      titleView.setVisibility(GONE);
      subtitleView.setVisibility(GONE);
      buttonView.setVisibility(GONE);
    }

    // Runs for every style. A null poster picks the default image by type.
    if (poster != null) {
      posterView.setImageDrawable(poster);
    } else {
      posterView.setImageResource(type == 0 ? R.drawable.image_empty : R.drawable.image_error);
    }
  }

  /**
   * type and style stay as the attributes set them, because no method here changes them.
   */
  public int getStyle() {
    return style;
  }

  public int getType() {
    return type;
  }

  public void setButtonText(String buttonText) {
    this.buttonText = buttonText;
    updateView();
  }

  public void setOnButtonClickListener(View.OnClickListener listener) {
    buttonView.setOnClickListener(listener);
  }

  public void setPoster(@DrawableRes int posterRes) {
    poster = ResourcesCompat.getDrawable(getResources(), posterRes, null);
    updateView();
  }

  public void setPoster(Drawable poster) {
    this.poster = poster;
    updateView();
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
    updateView();
  }

  public void setTitle(String title) {
    this.title = title;
    updateView();
  }

  public void setTitleRes(@StringRes int titleRes) {
    this.title = getContext().getString(titleRes);
    updateView();
  }
}
