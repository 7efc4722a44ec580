/*
 * Binds eleven views of a PostActivity's layout to that activity's fields, and clears them again.
 * The one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any given root, so both run the same lookups. Each lookup goes through ButterKnife's
 * Utils.findRequiredViewAsType. The quoted "field ..." text names the field in the error raised
 * when a view is missing or has the wrong class. unbind may be called once after binding, because
 * a second call throws.
 */
package com.quasavex.assistantphone.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.ui.view.RichEditor;

public class PostActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private PostActivity target;

  @UiThread
  public PostActivity_ViewBinding(PostActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostActivity_ViewBinding(PostActivity target, View source) {
    this.target = target;

    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", RichEditor.class);
    target.post_button = Utils.findRequiredViewAsType(source, R.id.post_button, "field 'post_button'", TextView.class);
    target.char_num = Utils.findRequiredViewAsType(source, R.id.char_num, "field 'char_num'", TextView.class);
    target.insert_image = Utils.findRequiredViewAsType(source, R.id.action_insert_image, "field 'insert_image'", ImageButton.class);
    target.insert_video = Utils.findRequiredViewAsType(source, R.id.action_insert_video, "field 'insert_video'", ImageButton.class);
    target.choose_area = Utils.findRequiredViewAsType(source, R.id.choose_area, "field 'choose_area'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.choose_type = Utils.findRequiredViewAsType(source, R.id.choose_type, "field 'choose_type'", TextView.class);
    target.input_title = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'input_title'", EditText.class);
    target.error_hint = Utils.findRequiredViewAsType(source, R.id.error_hint, "field 'error_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call fails the check above instead of
    // nulling fields again.
    this.target = null;

    target.mEditor = null;
    target.post_button = null;
    target.char_num = null;
    target.insert_image = null;
    target.insert_video = null;
    target.choose_area = null;
    target.progressBar = null;
    target.iv_back = null;
    target.choose_type = null;
    target.input_title = null;
    target.error_hint = null;
  }
}
