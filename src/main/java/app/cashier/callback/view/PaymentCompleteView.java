/*
 * Drives the payment result screen: the constructor finds the child views, sets the title and
 * loading spinner from settings, and pushes the title bar below the status bar. showResult hides
 * the loading overlay 300 ms later and picks the icon, colour, text and buttons for status codes 1
 * to 5. Codes 1 to 4 also fill the amount and detail rows, read from the static
 * GaltaNorCompleteFragment.completeInfo rather than from the argument. Back and button clicks go
 * to the inherited listener, cast to GaltaNorCompleteFragment.ResultActionListener, so any
 * listener set on this holder must implement that interface.
 */
package app.cashier.callback.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorCompleteFragment;
import com.quasavex.assistantphone.R;

import app.util.text.TextHelper;
import app.settings.SettingsManager2;
import pay.ui.UnitViewAction;
import app.anim.ToastUtils2;
import app.counter.bean.CashierCompleteInfo;
import app.data.PayDetails;
import app.util.CJPayViewUtils;

import java.util.ArrayList;

/**
 * 处理支付结果页面
 */
public class PaymentCompleteView extends PayViewHolder {

    public LinearLayout rootView; // 统一满版布局
    public ImageView backView;  // 返回按钮
    public TextView titleView; // 标题
    public LinearLayout statusLayout; // 展示状态布局
    public FrameLayout statusIconLayout; // 展示状态图标背景
    public ImageView statusIcon; // 展示状态图标
    public TextView statusView; // 展示状态
    /**
     * Shown and hidden together with statusButtonShadow in showStatusText; the success case later
     * forces only this button visible.
     */
    public TextView statusButton; // Status 按钮
    public TextView statusButtonShadow; // Status 按钮阴影
    public FrameLayout loadingLayout; // 统一的loadingView
    public LinearLayout paymentContentLayout; // 展示支付的内容
    public TextView totalUnit; // 金额单位
    public TextView totalValue;// 金额
    public TextView detailInfo;// 详情信息
    public RelativeLayout totalValueLayout; // 金额布局
    public RelativeLayout totalOriginalValueLayout;// 原始价格展示区域
    public TextView totalOriginalValue;// 原始价格文案
    public FrameLayout titlebarRootView; // 标题栏根布局
    /**
     * Runs once per holder; the inherited context is already usable here because the constructor
     * reads resources from it.
     */
    public PaymentCompleteView(View view, int mode) {
        super(view, mode);
        rootView = view.findViewById(R.id.cj_pay_payment_complete_root_view);
        backView = view.findViewById(R.id.cj_pay_back_view);
        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close);
        backView.setVisibility(View.GONE);
        titleView = view.findViewById(R.id.cj_pay_middle_title);
        String default_title = context.getResources().getString(R.string.cj_pay_payment);
        String custom_title = SettingsManager2.getInstance().getTitleConfig().cashier_title;
        // A non-empty cashier_title from settings replaces the default string; an empty one keeps
        // the default.
        titleView.setText((custom_title.length() > 0) ? custom_title : default_title);
        statusLayout = view.findViewById(R.id.cj_pay_status_layout);

        statusIconLayout = view.findViewById(R.id.cj_pay_status_icon_layout);
        statusIcon = view.findViewById(R.id.cj_pay_status_icon);
        statusView = view.findViewById(R.id.cj_pay_status_view);
        statusButton = view.findViewById(R.id.cj_pay_status_button);
        statusButtonShadow = view.findViewById(R.id.cj_pay_status_button_shadow);
        statusButton.setEnabled(true);

