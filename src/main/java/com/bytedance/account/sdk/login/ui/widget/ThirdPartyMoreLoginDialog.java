/*
 * Bottom-anchored, full-width dialog that lists login platforms as rows and reports the tapped
 * platform name before closing. The list must be set before the first show, because onCreate runs
 * then and builds the rows once. onCreate also measures each row's content and pads every row so
 * that the widest content is centered on screen. show applies the bottom gravity, full width and
 * window animations after the window is shown.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bytedance.account.sdk.login.entity.ThirdPartyPlatformEntity;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.quasavex.assistantphone.R;

import java.util.List;

public class ThirdPartyMoreLoginDialog extends Dialog implements View.OnClickListener {

    public interface OnPlatformItemClickListener {
        void onPlatformItemClick(String platformName);
    }

    private OnPlatformItemClickListener mOnPlatformItemClickListener;

    private LinearLayout mContentView;


    private List<ThirdPartyPlatformEntity> mThirdPartyPlatformList;

    public ThirdPartyMoreLoginDialog(@NonNull Context context) {
        // Only this constructor applies the dialog style resource; the others use the theme or
        // defaults they are given.
        super(context, R.style.account_x_more_login_dialog_style);
    }

    public ThirdPartyMoreLoginDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ThirdPartyMoreLoginDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Adds one row and returns the width in pixels of its content, which onCreate uses for
     * centering.
     */
    private int addPlatformItem(ThirdPartyPlatformEntity platformData, boolean isFirstItem) {
        final View parent = LayoutInflater.from(getContext()).inflate(R.layout.account_x_item_third_login, mContentView, false);

        // Without a positive icon id or a non-empty screen name, the icon or text from the row
        // layout stays.
        if (platformData.iconResId > 0) {
            final ImageView loginIcon = parent.findViewById(R.id.item_icon);
            loginIcon.setImageResource(platformData.iconResId);
        }

        if (!TextUtils.isEmpty(platformData.platformScreenName)) {
            final TextView loginType = parent.findViewById(R.id.item_name);
            loginType.setText(platformData.platformScreenName);
        }
        parent.setTag(platformData.platformName);
        parent.setOnClickListener(this);
        // The first row hides its divider, so the list starts without a line above it.
        if (isFirstItem) {
            final View divider = parent.findViewById(R.id.item_divider);
            divider.setVisibility(View.GONE);
        }
        mContentView.addView(parent, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A zero spec on both axes is UNSPECIFIED, so the row measures to its natural size and
        // item_content reports its unconstrained width.
        parent.measure(0, 0);
        return parent.findViewById(R.id.item_content).getMeasuredWidth();
    }

    private void init() {
        mContentView = new LinearLayout(getContext());
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setPadding(0, (int) CommonUtils.dip2Px(getContext(), 16), 0, (int) CommonUtils.dip2Px(getContext(), 20));
        mContentView.setBackgroundColor(Color.WHITE);
        // White content with 16 dp top and 20 dp bottom padding, matching the window's width.
        setContentView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View view) {
        final Object tag = view.getTag();
        if (tag instanceof String) {
            String platformName = (String) tag;
            if (mOnPlatformItemClickListener != null) {
                mOnPlatformItemClickListener.onPlatformItemClick(platformName);
            }
        }
        // Any tap closes the dialog, after telling the listener if one is set.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no list, nothing is set as content, and only the navigation bar color below is
        // applied.
        if (mThirdPartyPlatformList != null && !mThirdPartyPlatformList.isEmpty()) {
            init();
            int contentRealWidth = 0;
            for (ThirdPartyPlatformEntity entity : mThirdPartyPlatformList) {
                // indexOf marks the first row, whose divider is hidden.
                final int width = addPlatformItem(entity, mThirdPartyPlatformList.indexOf(entity) == 0);
                if (width > contentRealWidth) {
                    contentRealWidth = width;
                }
            }

            final int childCount = mContentView.getChildCount();
            // Example: a screen 1080 px wide and a widest content of 400 px give (1080 − 400) / 2
            // = 340 px of left padding on every row, which aligns the left edges and centers the
            // widest content. This step is skipped when no content measured wider than 0.
            if (contentRealWidth != 0 && childCount > 0) {
                // 以最宽的一项为准，让所有项的内容整体水平居中
                int paddingLeft = (getContext().getResources().getDisplayMetrics().widthPixels - contentRealWidth) / 2;
                for (int i = 0; i < childCount; i++) {
                    mContentView.getChildAt(i).findViewById(R.id.item_content).setPadding(paddingLeft, 0, 0, 0);
                }
            }
        }

        final Window window = getWindow();
        if (window != null) {
            // Paints the navigation bar white like the content.
            window.setNavigationBarColor(Color.WHITE);
        }
    }

    public void setOnPlatformItemClickListener(OnPlatformItemClickListener onPlatformItemClickListener) {
        this.mOnPlatformItemClickListener = onPlatformItemClickListener;
    }

    public void setThirdPartyPlatformData(final List<ThirdPartyPlatformEntity> supportedPlatformList) {
        this.mThirdPartyPlatformList = supportedPlatformList;
    }

    @Override
    public void show() {
        // The window attributes are set after super.show, by which time onCreate has built the
        // content.
        super.show();
        final Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.more_login_dialog_animation);
        }
    }
}
