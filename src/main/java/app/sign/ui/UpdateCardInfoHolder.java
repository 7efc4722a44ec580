/*
 * Holds references to the views of an update-card-info screen and a few fields for its state. Each
 * view is looked up once by id from the item view passed to the constructor, and the other fields
 * are left for callers to set.
 */
package app.sign.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton;
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.android.ttcjpaysdk.base.ui.widget.CJPayKeyboardView;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorObservableStateScrollView;
import com.quasavex.assistantphone.R;

import app.pay.ViewHolder2;

/**
 * Callers read and write the view fields directly. The constructor fills in only the view
 * references, so commonDialog stays null until something assigns it.
 */
public class UpdateCardInfoHolder extends ViewHolder2 {
  public CJPayKeyboardView keyboardView;
  public ImageView backView;
  public TextView cardInfoText;
  public View fakeKeyboardPlaceholder;
  public LinearLayout agreementContainer;
  public TextView updateCardTipText;
  public FrameLayout updateCardRoot;
  public RelativeLayout contentLayout;
  public ProgressBar nextButtonLoading;
  public GaltaNorCustomButton nextButton;
  public GaltaNorObservableStateScrollView scrollView;
  public TextView safetyHintText;
  public RelativeLayout reservedMobileContainer;

  public GaltaNorCommonDialog commonDialog;
  /**
   * Both flags start false: isShowing is set explicitly and isNextButtonEnabled by Java's default
   * for an unassigned boolean.
   */
  public boolean isShowing = false;
  public boolean isNextButtonEnabled;
  /**
   * The layout passed in must contain every id used here. findViewById returns null for an id it
   * cannot find, and the setImageResource call at the end would then throw on a null backView.
   */
  public UpdateCardInfoHolder(View item) {
    super(item);
    scrollView = item.findViewById(R.id.cj_pay_ss_scroll_view);
    contentLayout = item.findViewById(R.id.cj_pay_ss_content_layout);
    updateCardRoot = item.findViewById(R.id.cj_pay_ss_update_card_info_root_view);
    backView = item.findViewById(R.id.cj_pay_back_view);
    cardInfoText = item.findViewById(R.id.cj_pay_ss_card_info);
    nextButton = item.findViewById(R.id.cj_pay_ss_next_btn);
    reservedMobileContainer = item.findViewById(R.id.cj_pay_ss_reserved_mobile_container);
    agreementContainer = item.findViewById(R.id.cj_pay_ss_agreement_container);
    keyboardView = item.findViewById(R.id.cj_pay_ss_keyboard_view);
    fakeKeyboardPlaceholder = item.findViewById(R.id.cj_pay_ss_fake_keyboard_placeholder);
    nextButtonLoading =  item.findViewById(R.id.cj_pay_ss_next_btn_loading);
    updateCardTipText = item.findViewById(R.id.cj_pay_ss_update_card_info_tip);
    safetyHintText = item.findViewById(R.id.cj_pay_ss_safety_hint);
    backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_arrow);
  }
}
