/*
 * Wraps a labeled input row (label, hint, edit field, clear icon and background box) and drives
 * its normal and error looks. The constructor finds the views, sets the default backgrounds and
 * wires the click, focus and text listeners; the focus listener and text watcher keep the clear
 * icon and the hint/label swap in step with the field. showError and resetLabel flip hasError and
 * swap label text, label color and box background, fading the label in only when the state
 * actually changes.
 */
package app.keepdialog.holder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText;
import com.quasavex.assistantphone.R;

import app.pay.ViewHolder2;
import galtanor.ui.input.EditableInputViewHolder;
import app.util.CJPayViewUtils;
import pay.ui.GaltaNorViewUtils;

public class CardBinView extends ViewHolder2 {

  /**
   * Hint and label text for the row; resetLabel reads label from tip, so tip must be set before
   * resetLabel runs.
   */
  public static class CardInputState {
    public String hint;
    public String label;

    public CardInputState(String hint, String label) {
      this.hint = hint;
      this.label = label;
    }
  }

  public LinearLayout labelLayout;
  public TextView labelView;
  public TextView hintView;
  public boolean hasError;
  public GaltaNorPasteAwareEditText inputEdit;
  public ImageView closeIcon;
  @DrawableRes public int errorBackground;
  @DrawableRes public int normalBackground;
  public RelativeLayout inputBox;
  public EditableInputViewHolder.InputValidator validator;
  public CardInputState tip;
  /**
   * Captured from the label before any error color is applied, so resetLabel can restore the
   * original colors.
   */
  private ColorStateList normalLabelColors;


  public View.OnFocusChangeListener focusListener;
  @ColorInt public int hintColor;
  public CardBinCallback inputListener;
  public GaltaNorViewUtils keyboardHelper;
  public ClearCallback clearCallback;

  /**
   * Marker type with no methods; CardBinTextWatcher casts the stored instance to
   * CardBinMobileInputListener to reach the activity.
   */
  public interface CardBinCallback{

  }

  /**
   * Called by ClearClickListener after the field has been emptied.
   */
  public interface ClearCallback{
    void clear();
  }

  public CardBinView(View view, GaltaNorViewUtils keyboardHelper) {
    super(view);
    labelLayout = view.findViewById(R.id.layout_label);
    labelView = view.findViewById(R.id.tv_label);
    normalLabelColors = labelView.getTextColors();
    hintView = view.findViewById(R.id.tv_input_hint);
    inputEdit = view.findViewById(R.id.et_input);
    closeIcon = view.findViewById(R.id.iv_close);
    inputBox = view.findViewById(R.id.cj_pay_input_box_relative_layout);
    this.keyboardHelper = keyboardHelper;
    // inputBox must already be found here, since setBackgrounds applies the normal background at
    // once.
    this.setBackgrounds(R.drawable.cj_pay_input_box_background, R.drawable.cj_pay_input_box_background_error);

    if (this.view != null) {
      this.view.setOnClickListener(new FocusClickListener(this));
    }

    this.setFocusListener();
    this.inputEdit.setOnClickListener(new KeyboardClickListener(this));
    this.inputEdit.addTextChangedListener(new CardBinTextWatcher(this));
    closeIcon.setOnClickListener(new ClearClickListener(this));
    inputEdit.init();
  }

  /**
   * Leaves the error state: fades the label in only if an error was showing, restores the label
   * colors and tip text, and hides the label entirely when tip has no label text.
   */
  public void resetLabel() {
    if(hasError){
      showLabelAnimated();
    }
    hasError = false;
    labelView.setTextColor(normalLabelColors);

    if(!TextUtils.isEmpty(tip.label)){
      labelView.setText(tip.label);
    }else {
      labelView.setText("");
      labelView.setVisibility(View.GONE);

    }
    inputBox.setBackgroundResource(normalBackground);
  }

  public String getInputText(){
    if(inputEdit == null || inputEdit.getText() == null){
      return "";
    }
    return inputEdit.getText().toString();
  }


  public void updateHintVisibility(){
    // With text and no focus neither branch applies, so the current hint and label visibility is
    // left as is.
    if(inputEdit.getText().length() == 0 || inputEdit.hasFocus()){
      hintView.setVisibility(View.INVISIBLE);
      labelLayout.setVisibility(View.VISIBLE);
    }
  }

  public void setFocusListener(){
    inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        updateCloseIcon();
        if (!hasFocus) {
          if (inputEdit != null && TextUtils.isEmpty(inputEdit.getText())) {
            hintView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the label's space, so the row does not shift when
            // the hint takes its place.
            labelLayout.setVisibility(View.INVISIBLE);
          }
        } else {
          // The keyboard is shown only when a context exists; the outside focusListener is still
          // told of the change either way.
          if (context != null) {
            keyboardHelper.showKeyboard(context, inputEdit);
            updateHintVisibility();
          }
        }
        if (focusListener != null) {
          focusListener.onFocusChange(v, hasFocus);
        }
      }
    });
  }

  public void setBackgrounds(@DrawableRes int normalBackground, @DrawableRes int errorBackground){
    this.errorBackground = errorBackground;
    this.normalBackground = normalBackground;
    inputBox.setBackgroundResource(this.normalBackground);
  }

  public void setHintColor(@ColorRes int resId){
    this.hintColor = resId;
    this.hintView.setTextColor(ContextCompat.getColor(context, resId));
  }

  public void updateCloseIcon(){
    // The clear icon shows only for a focused field that has text.
    if(inputEdit.getText().length() != 0 && inputEdit.hasFocus()){
      closeIcon.setVisibility(View.VISIBLE);
    }else {
      closeIcon.setVisibility(View.GONE);
    }
  }

  public void showError(String errorMsg){
    if(!hasError){
      showLabelAnimated();
    }
    hasError = true;
    labelView.setText(errorMsg);

    // An empty message still marks the error and turns the label red, but keeps the normal box
    // background.
    if(!TextUtils.isEmpty(errorMsg)){
      inputBox.setBackgroundResource(errorBackground);
    }else {
      inputBox.setBackgroundResource(normalBackground);
    }
    labelView.setTextColor(Color.parseColor("#FE3824"));
  }

  public void showLabelAnimated(){
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.f, 1.f);
    alphaAnimation.setDuration(400);
    labelView.setVisibility(View.VISIBLE);
    labelLayout.setVisibility(View.VISIBLE);
    labelLayout.startAnimation(alphaAnimation);
  }
}
