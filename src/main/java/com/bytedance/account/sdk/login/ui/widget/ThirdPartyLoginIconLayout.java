/*
 * Lays out a row of third-party login buttons from a platform list and reports taps to a single
 * listener. Each button is tagged with its platform name and shares this layout's onClick. onClick
 * routes the tag either to onMoreIconClick or to onPlatformIconClick. Lists of more than four
 * entries show the first three plus a "more" button. The "password" entry gets a wider button with
 * a label, and every button after the first has a 20 dp left gap.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.entity.ThirdPartyPlatformEntity;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.quasavex.assistantphone.R;

import java.util.List;

/**
 * 这个类内部大量使用了‘魔法数字’
 */
public class ThirdPartyLoginIconLayout extends LinearLayout implements View.OnClickListener {


    /**
     * Tag of the overflow button, which onClick compares against to tell it apart from platform
     * names.
     */
    private static final String TAG_MORE = "more_icon";

    private OnPlatformIconClickListener mPlatformIconClickListener;

    public interface OnPlatformIconClickListener {
        /**
         * 平台的图标点击事件
         *
         * @param platformName 平台标志
         */
        void onPlatformIconClick(String platformName);

        /**
         * 更多图标点击
         */
        void onMoreIconClick();
    }

    public ThirdPartyLoginIconLayout(final Context context) {
        super(context);
    }

    public ThirdPartyLoginIconLayout(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThirdPartyLoginIconLayout(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void addMoreIcon() {
        // Overflow button sized like the platform icons. It always has a left gap because it
        // follows three icons.
        final ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER);
        image.setImageResource(R.drawable.account_x_ic_more);
        image.setTag(TAG_MORE);
        image.setOnClickListener(this);
        final LayoutParams params = new LayoutParams((int) CommonUtils.dip2Px(getContext(), 40), (int) CommonUtils.dip2Px(getContext(), 40));
        params.leftMargin = (int) CommonUtils.dip2Px(getContext(), 20);
        addView(image, params);
    }

    private void addPlatformIcon(ThirdPartyPlatformEntity platformData, boolean nomarginLeft) {
        final ImageView image = new ImageView(getContext());

        image.setBackgroundResource(R.drawable.account_x_bg_third_party_platform);
        // A resource id that is not positive leaves only the background drawn.
        if (platformData.iconResId > 0) {
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(platformData.iconResId);
        }
        // The tag carries the platform name that onClick passes on.
        image.setTag(platformData.platformName);
        image.setOnClickListener(this);
        final LayoutParams params = new LayoutParams((int) CommonUtils.dip2Px(getContext(), 40), (int) CommonUtils.dip2Px(getContext(), 40));
        if (!nomarginLeft) {
            params.leftMargin = (int) CommonUtils.dip2Px(getContext(), 20);
        }
        addView(image, params);
    }

    private void addPlatformIconWithText(ThirdPartyPlatformEntity platformData, boolean nomarginLeft) {
        // Container for an icon plus a label, 120 by 40 dp, tapped as one unit, because only the
        // container gets the click listener and the tag that onClick reads.
        final LinearLayout parent = new LinearLayout(getContext());
        parent.setOrientation(HORIZONTAL);
        parent.setGravity(Gravity.CENTER);
        parent.setBackgroundResource(R.drawable.account_x_bg_third_party_platform);

        final ImageView image = new ImageView(getContext());

        if (platformData.iconResId > 0) {
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(platformData.iconResId);
        }
        image.setTag(platformData.platformName);
        parent.addView(image);

        // The label is skipped for an empty screen name, which leaves an icon-only wide button.
        if (!TextUtils.isEmpty(platformData.platformScreenName)) {
            final TextView loginType = new TextView(getContext());
            loginType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // The label color comes from the app-wide UI config current when the button is built.
            loginType.setTextColor(InitParams.getCurrentParams().getCustomUiConfig().getCommonConfig().getColorPalette().getMainTextColor());
            loginType.setText(platformData.platformScreenName);
            final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) CommonUtils.dip2Px(getContext(), 6);
            parent.addView(loginType, params);
        }
        parent.setTag(platformData.platformName);
        parent.setOnClickListener(this);
        final LayoutParams params = new LayoutParams((int) CommonUtils.dip2Px(getContext(), 120), (int) CommonUtils.dip2Px(getContext(), 40));
        if (!nomarginLeft) {
            params.leftMargin = (int) CommonUtils.dip2Px(getContext(), 20);
        }
        addView(parent, params);
    }

    @Override
    public void onClick(final View v) {

        // Only string tags count, and a click is ignored while no listener is set.
        final Object tag = v.getTag();
        if (tag instanceof String) {
            String platformName = (String) tag;
            if (mPlatformIconClickListener != null) {
                if (TAG_MORE.equals(platformName)) {
                    mPlatformIconClickListener.onMoreIconClick();
                } else {
                    mPlatformIconClickListener.onPlatformIconClick(platformName);
                }
            }
        }

    }

    public void setPlatformIconClickListener(final OnPlatformIconClickListener platformIconClickListener) {
        mPlatformIconClickListener = platformIconClickListener;
    }

    public void setThirdPartyPlatformData(final List<ThirdPartyPlatformEntity> supportedPlatformList) {
        // Null or empty input returns early and leaves any buttons from an earlier call in place.
        if (supportedPlatformList == null || supportedPlatformList.isEmpty()) {
            return;
        }

        // Rebuilding from scratch keeps repeated calls from appending to the row.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        final int maxPlatformIconNumber = 4;
        // Example: five platforms give indices 0 to 2 plus the more button, four views in all,
        // while exactly four platforms show all four with no more button. Icons only, such a row
        // is 4 × 40 + 3 × 20 = 220 dp wide.
        if (supportedPlatformList.size() > maxPlatformIconNumber) {
            for (int i = 0; i < maxPlatformIconNumber - 1; i++) {
                ThirdPartyPlatformEntity entity = supportedPlatformList.get(i);

                if ("password".equals(entity.platformName)) {
                    addPlatformIconWithText(entity, i == 0);
                } else {
                    addPlatformIcon(entity, i == 0);
                }
            }
            addMoreIcon();
        } else {
            for (ThirdPartyPlatformEntity entity : supportedPlatformList) {
                if ("password".equals(entity.platformName)) {
                    // indexOf finds the first equal entry, and that entry is placed without a left
                    // gap.
                    addPlatformIconWithText(entity, supportedPlatformList.indexOf(entity) == 0);
                } else {
                    addPlatformIcon(entity, supportedPlatformList.indexOf(entity) == 0);
                }
            }
        }
    }
}
