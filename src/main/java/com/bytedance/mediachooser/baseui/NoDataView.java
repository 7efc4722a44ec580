/*
 * Shows an empty-state panel of an image, a large tip, a small tip and an action button, inflated
 * from one layout into this LinearLayout. Both constructors run init to bind the children.
 * initView then applies a ButtonOption, ImgOption and TextOption from NoDataViewFactory. Each
 * setter touches only its own children, so it can be called again to update the view.
 * onActivityStop and onDayNightModeChanged let the host clear the image background or restyle the
 * button.
 */
package com.bytedance.mediachooser.baseui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.mediachooser.baseui.NoDataViewFactory.ButtonBuilder;
import com.bytedance.mediachooser.baseui.NoDataViewFactory.ButtonOption;
import com.bytedance.mediachooser.baseui.NoDataViewFactory.ImgOption;
import com.bytedance.mediachooser.baseui.NoDataViewFactory.TextOption;
import com.quasavex.assistantphone.R;

public class NoDataView extends LinearLayout {
    private ImageView mImage;
    private TextView mTipBig;
    private TextView mTipSmall;
    private TextView mBtnAction;
    private View mRootView;
    /**
     * Persists between setImgOption calls: an option with drawable id -1 and a null type reapplies
     * the previous image, or 0 if no image was ever set.
     */
    private int mImageResId;

    public NoDataView(Context context) {
        super(context);
        this.init(context);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    private void init(Context context) {
        // With this as root, the layout is attached here and inflate returns this, so mRootView is
        // the NoDataView itself.
        this.mRootView = LayoutInflater.from(context).inflate(R.layout.mediachooser_no_data_view, this);
        this.mImage = (ImageView)this.mRootView.findViewById(R.id.iv_no_data_img);
        this.mTipBig = (TextView)this.mRootView.findViewById(R.id.tv_no_data_tip_big);
        this.mTipSmall = (TextView)this.mRootView.findViewById(R.id.tv_no_data_tip_small);
        this.mBtnAction = (TextView)this.mRootView.findViewById(R.id.btn_no_data_action);
    }

    /**
     * A null button option hides the button, while null image or text options leave those children
     * as inflated.
     */
    public void initView(ButtonOption buttonOption, ImgOption imgOption, TextOption textOption) {
        this.setButtonOption(buttonOption);
        this.setImgOption(imgOption);
        this.setTextOption(textOption);
    }

    public void onActivityStop() {
        // Clears only the background; the image set by setImageResource stays.
        this.mImage.setBackgroundResource(0);
    }

    public void onDayNightModeChanged() {
        if (this.mBtnAction != null) {
            // Re-reads both values from the current Resources so the button takes the ones for the
            // active configuration.
            this.mBtnAction.setTextColor(this.getContext().getResources().getColorStateList(R.color.ssxinzi6_selector));
            UIUtils.setViewBackgroundWithPadding(this.mBtnAction, this.getContext().getResources().getDrawable(R.drawable.btn_no_data_action));
        }

    }

    public void setBtnActionColor(ColorStateList colorStateList, int resId) {
        // Exceptions from either call are discarded, so the text color may already have changed
        // when the background call fails.
        try {
            this.mBtnAction.setTextColor(colorStateList);
            UIUtils.setViewBackgroundWithPadding(this.mBtnAction, resId);
        } catch (Exception ignored) {
        }

    }

    /**
     * A non-null option whose mButton is null changes nothing, leaving the button as it was.
     */
    public void setButtonOption(ButtonOption buttonOption) {
        if (buttonOption == null) {
            this.mBtnAction.setVisibility(GONE);
        } else {
            ButtonBuilder button = buttonOption.mButton;
            if (button != null) {
                this.mBtnAction.setOnClickListener(button.mListener);
                this.mBtnAction.setText(button.mText);
                this.mBtnAction.setVisibility(VISIBLE);
                // The -1 default keeps the layout's margin; 0 or more replaces only the top
                // margin, so 24 sets topMargin to 24 px.
                if (buttonOption.mBtnTopMargin >= 0) {
                    LayoutParams lp = (LayoutParams)this.mBtnAction.getLayoutParams();
                    lp.topMargin = buttonOption.mBtnTopMargin;
                    this.mBtnAction.setLayoutParams(lp);
                }

            }
        }
    }

    public void setImgOption(ImgOption imgOption) {
        if (imgOption == null) {
            return;
        }
        // An explicit id wins over the type; build(ImgType.NOT_NETWORK, 20) keeps the -1 default
        // and so falls through to the switch.
        if (imgOption.drawableResId != -1) {
            this.mImageResId = imgOption.drawableResId;
        } else if (imgOption.mImgType != null) {
            switch(imgOption.mImgType) {
            case NOT_NETWORK:
                this.mImageResId = R.drawable.not_network_loading;
                break;
            case NOT_ARTICLE:
                this.mImageResId = R.drawable.not_article_loading;
                break;
            case DELETE_ARTICLE:
                this.mImageResId = R.drawable.delete_article_loading;
                break;
            case NOT_FAVORITE:
                this.mImageResId = R.drawable.not_found_loading;
                break;
            case NOT_BLACKLIST:
                this.mImageResId = R.drawable.not_blacklist_loading;
                break;
            case NOT_LOCATION:
                this.mImageResId = R.drawable.not_location_loading;
                break;
            case NOT_FOUND:
                this.mImageResId = R.drawable.not_found_loading;
                break;
            case NO_CONTACT:
                this.mImageResId = R.drawable.follow_bg;
            }
        }

        this.mImage.setImageResource(this.mImageResId);
        LayoutParams lp = (LayoutParams)this.mImage.getLayoutParams();
        // setMargins zeroes the other sides, so a top margin of 20 gives (0, 20, 0, 0); -1 keeps
        // all margins.
        if (imgOption.mMarginTop >= 0) {
            lp.setMargins(0, imgOption.mMarginTop, 0, 0);
        }

        // Both must be positive, so passing only one size, or the -1 defaults, keeps the layout's
        // size.
        if (imgOption.mHeight > 0 && imgOption.mWidth > 0) {
            lp.height = imgOption.mHeight;
            lp.width = imgOption.mWidth;
        }

        this.mImage.setLayoutParams(lp);
    }

    public void setTextOption(TextOption textOption) {
        if (textOption == null) {
            return;
        }
        // Null or empty text hides the tip instead of showing a blank line; the subtitle below
        // follows the same rule.
        if (!TextUtils.isEmpty(textOption.mTitle)) {
            this.mTipBig.setText(textOption.mTitle);
            this.mTipBig.setVisibility(VISIBLE);
        } else {
            this.mTipBig.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(textOption.mSubTitle)) {
            this.mTipSmall.setText(textOption.mSubTitle);
            this.mTipSmall.setVisibility(VISIBLE);
        } else {
            this.mTipSmall.setVisibility(GONE);
        }

    }
}
