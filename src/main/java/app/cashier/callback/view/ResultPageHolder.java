/*
 * Builds and fills a payment result page. The constructor finds the views, sets the title, swaps
 * in a loading drawable and shows the loading overlay. showResult then replaces that overlay with
 * a status icon, message, amount and detail line chosen by a numeric result code. Button taps go
 * to the inherited listener, which is cast to GaltaNorCompleteFragment.ResultActionListener, so
 * whatever is assigned there must implement that type. Result text can be overridden by the
 * description held statically on GaltaNorCompleteFragment.completeInfo.
 */
package app.cashier.callback.view;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton;
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorCompleteFragment;
import com.quasavex.assistantphone.R;

import app.settings.SettingsManager2;
import app.anim.ToastUtils2;
import app.counter.bean.CashierCompleteInfo;
import app.data.PayDetails;
import app.util.text.TextHelper;
import app.anim.CashierUtils;
import app.util.CJPayViewUtils;
import pay.ui.UnitViewAction;

import java.util.ArrayList;

public class ResultPageHolder extends PayViewHolder
{
  public ImageView backButton;
  public FrameLayout loadingLayout;
  public TextView titleView;
  public LinearLayout statusLayout;
  public FrameLayout statusIconLayout;
  public ImageView statusIcon;
  public TextView statusText;
  public GaltaNorCustomButton statusButton;
  public TextView statusButtonShadow;
  public TextView detailInfo;
  public TextView totalUnit;
  public TextView totalValue;
  public FrameLayout rootLayout;

  public ResultPageHolder(View paramView, int paramInt, int paramInt2)
  {
    super(paramView, paramInt);
    this.rootLayout = ((FrameLayout)paramView.findViewById(R.id.cj_pay_payment_complete_root_view));
    this.backButton = ((ImageView)paramView.findViewById(R.id.cj_pay_back_view));
    this.backButton.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close);
    // The close button stays hidden until showResult has filled in a result.
    this.backButton.setVisibility(View.GONE);
    this.titleView = ((TextView)paramView.findViewById(R.id.cj_pay_middle_title));
    String str = this.context.getResources().getString(R.string.cj_pay_payment);
    CharSequence title = TextHelper.fromGaltaNorSettingsManager("SettingsManager2.getInstance()").cashier_title;
    // An empty configured title becomes null, so the localized payment string is shown instead.
    if (title.length() <= 0) {
      title = null;
    }
    this.titleView.setText(title != null ? title : str);
    this.statusLayout = ((LinearLayout)paramView.findViewById(R.id.cj_pay_status_layout));
    this.statusIconLayout = ((FrameLayout)paramView.findViewById(R.id.cj_pay_status_icon_layout));
    this.statusIcon = ((ImageView)paramView.findViewById(R.id.cj_pay_status_icon));
    this.statusText = ((TextView)paramView.findViewById(R.id.cj_pay_status_view));
    this.statusButton = ((GaltaNorCustomButton)paramView.findViewById(R.id.cj_pay_status_button));
    this.statusButtonShadow = ((TextView)paramView.findViewById(R.id.cj_pay_status_button_shadow));
    this.statusButton.setEnabled(true);

    this.loadingLayout = ((FrameLayout)paramView.findViewById(R.id.cj_pay_loading_layout));
    ProgressBar loading = null;
    if (this.loadingLayout != null) {
      loading = ((ProgressBar)this.loadingLayout.findViewById(R.id.cj_pay_loading_view));
    }