        loadingLayout = view.findViewById(R.id.cj_pay_loading_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        ProgressBar loadingView = (loadingLayout != null) ? loadingLayout.findViewById(R.id.cj_pay_loading_view) : null;
        final boolean showNewLoading = SettingsManager2.getInstance().getBrandPromotionConfig().getShow_new_loading();
        // Captures the current spinner drawable's bounds before it is replaced, or an empty Rect
        // if there is none, so they can be put back on the new drawable.
        final Rect loadingBounds = (loadingView != null && loadingView.getIndeterminateDrawable() != null && loadingView.getIndeterminateDrawable().getBounds() != null) ? loadingView.getIndeterminateDrawable().getBounds() : new Rect();
        if (loadingView != null) {
            // The settings flag picks the animated loading drawable; otherwise the circle drawable
            // is used. Each null check in the chain yields a null drawable instead of throwing.
            loadingView.setIndeterminateDrawable((showNewLoading ?
                    (loadingLayout != null ? (loadingLayout.getContext() != null ? (loadingLayout.getContext().getResources() != null ? loadingLayout.getContext().getResources().getDrawable(R.drawable.cj_pay_gif_loading_animal) : null) : null) : null)
                    :
                    (loadingLayout != null ? ((loadingLayout.getContext()) != null ? (loadingLayout.getContext().getResources() != null ? loadingLayout.getContext().getResources().getDrawable(R.drawable.cj_pay_bg_loading_circle) : null) : null) : null)));
        }
        // A newly set drawable may not have the old size, so the saved bounds make it draw in the
        // same rectangle.
        if (loadingView != null && loadingView.getIndeterminateDrawable() != null) {
            loadingView.getIndeterminateDrawable().setBounds(loadingBounds);
        }
        // Ends VISIBLE either way; the brief INVISIBLE step makes the progress bar go through a
        // visibility change after the drawable swap.
        if (loadingView != null) {
            loadingView.setVisibility(View.INVISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (loadingLayout != null) {
            // While the overlay covers the content, its clicks go to UnitViewAction.INSTANCE
            // through the safe-click helper.
            CJPayViewUtils.setSafeClickListener(loadingLayout, UnitViewAction.INSTANCE);
        }
        totalUnit = view.findViewById(R.id.cj_pay_total_unit);
        totalValue = view.findViewById(R.id.cj_pay_total_value);
        // Only the unit label gets the custom typeface; a null typeface leaves the default font.
        Typeface typeface = CJPayViewUtils.getTypeface(context);
        if (typeface != null) {
            totalUnit.setTypeface(typeface);
        }
        detailInfo = view.findViewById(R.id.cj_pay_detail_info);
        totalValueLayout = view.findViewById(R.id.cj_pay_total_value_layout);
        totalOriginalValueLayout = view.findViewById(R.id.cj_pay_total_original_value_layout);
        totalOriginalValue = view.findViewById(R.id.cj_pay_total_original_value);
        titlebarRootView = view.findViewById(R.id.cj_pay_titlebar_root_view);
        paymentContentLayout = view.findViewById(R.id.cj_pay_payment_content_layout);
        // The cast needs the title bar's parent to be a LinearLayout. Its top margin is set to the
        // status bar height so the bar starts below it.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) titlebarRootView.getLayoutParams();
        linearLayoutParams.topMargin = ToastUtils2.getStatusBarHeight(context);
        titlebarRootView.setLayoutParams(linearLayoutParams);
    }

    @Override
    public void onBind() {
        // A tap on back calls onBackClick; with no listener set, the tap does nothing.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    ((GaltaNorCompleteFragment.ResultActionListener) listener).onBackClick();
                }
            }
        });
    }

    @Override
    public void showResult(final int status, boolean shouldShowLoading, final boolean shouldShowResultButton, CashierCompleteInfo cashierCompleteInfo) {
        // Without completion info or a context nothing changes, and the loading overlay stays up.
        if (cashierCompleteInfo == null || context == null) {
            return;
        }
        // The overlay hides 300 ms later, not at once. The check skips the update when the context
        // is gone or its Activity is finishing, and the cast needs the context to be an Activity.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!(context == null || ((Activity) context).isFinishing())) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        }, 300);
        // The title switches to the result string unless a custom title is set, which keeps the
        // same text as the constructor.
        String default_title = context.getResources().getString(R.string.cj_pay_payment_result);
        String custom_title = SettingsManager2.getInstance().getTitleConfig().cashier_title;
        titleView.setText((custom_title.length() > 0) ? custom_title : default_title);
        statusLayout.setVisibility(View.VISIBLE);
        // Status codes: 1 success, 2 processing, 3 timeout, 4 failure, 5 network timeout.
        switch (status) {
            /*
            支付成功页面
             */
            case 1:
                // With the new-loading flag, the success icon is an animation. The cast needs that
                // drawable resource to inflate as an AnimationDrawable, and start() is needed for
                // it to play.
                if (SettingsManager2.getInstance().getBrandPromotionConfig().getShow_new_loading()) {
                    statusIcon.setImageResource(R.drawable.cj_pay_gif_result_success_loading_animal);
                    statusIconLayout.setBackgroundColor(context.getResources().getColor(R.color.cj_pay_color_green));
                    ((AnimationDrawable) statusIcon.getDrawable()).start();
                } else {
                    statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_succeed);
                    statusIconLayout.setBackgroundColor(context.getResources().getColor(R.color.cj_pay_color_green));
                }
                showStatusText(context.getResources().getString(R.string.cj_pay_succeed), shouldShowResultButton);
                // Success hides back, so the status button is the only exit.
                backView.setVisibility(View.GONE);
                // Forces the button visible even when shouldShowResultButton is false. The shadow
                // keeps the visibility showStatusText gave it from the flag.
                statusButton.setVisibility(View.VISIBLE);
                statusButton.setText(context.getResources().getString(R.string.cj_pay_result_completed_tip));
                // Replaces the listener set in showStatusText. The callback reads the label when
                // clicked, so it receives the completed tip set just above.
                statusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            ((GaltaNorCompleteFragment.ResultActionListener) listener).onButtonClick(statusButton.getText().toString());
                        }
                    }
                });
                renderTotalAmount();
                renderPayDetails();
                break;
            // Processing. The content layout hidden below is shown again by renderPayDetails when
            // pay_info has items. For example, two items leave it visible and zero items leave it
            // hidden.
            case 2:
                backView.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_processing);
                statusIconLayout.setBackgroundColor(context.getResources().getColor(R.color.cj_pay_color_blue_4c99f3));
                showStatusText(context.getResources().getString(R.string.cj_pay_processing), shouldShowResultButton);
                paymentContentLayout.setVisibility(View.GONE);
                // Hidden whatever the flag, overriding what showStatusText just set.
                statusButton.setVisibility(View.GONE);
                statusButtonShadow.setVisibility(View.GONE);
                renderTotalAmount();
                renderPayDetails();
                break;
            /*
            支付超时页面
             */
            case 3:
                backView.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_timeout);
                statusIconLayout.setBackgroundColor(context.getResources().getColor(R.color.cj_pay_color_orange));
                showStatusText(context.getResources().getString(R.string.cj_pay_timeout), shouldShowResultButton);
                statusButton.setVisibility(View.GONE);
                statusButtonShadow.setVisibility(View.GONE);
                renderTotalAmount();
                renderPayDetails();
                break;
            // Failure, on a red background.
            case 4:
                backView.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_failed);
                statusIconLayout.setBackgroundColor(context.getResources().getColor(R.color.cj_pay_color_red));
                showStatusText(context.getResources().getString(R.string.cj_pay_failed), shouldShowResultButton);
                statusButton.setVisibility(View.GONE);
                statusButtonShadow.setVisibility(View.GONE);
                renderTotalAmount();
                renderPayDetails();
                break;
            // Network timeout skips showStatusText and both render methods. It sets the text and
            // label directly and hides the amount, original amount and detail areas.
            case 5:
                backView.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_timeout);
                statusIconLayout.setBackgroundColor(context.getResources().getColor(R.color.cj_pay_color_orange));
                statusView.setText(context.getResources().getString(R.string.cj_pay_network_timeout));
                statusButton.setText(context.getResources().getString(R.string.cj_pay_i_got_it));
                // The label and listener are still set, but the button stays hidden, so neither
                // takes effect unless another call shows it.
                statusButton.setVisibility(View.GONE);
                statusButtonShadow.setVisibility(View.GONE);
                statusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            ((GaltaNorCompleteFragment.ResultActionListener) listener).onButtonClick(statusButton.getText().toString());
                        }
                    }
                });
                totalValueLayout.setVisibility(View.GONE);
                totalOriginalValueLayout.setVisibility(View.GONE);
                paymentContentLayout.setVisibility(View.GONE);
                break;
            // Any other code leaves the status views as they were. Only the title, the visible
            // status layout and the delayed overlay hide apply.
            default:break;
        }
    }

    /**
     * Builds one row per pay_info item in order. Missing or empty details hide the area and
     * return.
     */
    public final void renderPayDetails() {
        if (GaltaNorCompleteFragment.completeInfo == null ||
                GaltaNorCompleteFragment.completeInfo.pay_info == null ||
                GaltaNorCompleteFragment.completeInfo.pay_info.size() <= 0) {
            paymentContentLayout.setVisibility(View.GONE);
            return;
        }

        ArrayList<PayDetails.PayInfoItem> total = GaltaNorCompleteFragment.completeInfo.pay_info;
        // With a null context, no rows are rebuilt, but the area is still made visible below with
        // whatever children it already holds.
        if (this.context != null) {
            // Clears the previous rows so repeated showResult calls do not add duplicates.
            paymentContentLayout.removeAllViews();
            if (total != null && total.size() > 0) {
                for (int i = 0; i < total.size(); i++) {
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Inflated without a parent; the layout params are given when the row is
                    // added.
                    View view = LayoutInflater.from(context).inflate(R.layout.cj_pay_item_payment_layout, null);
                    TextView left_title = view.findViewById(R.id.cj_pay_left_title);
                    TextView right_title = view.findViewById(R.id.cj_pay_right_title);

                    // An empty name or desc hides that side of the row. For example, an item with
                    // no name and desc "-5" shows only the right text.
                    if (!TextUtils.isEmpty(total.get(i).name)) {
                        left_title.setText(total.get(i).name);
                        left_title.setVisibility(View.VISIBLE);
                    } else {
                        left_title.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(total.get(i).desc)) {
                        right_title.setText(total.get(i).desc);
                        right_title.setVisibility(View.VISIBLE);
                    } else {
                        right_title.setVisibility(View.GONE);
                    }

                    // Only color_type "1" turns the right text red; any other value, null
                    // included, uses dark text. The left text is gray in both cases.
                    if ("1".equals(total.get(i).color_type)) {
                        TextHelper.setTextColorResource(context, R.color.cj_pay_color_gray_153, left_title);
                        TextHelper.setTextColorResource(context, R.color.cj_pay_color_red, right_title);
                    } else {
                        TextHelper.setTextColorResource(context, R.color.cj_pay_color_gray_153, left_title);
                        TextHelper.setTextColorResource(context, R.color.cj_pay_color_black_34, right_title);
                    }
                    paymentContentLayout.addView(view, linearLayoutParams);
                }
            }
        }
        paymentContentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns without change if the static info or any of the amount views is missing.
     */
    public final void renderTotalAmount() {
        if (GaltaNorCompleteFragment.completeInfo == null || totalValue == null || totalValueLayout == null || totalOriginalValue == null || totalOriginalValueLayout == null) {
            return;
        }
        // Only a positive pay_amount is formatted and shown. Zero or a negative value hides the
        // amount layout, so a pay_amount of 0 shows no amount.
        if (GaltaNorCompleteFragment.completeInfo.trade_info.pay_amount > 0) {
            totalValue.setText(ToastUtils2.formatAmount(GaltaNorCompleteFragment.completeInfo.trade_info.pay_amount));
            totalValueLayout.setVisibility(View.VISIBLE);
        } else {
            totalValueLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the status text and gives the button the default "got it" label and a click listener
     * that forwards the label.
     */
    public final void showStatusText(String status, final boolean shouldShowResultButton) {
        if (context == null || statusView == null || statusButton == null) {
            return;
        }
        statusView.setText(status);
        statusButton.setText(context.getResources().getString(R.string.cj_pay_i_got_it));
        // The label is read when clicked, so a later setText by the caller changes what
        // onButtonClick receives.
        statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    ((GaltaNorCompleteFragment.ResultActionListener) listener).onButtonClick(statusButton.getText().toString());
                }
            }
        });
        // The button and its shadow are shown or hidden together.
        if (shouldShowResultButton) {
            statusButton.setVisibility(View.VISIBLE);
            statusButtonShadow.setVisibility(View.VISIBLE);
        } else {
            statusButton.setVisibility(View.GONE);
            statusButtonShadow.setVisibility(View.GONE);
        }
    }

}
