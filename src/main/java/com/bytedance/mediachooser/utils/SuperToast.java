/*
 * A Toast built from a custom inflated layout holding a text view and an icon view, where setting
 * an icon also plays a scale-in animation. Create it with makeText, because setIcon looks up the
 * icon view inside the view that makeText installs.
 */
package com.bytedance.mediachooser.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.bytedance.mediachooser.baseui.animation.SpringInterpolator;
import com.quasavex.assistantphone.R;

@Deprecated
public class SuperToast extends Toast {
  /**
   * Kept so that setIcon(int) can resolve drawable resources.
   */
  private Context mContext;

  public SuperToast(Context context) {
    super(context);
      mContext = context;
  }

  public static SuperToast makeText(Context context, CharSequence text, int duration) {
    SuperToast toast = new SuperToast(context);
    View view = View.inflate(context, R.layout.popup_toast_test, null);
    view.setBackgroundResource(R.drawable.bg_slide_toast);
    // The icon starts hidden (View.GONE) and appears only once setIcon is given a non-null
    // drawable.
    view.findViewById(R.id.icon).setVisibility(8);
    toast.setView(view);
    ((TextView) view.findViewById(R.id.text)).setText(text);
    toast.setDuration(duration);
    return toast;
  }

  public void setGravity(int gravity) {
      super.setGravity(gravity, 0, 0);
  }

  public void setIcon(@DrawableRes int resId) {
      setIcon(mContext.getResources().getDrawable(resId));
  }

  public void setIcon(Drawable drawable) {
    View view = getView();
    // A toast made with the constructor alone has no view, so there is nowhere to put the icon.
    if (view == null) {
      throw new RuntimeException("This Toast was not created with Toast.makeText()");
    }
    ImageView iconView = (ImageView) view.findViewById(R.id.icon);
    if (iconView == null) {
      throw new RuntimeException("This Toast was not created with Toast.makeText()");
    }
    iconView.setImageDrawable(drawable);
    // A null drawable hides the icon again.
    iconView.setVisibility(drawable == null ? 8 : 0);
    AnimatorSet animatorSet = new AnimatorSet();
    // The icon grows from zero to full size on both axes at once over 500 ms, eased by the spring
    // interpolator with factor 0.78.
    ValueAnimator scaleXAnimator =
      ObjectAnimator.ofFloat(iconView, "scaleX", new float[] { 0.0F, 1.0F }).setDuration(500L);
    scaleXAnimator.setInterpolator(new SpringInterpolator(0.78F));
    ObjectAnimator scaleYAnimator =
      ObjectAnimator.ofFloat(iconView, "scaleY", new float[] { 0.0F, 1.0F }).setDuration(500L);
    scaleYAnimator.setInterpolator(new SpringInterpolator(0.78F));
    animatorSet.play(scaleXAnimator).with(scaleYAnimator);
    animatorSet.start();
  }

  public static SuperToast makeText(Context context, int resId, int duration)
    throws Resources.NotFoundException {
    // Throws Resources.NotFoundException when resId names no text resource.
    return makeText(context, context.getResources().getText(resId), duration);
  }
}