    // This flag chooses between the animated loading drawable and the plain circle background.
    // showResult reads getShow_new_loading again, through SettingsManager2, to pick the success
    // icon.
    boolean bool = TextHelper.getBrandPromotionConfig("SettingsManager2.getInstance()").getShow_new_loading();
    // keep the bounds of the current drawable for the replacement
    Rect bounds = null;
    if (loading != null)
    {
      Drawable current = loading.getIndeterminateDrawable();
      if (current != null) {
        bounds = current.getBounds();
      }
    }
    // With no previous indeterminate drawable there are no bounds to keep, so an empty Rect is
    // used.
    if (bounds == null) {
      bounds = new Rect();
    }
    if (loading != null)
    {
      Drawable drawable = null;
      if (bool)
      {
        if ((this.loadingLayout != null) && (this.loadingLayout.getContext() != null) && (this.loadingLayout.getContext().getResources() != null)) {
          drawable = this.loadingLayout.getContext().getResources().getDrawable(R.drawable.cj_pay_gif_loading_animal);
        }
      }
      else if ((this.loadingLayout != null) && (this.loadingLayout.getContext() != null) && (this.loadingLayout.getContext().getResources() != null)) {
        drawable = this.loadingLayout.getContext().getResources().getDrawable(R.drawable.cj_pay_bg_loading_circle);
      }
      // drawable stays null when the layout's context or resources are missing, and the
      // ProgressBar is then given no indeterminate drawable.
      loading.setIndeterminateDrawable(drawable);
    }
    if (loading != null)
    {
      Drawable loadingDrawable = loading.getIndeterminateDrawable();
      if (loadingDrawable != null) {
        // Copying the saved bounds keeps the new drawable at the size the old one occupied.
        loadingDrawable.setBounds(bounds);
      }
    }
    if (loading != null) {
      loading.setVisibility(View.INVISIBLE);
    }
    if (loading != null) {
      loading.setVisibility(View.VISIBLE);
    }
    if (this.loadingLayout != null) {
      CJPayViewUtils.setSafeClickListener(this.loadingLayout, UnitViewAction.INSTANCE);
    }
    this.loadingLayout.setVisibility(View.VISIBLE);

