/*
 * Builds and drives the payment result screen. The constructor looks up the child views, sets the
 * title, the loading spinner drawable and theme-dependent bold text and sizes, and leaves the
 * loading layer visible. showResult then hides that layer and fills the status icon, status text,
 * amount, detail line, combined-fund rows and content rows for a numeric result code from 1 to 5.
 * It reads the static GaltaNorCompleteFragment.completeInfo through canGoBack, isAutoDismiss and
 * getResultDesc. onConfig runs a 400 ms animation that compacts the status block and fills the
 * fast-pay guide card from a ConfigModel, while onAttach, onResume and onDestroy switch the
 * guide's open button between states.
 */
package app.cashier.callback.view;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.ttcjpaysdk.base.service.ICJPayCounterService;
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton;
import com.android.ttcjpaysdk.base.ui.widget.InsuranceTipsView;
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorCompleteFragment;
import com.android.ttcjpaysdk.thirdparty.counter.utils.CJPayCheckoutCounterProvider;
import com.android.ttcjpaysdk.thirdparty.counter.view.FastPayGuideView;
import com.quasavex.assistantphone.R;

import app.anim.CashierUtils;
import app.anim.ToastUtils2;
import app.cashier.guide.model.CompleteViewImpl;
import app.cashier.guide.presenter.CompletePresenter;
import app.counter.api.CounterCallback;
import app.counter.bean.CashierCompleteInfo;
import app.counter.bean.ConfigModel;
import app.counter.bean.PayResultData;
import app.counter.guide.AgreementLinkClick;
import app.counter.guide.GuideActionClickListener;
import app.counter.guide.GuideSecondaryClickListener;
import app.data.PayDetails;
import app.cashdesk.model.TradeInfo;
import pay.ui.UnitViewAction;
import app.settings.SettingsManager2;
import app.util.text.TextHelper;
import app.util.CJPayViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * View holder for the payment result page.
 */
public class PaymentResultHolder extends PayViewHolder {
	
	/**
	 * The holder's own FrameLayout, found by id inside the view passed to the constructor (whose
	 * parameter shadows this field); getPrimaryView returns it.
	 */
	public FrameLayout rootView;
	
	public ImageView backView;
	public TextView titleView;
	
	public LinearLayout buyAgainLayout;
	public TextView buyAgainTitle;
	public TextView buyAgainDesc;
	public TextView buyAgainDescHighlight;
	public TextView buyAgainSupplement;
	
	public LinearLayout statusLayout;
	public LinearLayout valueLayout;
	
    /**
     * Container around statusIcon; onConfig animates its width and height together with the icon,
     * and showResult sets its background color for some results.
     */
    public FrameLayout statusIconLayout;
    public ImageView statusIcon;
    public TextView statusView;
    
	public GaltaNorCustomButton backButton;
	public GaltaNorCustomButton statusButton;
	/**
	 * Shown and hidden in step with statusButton every time the button's visibility changes.
	 */
	public TextView statusButtonShadow;
	
	public TextView detailInfo;
	/**
	 * Receives one inflated row per combined fund item in showResult; onConfig's animation resizes
	 * the margins, padding and text of those rows.
	 */
	public LinearLayout combineLayout;
	public LinearLayout signPayLayout;
	public InsuranceTipsView insuranceTipsView;
	
	/**
	 * Guide card filled by onConfig; onAttach, onResume and onDestroy change its open button and
	 * loading view.
	 */
	public FastPayGuideView fastPayGuideView;
	public TextView totalValue;
	public TextView totalUnit;
	/**
	 * Covers the page from construction until showResult hides it.
	 */
	public FrameLayout loadingLayout;
	
	/**
	 * deskTheme controls only typography here: 5 and 6 bold the title, status and amount views, 4
	 * bolds only the title, and 6 uses 20 for the amount text size where every other value uses
	 * 24.
	 */
	public PaymentResultHolder(View rootView, int theme, int deskTheme) {
		super(rootView, theme);
		
		this.rootView = rootView.findViewById(R.id.cj_pay_payment_complete_root_view);
		
		backView = rootView.findViewById(R.id.cj_pay_back_view);
        // Close icon starts hidden; showResult makes it visible unless the inherited isHidden flag
        // is set.
        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close_noise_reduction);
        backView.setVisibility(View.GONE);
        
        ImageView middleImage = rootView.findViewById(R.id.cj_pay_middle_image);
        
        titleView = rootView.findViewById(R.id.cj_pay_middle_title);
        String defaultTitle = context.getResources().getString(R.string.cj_pay_payment_result);
        CharSequence title = SettingsManager2.getInstance().getTitleConfig().cashier_title;
        // An empty configured cashier title falls back to the default result string; showResult
        // repeats this choice.
        titleView.setText(title.length() > 0 ? title : defaultTitle);
        CashierUtils.setBoldText(titleView);
        
        buyAgainLayout = rootView.findViewById(R.id.cj_pay_buy_again_layout);
        buyAgainTitle = rootView.findViewById(R.id.buy_again_title);
        buyAgainDesc = rootView.findViewById(R.id.buy_again_desc);
        buyAgainDescHighlight = rootView.findViewById(R.id.buy_again_desc_highlight);
        buyAgainSupplement = rootView.findViewById(R.id.buy_again_supplement);
        
        statusLayout = rootView.findViewById(R.id.cj_pay_status_layout);
        valueLayout = rootView.findViewById(R.id.cj_pay_value_layout);
        
        statusIconLayout = rootView.findViewById(R.id.cj_pay_status_icon_layout);
        statusIcon = rootView.findViewById(R.id.cj_pay_status_icon);
        statusView = rootView.findViewById(R.id.cj_pay_status_view);
        
        backButton = rootView.findViewById(R.id.cj_pay_btn_back);
        statusButton = rootView.findViewById(R.id.cj_pay_status_button);
        statusButtonShadow = rootView.findViewById(R.id.cj_pay_status_button_shadow);
        statusButton.setEnabled(true);
        
        loadingLayout = rootView.findViewById(R.id.cj_pay_loading_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        
        if (loadingLayout != null) {
            ProgressBar loadingView = loadingLayout.findViewById(R.id.cj_pay_loading_view);
            // The config flag chooses between the animated loading drawable and the plain circle
            // drawable.
            boolean showNewLoading = SettingsManager2.getInstance().getBrandPromotionConfig().getShow_new_loading();
            Rect rect = null;
            // The current indeterminate drawable's bounds are saved before it is replaced, so the
            // new drawable can be given the same rectangle; an empty Rect is used when there is
            // none.
            if (loadingView != null && loadingView.getIndeterminateDrawable() != null && loadingView.getIndeterminateDrawable().getBounds() != null) {
                rect = loadingView.getIndeterminateDrawable().getBounds();
            } else {
                rect = new Rect();
            }
            if (loadingView != null) {
                Drawable drawable = null;
                if (showNewLoading) {
                    if (loadingLayout != null && loadingLayout.getContext() != null && loadingLayout.getContext().getResources() != null) {
                        drawable = loadingLayout.getContext().getResources().getDrawable(R.drawable.cj_pay_gif_loading_animal);
                    }
                } else if (loadingLayout != null && loadingLayout.getContext() != null && loadingLayout.getContext().getResources() != null) {
                    drawable = loadingLayout.getContext().getResources().getDrawable(R.drawable.cj_pay_bg_loading_circle);
                }
                loadingView.setIndeterminateDrawable(drawable);
            }
            // The saved bounds are reapplied to the drawable just installed.
            if (loadingView != null && loadingView.getIndeterminateDrawable() != null) {
                loadingView.getIndeterminateDrawable().setBounds(rect);
            }
            if (loadingView != null) {
                // 4 and 0 are View.INVISIBLE and View.VISIBLE, so the spinner ends visible.
                loadingView.setVisibility(4);
            }
            if (loadingView != null) {
                loadingView.setVisibility(0);
            }
            CJPayViewUtils.setSafeClickListener(loadingLayout, UnitViewAction.INSTANCE);
        }
        
        totalUnit = rootView.findViewById(R.id.cj_pay_total_unit);
        totalValue = rootView.findViewById(R.id.cj_pay_total_value);
        fastPayGuideView = rootView.findViewById(R.id.fast_pay_guide_view);
        // The amount and unit text share the typeface applied by CJPayViewUtils.
        CJPayViewUtils.applyTypeface(context, totalValue);
        CJPayViewUtils.applyTypeface(context, totalUnit);
        
        detailInfo = rootView.findViewById(R.id.cj_pay_detail_info);
        
        // 5 and 6 bold four views, while 4 bolds only the title, which the lines above have
        // already bolded.
        if (deskTheme == 5 || deskTheme == 6) {
            CashierUtils.setBoldText(titleView);
            CashierUtils.setBoldText(this.statusView);
            CashierUtils.setBoldText(this.totalUnit);
            CashierUtils.setBoldText(this.totalValue);
            
        } else if (deskTheme == 4) {
            CashierUtils.setBoldText(titleView);
        }
        // setTextSize with a single float uses scaled pixel units; onConfig later overrides these
        // sizes in dp.
        if (deskTheme == 6) {
            this.totalUnit.setTextSize(20.0f);
            this.totalValue.setTextSize(20.0f);
        } else {
            this.totalUnit.setTextSize(24.0f);
            this.totalValue.setTextSize(24.0f);
        }
        this.statusView.setTextSize(20.0f);
        // The status button gets a fixed 231 by 44 dp size, converted to pixels for the current
        // density.
        ViewGroup.LayoutParams buttonParams = this.statusButton.getLayoutParams();
        buttonParams.width = (int) ToastUtils2.dpToPx(this.context, 231.0f);
        buttonParams.height = (int) ToastUtils2.dpToPx(this.context, 44.0f);
        this.statusButton.setLayoutParams(buttonParams);
        this.statusButton.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.cj_pay_bg_round_corner_btn));
        this.statusButton.setTextColor(this.context.getResources().getColor(R.color.cj_pay_color_cashdesk_text_black));
        this.detailInfo.setTextColor(this.context.getResources().getColor(R.color.cj_pay_color_gray_light));
        this.combineLayout = rootView.findViewById(R.id.cj_pay_combine_layout);
        this.signPayLayout = rootView.findViewById(R.id.cj_pay_sign_pay_layout);
        this.insuranceTipsView = rootView.findViewById(R.id.cj_pay_complete_insurance_tips_view);
        
	}
	
	/**
	 * Puts the guide's open button into its after-open state: the after-open text from
	 * fastPayGuideView.guideInfo (which onConfig assigns), not clickable, spinner hidden.
	 */
	@Override
	public void onAttach() {
		fastPayGuideView.openButton.setText(fastPayGuideView.guideInfo.button_text_after_open);
		fastPayGuideView.openButton.setClickable(false);
		fastPayGuideView.loadingView.setVisibility(View.GONE);
	}

	@Override
    public View getPrimaryView() {
        return this.rootView;
    }
	
	/**
	 * Returns true only when completeInfo exists and its trade_info.combine_pay_fund_list is
	 * non-empty; a list holding two funds gives true. showResult and onConfig use the result to
	 * decide whether combined-fund rows, margins and insurance tips apply.
	 */
	@Override
    public boolean canGoBack() {
        boolean z;
        CashierCompleteInfo completeInfo = GaltaNorCompleteFragment.completeInfo;
        if (completeInfo == null) {
            z = false;
        } else {
            if (completeInfo.trade_info.combine_pay_fund_list.isEmpty()) {
                z = false;
            } else {
                z = true;
            }
        }
        if (!z) {
            return false;
        }
        return true;
    }
	
	/**
	 * Returns true only when completeInfo and its content_list exist and the list has at least one
	 * item; showResult uses it to decide whether to add the content rows to signPayLayout.
	 */
	@Override
    public boolean isAutoDismiss() {
        boolean z;
        CashierCompleteInfo completeInfo = GaltaNorCompleteFragment.completeInfo;
        if (completeInfo == null || completeInfo.content_list == null || completeInfo.content_list.size() == 0) {
            z = false;
        } else {
            z = true;
        }
        if (!z) {
            return false;
        }
        return true;
    }
	
	/**
	 * Restores the open button's normal state: the regular button text, clickable, spinner hidden.
	 */
	@Override
    public void onResume() {
        this.fastPayGuideView.openButton.setText(this.fastPayGuideView.guideInfo.button_text);
        this.fastPayGuideView.openButton.setClickable(true);
        this.fastPayGuideView.loadingView.setVisibility(View.GONE);
    }
	
	/**
	 * The close icon forwards to onCloseClick on the listener, cast to
	 * GaltaNorCompleteFragment.ActionCallback; a null listener makes the tap do nothing.
	 */
	@Override
    public void onBind() {
		backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayViewCallback callback = listener;
                if (callback != null) {
                    ((GaltaNorCompleteFragment.ActionCallback) callback).onCloseClick();
                }
            }
        });
    }
	
	/**
	 * Puts the open button into a busy state: empty text, not clickable, spinner shown. The guide
	 * click handler in onConfig calls this on the fragment's viewHolder before openFastPay.
	 */
	@Override
    public void onDestroy() {
        this.fastPayGuideView.openButton.setText("");
        this.fastPayGuideView.openButton.setClickable(false);
        this.fastPayGuideView.loadingView.setVisibility(View.VISIBLE);
    }
	
	@Override
    public boolean onBackPressed(boolean hidden) {
        // Returns the flag it is given, unchanged.
        return hidden;
    }
	
	@Override
	public void onTradeInfo(PayResultData resultData) {
		// The buy-again block is revealed only when pay_success_page_info is present; otherwise
		// its visibility is left untouched.
		if (resultData.pay_success_page_info != null) {
	        buyAgainLayout.setVisibility(View.VISIBLE);
	        buyAgainTitle.setText(resultData.pay_success_page_info.title);
	        buyAgainDesc.setText(resultData.pay_success_page_info.desc);
	        buyAgainDescHighlight.setText(resultData.pay_success_page_info.desc_highlight);
	        buyAgainSupplement.setText(resultData.pay_success_page_info.supplement);
		}
	}
	
	@Override
	public void onConfig(ConfigModel configModel) {
		// The status block's top margin animates from 100 dp down to 36 dp, or down to 24 dp when
		// combined funds exist, in which case the insurance tips are also hidden.
		int origin = (int) ToastUtils2.dpToPx(context, 100.0f);
        int target = (int) ToastUtils2.dpToPx(context, 36.0f);
        if (canGoBack()) {
            insuranceTipsView.setVisibility(View.GONE);
            target = (int) ToastUtils2.dpToPx(context, 24.0f);
        }
        // INVISIBLE keeps the detail line's layout space, which GONE would remove.
        if (detailInfo.getVisibility() == View.GONE) {
            detailInfo.setVisibility(View.INVISIBLE);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) valueLayout.getLayoutParams();
        params.topMargin = (int) ToastUtils2.dpToPx(context, 11.0f);
        valueLayout.setLayoutParams(params);
        // Example at an animated fraction of 0.5 with target 36 dp: top margin 68 dp, icon 49 dp,
        // title and amount 17, detail 12.5, row top padding 7.5 dp, side margins 24 dp.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(origin, target);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
				float fraction = animation.getAnimatedFraction();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusLayout.getLayoutParams();
                params.topMargin = currentValue;
                int iconSize = (int) (ToastUtils2.dpToPx(context, 60.0f) - (ToastUtils2.dpToPx(context, 22.0f) * fraction));
                // Title-sized text shrinks from 20 to 14 and body text from 13 to 12 over the run.
                float titleSize = 20.0f - (6.0f * fraction);
				float bodySize = 13.0f - (1.0f * fraction);
				ToastUtils2.dpToPx(context, 20.0f);
				ToastUtils2.dpToPx(context, 8.0f);
				// combine item text sizes use the truncated body size
				int itemTextSize = (int) bodySize;
				
				// Row top padding shrinks from 12 to 3 dp while the combined block's side margins
				// grow from 16 to 32 dp.
				int topSpacing = (int) (ToastUtils2.dpToPx(context, 12.0f) - (ToastUtils2.dpToPx(context, 9.0f) * fraction));
				int leftSpacing = (int) (ToastUtils2.dpToPx(context, 16.0f) + (ToastUtils2.dpToPx(context, 16.0f) * fraction));
				
				statusLayout.setLayoutParams(params);
				
				ViewGroup.LayoutParams rootParams = statusIconLayout.getLayoutParams();
				ViewGroup.LayoutParams iconParams = statusIcon.getLayoutParams();
				
                // The icon and its container get the same square size on each frame so they stay
                // aligned.
                rootParams.height = iconSize;
				rootParams.width = iconSize;
				iconParams.width = iconSize;
				iconParams.height = iconSize;
				
				statusIconLayout.setLayoutParams(rootParams);
				statusIcon.setLayoutParams(iconParams);
				
				CashierUtils.setBoldText(statusView);
				CashierUtils.setBoldText(totalUnit);
				CashierUtils.setBoldText(totalValue);
				
				// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so these sizes are in dp.
				statusView.setTextSize(1, titleSize);
				totalUnit.setTextSize(1, titleSize);
				totalValue.setTextSize(1, titleSize);
				detailInfo.setTextSize(1, bodySize);
				
				// Row resizing runs only when combined funds exist; every child of combineLayout
				// is expected to contain both item title and value ids, as the rows inflated in
				// showResult do.
				if (canGoBack()) {
					int childCount = combineLayout.getChildCount();
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) combineLayout.getLayoutParams();
					layoutParams.leftMargin = leftSpacing;
					layoutParams.rightMargin = leftSpacing;
					
					combineLayout.setLayoutParams(layoutParams);
					
					for (int index = 0; index < childCount; index++) {
                        View childAt = combineLayout.getChildAt(index);
                        childAt.setPadding(childAt.getPaddingLeft(), topSpacing, childAt.getPaddingRight(), childAt.getPaddingBottom());
                        TextView titleText = childAt.findViewById(R.id.cj_pay_item_combine_title);
                        titleText.setTextSize(1, itemTextSize);
                        TextView valueText = childAt.findViewById(R.id.cj_pay_item_combine_value);
                        valueText.setTextSize(1, itemTextSize);
                    }
				}
            }
        });
        // 400 ms run; ValueAnimator's default interpolator shapes both getAnimatedValue and
        // getAnimatedFraction.
        valueAnimator.setDuration(400L);
        valueAnimator.start();
		
		
		// guideInfo is assigned even when null, but the guide card is filled and shown only for a
		// non-null model.
		fastPayGuideView.guideInfo = configModel;
		if (configModel != null) {
			fastPayGuideView.titleView.setText(configModel.title);
			CashierUtils.setBoldText(fastPayGuideView.titleView);
			List<ConfigModel.GuideBarItem> guideBar = fastPayGuideView.guideInfo.guide_bar;
			// The two guide bar rows are filled only when the list has exactly two items; any
			// other count leaves those views as they were.
			if (guideBar.size() == 2) {
				ConfigModel.GuideBarItem firstItem = guideBar.get(0);
				ConfigModel.GuideBarItem secondItem = guideBar.get(1);
				fastPayGuideView.firstTitleView.setText(firstItem.title);
				fastPayGuideView.firstMsgView.setText(firstItem.msg);
				fastPayGuideView.secondTitleView.setText(secondItem.title);
				fastPayGuideView.secondMsgView.setText(secondItem.msg);
			}
			fastPayGuideView.moreView.setOnClickListener(new GuideSecondaryClickListener(fastPayGuideView));
			fastPayGuideView.openButton.setText(fastPayGuideView.guideInfo.button_text);
			fastPayGuideView.openButton.setOnClickListener(new GuideActionClickListener(fastPayGuideView));
			// Agreement text is the prefix string plus a space, then each protocol name as a
			// clickable span, with names joined by U+3001. Example: a 5-character prefix and names
			// of length 3 and 2 give spans 5 to 8 and 9 to 11, the separator taking position 8.
			String prefix = fastPayGuideView.getContext().getString(R.string.cj_pay_fast_pay_agreement_suffix) + " ";
			int start = prefix.length();
			SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
			// Names are appended in the map's iteration order; each span receives the entry's key,
			// not the displayed name.
			Iterator<Map.Entry<String, String>> iterator = fastPayGuideView.guideInfo.protocol_group_names.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				String name = entry.getValue();
				String key = entry.getKey();
				builder.append(name);
				AgreementLinkClick linkClick = new AgreementLinkClick(fastPayGuideView, key);
				int end = name.length() + start;
				// 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not
				// pulled into the link.
				builder.setSpan(linkClick, start, end, 33);
				if (iterator.hasNext()) {
					builder.append("\u3001");
					// Start skips the one-character separator just appended, so the next span
					// begins at the next name.
					start = end + 1;
				}
			}
			// LinkMovementMethod is what routes taps in the TextView to click spans in its text.
			fastPayGuideView.protocolView.setMovementMethod(LinkMovementMethod.getInstance());
			fastPayGuideView.protocolView.setHighlightColor(ContextCompat.getColor(fastPayGuideView.getContext(), R.color.cj_pay_color_trans));
			fastPayGuideView.protocolView.setText(builder);
			fastPayGuideView.setVisibility(View.VISIBLE);
		}
        // The fade-in starts even when configModel is null.
        fastPayGuideView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.cj_pay_fast_pay_guide_alpha));
        // The more handler walks from the listener to the fragment's counterCallback, casting it
        // to CJPayCheckoutCounterProvider.CompleteCallbackImpl, and asks its completeCallBack to
        // show the more page with this configModel. The click is reported whenever the listener
        // exists, even if no page is shown.
        fastPayGuideView.setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayViewCallback callback = listener;
                if (callback != null) {
                    GaltaNorCompleteFragment.ActionCallback actionCallback = (GaltaNorCompleteFragment.ActionCallback) callback;
                    CounterCallback counterCallback = actionCallback.fragment.counterCallback;
                    if (counterCallback != null) {
                        ICJPayCounterService.ICJPayCompleteCallBack payCompleteCallback = ((CJPayCheckoutCounterProvider.CompleteCallbackImpl) counterCallback).provider.completeCallBack;
                        if (payCompleteCallback != null) {
                            payCompleteCallback.showFastPayMoreFragment(configModel);
                        }
                    }
                    GaltaNorCompleteFragment.reportButtonClick(actionCallback.fragment, "更多");
                }
            }
        });
        // The open handler first puts the button into its busy state through onDestroy, then
        // creates and attaches a CompletePresenter only if the fragment has none, so repeated taps
        // reuse one presenter before openFastPay runs.
        fastPayGuideView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayViewCallback callback = listener;
                if (callback != null) {
                    GaltaNorCompleteFragment.ActionCallback actionCallback = (GaltaNorCompleteFragment.ActionCallback) callback;
                    actionCallback.fragment.viewHolder.onDestroy();
                    GaltaNorCompleteFragment galtaNorCompleteFragment = actionCallback.fragment;
                    if (galtaNorCompleteFragment.presenter == null) {
                        galtaNorCompleteFragment.presenter = new CompletePresenter();
                        CompletePresenter completePresenter = galtaNorCompleteFragment.presenter;
                        completePresenter.attachView(new CompleteViewImpl(), galtaNorCompleteFragment);
                    }
                    galtaNorCompleteFragment.presenter.openFastPay();
                    GaltaNorCompleteFragment.reportButtonClick(actionCallback.fragment, "开通抖音极速支付");
                }
            }
        });
        // The protocol link handler only reports the click with a fixed label.
        fastPayGuideView.setProtocolLinkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayViewCallback callback = listener;
                if (callback != null) {
                    GaltaNorCompleteFragment.reportButtonClick(((GaltaNorCompleteFragment.ActionCallback) callback).fragment, "极速支付协议");
                }
            }
        });
	}
	
	@Override
	public void showResult(int theme, boolean hidden, boolean isSuccess, CashierCompleteInfo param) {
		// With no result data or context the method returns before hiding the loading layer, so
		// the overlay stays up.
		if (param == null || context == null) {
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        String defaultTitle = context.getResources().getString(R.string.cj_pay_payment_result);
        CharSequence tempTitle = SettingsManager2.getInstance().getTitleConfig().cashier_title;
        titleView.setText(tempTitle.length() > 0 ? tempTitle : defaultTitle);
        statusLayout.setVisibility(View.VISIBLE);
		
		// The detail line gets 4 dp above and below for all result codes.
		LinearLayout.LayoutParams detailLayoutParams = (LinearLayout.LayoutParams) detailInfo.getLayoutParams();
        detailLayoutParams.topMargin = (int) ToastUtils2.dpToPx(context, 4.0f);
        detailLayoutParams.bottomMargin = (int) ToastUtils2.dpToPx(context, 4.0f);
		
		// Codes 1 to 5 pick the success, processing, timeout, failed and network-timeout layouts,
		// going by the strings each one shows; any other code skips the switch and leaves icon,
		// status text and amount unset.
		switch (theme) {
            case 1:
                // The animated success icon must decode to an AnimationDrawable for this cast and
                // start to work; the static icon instead gets a colored container background.
                if (SettingsManager2.getInstance().getBrandPromotionConfig().getShow_new_loading()) {
                    statusIcon.setImageResource(R.drawable.cj_pay_gif_result_success_loading_animal);
                    ((AnimationDrawable) statusIcon.getDrawable()).start();
                } else {
                    statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_succeed);
                    statusIconLayout.setBackgroundColor(context.getResources().getColor(R.color.cj_pay_color_pay_result_green));
                }
                bindResultButton(getResultDesc(context.getResources().getString(R.string.cj_pay_succeed)), isSuccess);
                // A credit-pay trade with a non-empty installment description shows that text in
                // place of the amount; otherwise a positive pay_amount is formatted, and zero or
                // less hides both amount views.
                if ("creditpay".equals(param.trade_info.pay_type) && !param.trade_info.credit_pay_installment_desc.isEmpty()) {
                    totalValue.setText(param.trade_info.credit_pay_installment_desc);
                    totalValue.setVisibility(View.VISIBLE);
                    totalUnit.setVisibility(View.VISIBLE);
                } else if (param.trade_info.pay_amount > 0) {
                    totalValue.setText(ToastUtils2.formatAmount(param.trade_info.pay_amount));
                    totalValue.setVisibility(View.VISIBLE);
                    totalUnit.setVisibility(View.VISIBLE);
                } else {
                    totalValue.setVisibility(View.GONE);
                    totalUnit.setVisibility(View.GONE);
                }
				if (detailInfo != null) {
                    ArrayList<PayDetails.PayInfoItem> arrayList = param.pay_info;
                    if (arrayList == null || arrayList.size() <= 0) {
                        detailInfo.setVisibility(View.GONE);
                    } else {
                        int num;
                        // The loop stops at the first reduce-type item that has a half-screen
                        // description. With three items and a match at index 1, num stays 1 and
                        // the line stays visible; with no match num ends at 3, equal to the size,
                        // and the line is hidden.
                        for (num = 0; num < param.pay_info.size(); num++) {
                            if ("reduce".equals(param.pay_info.get(num).type_mark) && !TextUtils.isEmpty(param.pay_info.get(num).half_screen_desc)) {
                                detailInfo.setText(param.pay_info.get(num).half_screen_desc);
                                TextHelper.setTextColorResource(context, R.color.cj_pay_color_orange_1, detailInfo);
                                detailInfo.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                        if (num == param.pay_info.size()) {
                            detailInfo.setVisibility(View.GONE);
                        }
                    }
                }
				// Combined-fund rows and the 70 dp status margin apply only when canGoBack finds a
				// non-empty combined fund list.
				if (canGoBack()) {
                    combineLayout.setVisibility(View.VISIBLE);
                    Iterator<TradeInfo.FundItem> it = GaltaNorCompleteFragment.completeInfo.trade_info.combine_pay_fund_list.iterator();
                    while (it.hasNext()) {
                        TradeInfo.FundItem fundItem = it.next();
                        // Inflating with a null parent drops the layout params on the row's root
                        // element, so addView gives the row the parent's default params.
                        View inflate = LayoutInflater.from(context).inflate(R.layout.cj_pay_view_item_complete_combine_layout, (ViewGroup) null);
                        combineLayout.addView(inflate);
                        ((TextView) inflate.findViewById(R.id.cj_pay_item_combine_title)).setText(fundItem.fund_type_desc);
                        ((TextView) inflate.findViewById(R.id.cj_pay_item_combine_value)).setText(fundItem.fund_amount_desc);
                    }
                    ((LinearLayout.LayoutParams) statusLayout.getLayoutParams()).topMargin = (int) ToastUtils2.dpToPx(context, 70.0f);
                }
                // Content rows come from completeInfo.content_list; if combined-fund rows are also
                // shown, this block sits directly under them with no top margin, otherwise it gets
                // 10 dp and the status block moves down 70 dp.
                if (isAutoDismiss()) {
                    signPayLayout.setVisibility(View.VISIBLE);
                    Iterator<CashierCompleteInfo.ContentItem> it2 = GaltaNorCompleteFragment.completeInfo.content_list.iterator();
                    while (it2.hasNext()) {
                        CashierCompleteInfo.ContentItem next = it2.next();
                        View inflate2 = LayoutInflater.from(context).inflate(R.layout.cj_pay_view_item_complete_sign_pay_layout, (ViewGroup) null);
                        signPayLayout.addView(inflate2);
                        ((TextView) inflate2.findViewById(R.id.cj_pay_item_sign_pay_title)).setText(next.sub_title);
                        ((TextView) inflate2.findViewById(R.id.cj_pay_item_sign_pay_value)).setText(next.sub_content);
                    }
                    if (canGoBack()) {
                        ((LinearLayout.LayoutParams) signPayLayout.getLayoutParams()).topMargin = 0;
                    } else {
                        ((LinearLayout.LayoutParams) signPayLayout.getLayoutParams()).topMargin = (int) ToastUtils2.dpToPx(context, 10.0f);
                        ((LinearLayout.LayoutParams) statusLayout.getLayoutParams()).topMargin = (int) ToastUtils2.dpToPx(context, 70.0f);
                    }
                }
                break;
            case 2:
                // Processing, timeout and failed results hide the amount and show
                // trade_status_desc_msg as a gray detail line when it is non-empty.
                statusIcon.setImageResource(R.drawable.cj_pay_icon_dy_pay_processing);
                bindResultButton(getResultDesc(context.getResources().getString(R.string.cj_pay_processing)), isSuccess);
                totalValue.setVisibility(View.GONE);
                totalUnit.setVisibility(View.GONE);
				if (detailInfo != null) {
                    if (!TextUtils.isEmpty(param.trade_info.trade_status_desc_msg)) {
                        detailInfo.setText(param.trade_info.trade_status_desc_msg);
                        TextHelper.setTextColorResource(context, R.color.cj_pay_color_gray_153, detailInfo);
                        detailInfo.setVisibility(View.VISIBLE);
                    } else {
                        detailInfo.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_timeout);
                statusIconLayout.setBackgroundColor(context.getResources().getColor(R.color.cj_pay_color_pay_result_red));
                bindResultButton(getResultDesc(context.getResources().getString(R.string.cj_pay_timeout)), isSuccess);
                totalValue.setVisibility(View.GONE);
                totalUnit.setVisibility(View.GONE);
                if (detailInfo != null) {
                    if (!TextUtils.isEmpty(param.trade_info.trade_status_desc_msg)) {
                        detailInfo.setText(param.trade_info.trade_status_desc_msg);
                        TextHelper.setTextColorResource(context, R.color.cj_pay_color_gray_153, detailInfo);
                        detailInfo.setVisibility(View.VISIBLE);
                    } else {
                        detailInfo.setVisibility(View.GONE);
                    }
                }
                break;
            case 4:
                statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_failed);
                statusIconLayout.setBackgroundColor(context.getResources().getColor(R.color.cj_pay_color_pay_result_red));
                bindResultButton(getResultDesc(context.getResources().getString(R.string.cj_pay_failed)), isSuccess);
                totalValue.setVisibility(View.GONE);
                totalUnit.setVisibility(View.GONE);
				if (detailInfo != null) {
                    if (!TextUtils.isEmpty(param.trade_info.trade_status_desc_msg)) {
                        detailInfo.setText(param.trade_info.trade_status_desc_msg);
                        TextHelper.setTextColorResource(context, R.color.cj_pay_color_gray_153, detailInfo);
                        detailInfo.setVisibility(View.VISIBLE);
                    } else {
                        detailInfo.setVisibility(View.GONE);
                    }
                }
                break;
            // This case sets the status text and button directly instead of through
            // bindResultButton, so the button shows whatever isSuccess and isHidden are, and
            // backButton is not touched.
            case 5:
                statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_timeout);
                statusIconLayout.setBackgroundColor(context.getResources().getColor(R.color.cj_pay_color_pay_result_red));
                statusView.setText(context.getResources().getString(R.string.cj_pay_network_timeout));
                statusButton.setText(context.getResources().getString(R.string.cj_pay_i_got_it));
                statusButton.setVisibility(View.VISIBLE);
                statusButtonShadow.setVisibility(View.VISIBLE);
                statusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PayViewCallback callback = listener;
                        if (callback != null) {
                            String text = statusButton.getText().toString();
                            ((GaltaNorCompleteFragment.ActionCallback) callback).onButtonClick(text);
                        }
                    }
                });
                totalValue.setVisibility(View.GONE);
                totalUnit.setVisibility(View.GONE);
				if (detailInfo != null) {
                    if (!TextUtils.isEmpty(param.trade_info.trade_status_desc_msg)) {
                        detailInfo.setText(param.trade_info.trade_status_desc_msg);
                        TextHelper.setTextColorResource(context, R.color.cj_pay_color_gray_153, detailInfo);
                        detailInfo.setVisibility(View.VISIBLE);
                    } else {
                        detailInfo.setVisibility(View.GONE);
                    }
                }
                break;
        }
        // The close icon's visibility follows the inherited isHidden field, not the hidden
        // parameter.
        backView.setVisibility((!isHidden ? View.VISIBLE : View.GONE));
	}
	
	/**
	 * Uses the configured result_desc from completeInfo when completeInfo exists and that text is
	 * non-empty; otherwise returns the given default.
	 */
	public final String getResultDesc(String defaultDesc) {
        return GaltaNorCompleteFragment.completeInfo == null ? defaultDesc : !TextUtils.isEmpty(GaltaNorCompleteFragment.completeInfo.result_page_show_conf.result_desc) ? GaltaNorCompleteFragment.completeInfo.result_page_show_conf.result_desc : defaultDesc;
    }

    /**
     * Sets the status text and wires the status button to report its own label to the listener.
     * The button and its shadow are shown only when isHidden is false and param is true; for
     * example, isHidden false and param false hides both.
     */
    public final void bindResultButton(String msg, boolean param) {
        if (context == null) {
            return;
        }
        if (!(statusView == null || statusButton == null)) {
            statusView.setText(msg);
            statusButton.setText(context.getResources().getString(R.string.cj_pay_i_got_it));
            statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayViewCallback callback = listener;
                    if (callback != null) {
                        String text = statusButton.getText().toString();
                        ((GaltaNorCompleteFragment.ActionCallback) callback).onButtonClick(text);
                    }
                }
            });
            // The non-short-circuit & on two booleans gives the same result as && here.
            if (!isHidden & param) {
                statusButton.setVisibility(View.VISIBLE);
                statusButtonShadow.setVisibility(View.VISIBLE);
            } else {
                statusButton.setVisibility(View.GONE);
                statusButtonShadow.setVisibility(View.GONE);
            }
        }
        // When isHidden is set, the back button is restyled, shown and wired to report its own
        // text; in every other case it is hidden.
        if (isHidden) {
            backButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cj_pay_bg_round_corner_btn_radius_4));
            backButton.setTextColor(context.getResources().getColor(R.color.cj_pay_color_cashdesk_text_black));
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayViewCallback callback = listener;
                    if (callback != null) {
                        String text = backButton.getText().toString();
                        ((GaltaNorCompleteFragment.ActionCallback) callback).onButtonClick(text);
                    }
                }
            });
            return;
        }
        backButton.setVisibility(View.GONE);
    }
	
}