    this.totalUnit = ((TextView)paramView.findViewById(R.id.cj_pay_total_unit));
    this.totalValue = ((TextView)paramView.findViewById(R.id.cj_pay_total_value));
    // The custom typeface, when available, is applied only to the currency unit and not to the
    // amount.
    Typeface tf = CJPayViewUtils.getTypeface(this.context);
    if (tf != null) {
      this.totalUnit.setTypeface(tf);
    }
    this.detailInfo = ((TextView)paramView.findViewById(R.id.cj_pay_detail_info));
    // The third constructor argument only sets bold text. A value of 5 bolds the title, status,
    // unit and amount, 4 bolds only the title, and any other value bolds nothing.
    if (paramInt2 == 5)
    {
      CashierUtils.setBoldText(this.titleView);
      CashierUtils.setBoldText(this.statusText);
      CashierUtils.setBoldText(this.totalUnit);
      CashierUtils.setBoldText(this.totalValue);
    }
    else if (paramInt2 == 4)
    {
      CashierUtils.setBoldText(this.titleView);
    }
  }

  /**
   * Always true here, whereas the base class answers true only for PaymentResultHolder instances.
   */
  @Override
  public boolean isCompletePage()
  {
    return true;
  }

  /**
   * The base returns null; this page exposes its root frame.
   */
  @Override
  public View getPrimaryView()
  {
    return this.rootLayout;
  }

  /**
   * The back button reacts only after this runs. A click while no listener is set is ignored.
   */
  @Override
  public void onBind()
  {
    this.backButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        if (ResultPageHolder.this.listener != null) {
          ((GaltaNorCompleteFragment.ResultActionListener) ResultPageHolder.this.listener).onBackClick();
        }

      }
    });
  }

  /**
   * paramInt selects the result: 1 success, 2 processing, 3 timeout, 4 failure and 5 network
   * timeout, judging by the strings and icons each case uses. Any other value still hides the
   * loading overlay and shows the status layout and back button, but leaves the status views as
   * they were. paramBoolean2 decides whether the confirm button appears for cases 1 to 4. Nothing
   * changes when the details or the context are null.
   */
  @Override
  public void showResult(int paramInt, boolean paramBoolean1, boolean paramBoolean2, CashierCompleteInfo paramPayDetails)
  {
    
    if ((paramPayDetails == null) || (this.context == null)){
    	return;
    }
    
    // Hiding the overlay that the constructor made visible uncovers the result views.
    this.loadingLayout.setVisibility(View.GONE);
    String str = this.context.getResources().getString(R.string.cj_pay_payment_result);
    CharSequence title = TextHelper.fromGaltaNorSettingsManager("SettingsManager2.getInstance()").cashier_title;
    // The fallback is now the result string, not the payment string used in the constructor.
    this.titleView.setText(title.length() > 0 ? title : str);
    this.statusLayout.setVisibility(View.VISIBLE);
    switch (paramInt)
    {
      case 1:
        // The animated success icon has to be started explicitly, and its resource must be an
        // AnimationDrawable or the cast throws. The static icon gets a green background on its
        // frame instead.
        if (SettingsManager2.getInstance().getBrandPromotionConfig().getShow_new_loading())
        {
          this.statusIcon.setImageResource(R.drawable.cj_pay_gif_result_success_loading_animal);
          ((AnimationDrawable)this.statusIcon.getDrawable()).start();
        }
        else
        {
          this.statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_succeed);
          this.statusIconLayout.setBackgroundColor(this.context.getResources().getColor(R.color.cj_pay_color_green));
        }
        showMessage(getResultDesc(this.context.getResources().getString(R.string.cj_pay_succeed)), paramBoolean2);
        long l = paramPayDetails.trade_info.pay_amount;
        // Only a positive amount is shown. For 0 or a negative value both the amount and its unit
        // are hidden.
        if (l > 0L)
        {
          this.totalValue.setText(ToastUtils2.formatAmount(l));
          this.totalValue.setVisibility(View.VISIBLE);
          this.totalUnit.setVisibility(View.VISIBLE);
        }
        else
        {
          this.totalValue.setVisibility(View.GONE);
          this.totalUnit.setVisibility(View.GONE);
        }
        if (this.detailInfo != null)
        {
          ArrayList<PayDetails.PayInfoItem> payInfo = paramPayDetails.pay_info;
          // A null or empty pay_info list hides the detail line.
          if ((payInfo != null) && (payInfo.size() > 0))
          {
            // show the first "reduce" entry that has a description
            int index = 0;
            while (index < paramPayDetails.pay_info.size())
            {
              if ((!"reduce".equals(paramPayDetails.pay_info.get(index).type_mark)) || (TextUtils.isEmpty(paramPayDetails.pay_info.get(index).half_screen_desc)))
              {
                index++;
                continue;
              }
              this.detailInfo.setText(paramPayDetails.pay_info.get(index).half_screen_desc);
              // Reduction text is shown in red, unlike the gray status messages of the other
              // cases.
              TextHelper.setTextColorResource(this.context, R.color.cj_pay_color_red, this.detailInfo);
              this.detailInfo.setVisibility(View.VISIBLE);
              break;
            }
            // A match breaks out early with index below the size. Running off the end leaves index
            // equal to the size: with three items and no reduce entry carrying text, index is 3
            // and the line is hidden.
            if (index == paramPayDetails.pay_info.size()) {
              this.detailInfo.setVisibility(View.GONE);
            }
          }
          else
          {
            this.detailInfo.setVisibility(View.GONE);
          }
        }
        break;
      // Processing shows no amount. The detail line carries the trade status message in gray, or
      // is hidden when that message is empty; cases 3 to 5 follow the same rule.
      case 2:
        // No background colour is set here, so the icon frame keeps whatever background it already
        // had.
        this.statusIcon.setImageResource(R.drawable.cj_pay_icon_dy_pay_processing);
        showMessage(getResultDesc(this.context.getResources().getString(R.string.cj_pay_processing)), paramBoolean2);

        this.totalValue.setVisibility(View.GONE);
        this.totalUnit.setVisibility(View.GONE);
        if (this.detailInfo != null)
        {
          if (!TextUtils.isEmpty(paramPayDetails.trade_info.trade_status_desc_msg))
          {
            this.detailInfo.setText(paramPayDetails.trade_info.trade_status_desc_msg);
            TextHelper.setTextColorResource(this.context, R.color.cj_pay_color_gray_153, this.detailInfo);
            this.detailInfo.setVisibility(View.VISIBLE);
          }
          else{
            this.detailInfo.setVisibility(View.GONE);
          }
        }
        break;
      case 3:
        this.statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_timeout);
        this.statusIconLayout.setBackgroundColor(this.context.getResources().getColor(R.color.cj_pay_color_orange));
        // Unlike cases 1, 2 and 4, this text does not pass through getResultDesc, so a configured
        // result description never replaces it.
        showMessage(this.context.getResources().getString(R.string.cj_pay_timeout), paramBoolean2);

        this.totalValue.setVisibility(View.GONE);
        this.totalUnit.setVisibility(View.GONE);
        if (this.detailInfo != null)
        {
          if (!TextUtils.isEmpty(paramPayDetails.trade_info.trade_status_desc_msg))
          {
            this.detailInfo.setText(paramPayDetails.trade_info.trade_status_desc_msg);
            TextHelper.setTextColorResource(this.context, R.color.cj_pay_color_gray_153, this.detailInfo);
            this.detailInfo.setVisibility(View.VISIBLE);
          }
          else{
            this.detailInfo.setVisibility(View.GONE);
          }
        }
        break;
      case 4:
        // Failure uses a red icon frame, and its detail line follows the same rule as processing.
        this.statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_failed);
      	this.statusIconLayout.setBackgroundColor(this.context.getResources().getColor(R.color.cj_pay_color_red));
      	showMessage(getResultDesc(this.context.getResources().getString(R.string.cj_pay_failed)), paramBoolean2);

      	this.totalValue.setVisibility(View.GONE);
      	this.totalUnit.setVisibility(View.GONE);
      	if (this.detailInfo == null) {
      		break;
      	}
      
      	if (!TextUtils.isEmpty(paramPayDetails.trade_info.trade_status_desc_msg))
      	{
      		this.detailInfo.setText(paramPayDetails.trade_info.trade_status_desc_msg);
      		TextHelper.setTextColorResource(this.context, R.color.cj_pay_color_gray_153, this.detailInfo);
      		this.detailInfo.setVisibility(View.VISIBLE);
      	}
      	else{
      		this.detailInfo.setVisibility(View.GONE);
      	}
        break;
      // Network timeout bypasses showMessage. It sets the status text and its own button listener
      // directly and always shows the button and shadow, whatever paramBoolean2 is.
      case 5:
        this.statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_timeout);
        this.statusIconLayout.setBackgroundColor(this.context.getResources().getColor(R.color.cj_pay_color_orange));
        this.statusText.setText(this.context.getResources().getString(R.string.cj_pay_network_timeout));
        this.statusButton.setText(this.context.getResources().getString(R.string.cj_pay_i_got_it));
        this.statusButton.setVisibility(View.VISIBLE);
        this.statusButtonShadow.setVisibility(View.VISIBLE);
        this.statusButton.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View paramAnonymousView)
          {
            if (ResultPageHolder.this.listener != null) {
              ((GaltaNorCompleteFragment.ResultActionListener) ResultPageHolder.this.listener).onButtonClick(ResultPageHolder.this.statusButton.getText().toString());
            }
          }
        });
        this.totalValue.setVisibility(View.GONE);
        this.totalUnit.setVisibility(View.GONE);
        if (this.detailInfo != null)
        {
          if (!TextUtils.isEmpty(paramPayDetails.trade_info.trade_status_desc_msg))
          {
            this.detailInfo.setText(paramPayDetails.trade_info.trade_status_desc_msg);
            TextHelper.setTextColorResource(this.context, R.color.cj_pay_color_gray_153, this.detailInfo);
            this.detailInfo.setVisibility(View.VISIBLE);
          }
          else{
            this.detailInfo.setVisibility(View.GONE);
          }
        }
        break;
    }
   
    // The back button appears after any result that got past the null check, including unknown
    // codes.
    backButton.setVisibility(View.VISIBLE);
  }
  
  /**
   * Returns the configured result_desc from the shared completeInfo when it is non-empty,
   * otherwise the given default. A configured value therefore overrides the localized success,
   * processing and failure texts alike. completeInfo and its result_page_show_conf must be
   * non-null here, or the field access throws.
   */
  public final String getResultDesc(String paramString)
  {
    if (!TextUtils.isEmpty(GaltaNorCompleteFragment.completeInfo.result_page_show_conf.result_desc)) {
      paramString = GaltaNorCompleteFragment.completeInfo.result_page_show_conf.result_desc;
    }
    return paramString;
  }
  
  /**
   * Sets the status text, labels the button with the "got it" string and routes its clicks to the
   * listener. paramBoolean shows or hides the button and its shadow together. Returns without
   * change when the context, status text or button is null.
   */
  public final void showMessage(String paramString, boolean paramBoolean)
  {
    if (this.context == null) {
      return;
    }
    if ((this.statusText == null) || (this.statusButton == null)) {
      return;
    }
    this.statusText.setText(paramString);
    this.statusButton.setText(this.context.getResources().getString(R.string.cj_pay_i_got_it));
    this.statusButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        if (ResultPageHolder.this.listener != null) {
          ((GaltaNorCompleteFragment.ResultActionListener) ResultPageHolder.this.listener).onButtonClick(ResultPageHolder.this.statusButton.getText().toString());
        }
      }
    });
    if (paramBoolean)
    {
      this.statusButton.setVisibility(View.VISIBLE);
      this.statusButtonShadow.setVisibility(View.VISIBLE);
      return;
    }
    this.statusButton.setVisibility(View.GONE);
    this.statusButtonShadow.setVisibility(View.GONE);
  }
}
