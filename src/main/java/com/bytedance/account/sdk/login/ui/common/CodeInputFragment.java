/*
 * Base fragment for screens where the user types a verification code. Once the view exists it
 * finds the shared tip, resend and code-input views and colours them from the optional palette. It
 * also drives the resend label from a countdown ticker built in onCreate. Subclasses supply the
 * layout and presenter, start or restart mCountdownTicker, and rely on onViewCreated having
 * assigned the view fields first.
 */
package com.bytedance.account.sdk.login.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessContract;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessFragment;
import com.bytedance.account.sdk.login.ui.widget.CodeInputLayout;
import com.bytedance.account.sdk.login.util.CountdownTicker;
import com.quasavex.assistantphone.R;

public abstract class CodeInputFragment<P extends BaseBusinessContract.Presenter<?>>
        extends BaseBusinessFragment<P> {
    /**
     * Created in onCreate, before any view exists, and stopped in onDestroyView; starting it is
     * left to subclasses.
     */
    public CountdownTicker mCountdownTicker;

    public TextView mTvResend;
    public TextView mTvErrorTip;
    public TextView mTvMainTips;
    public TextView mTvSubTips;
    public CodeInputLayout mCodeInputLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On each tick, while time is above zero the resend label shows the remaining count in the
        // sub-text colour and is disabled. At zero or below it switches to the resend prompt in
        // the primary colour and is enabled again. The null check covers ticks that arrive before
        // onViewCreated has assigned mTvResend.
        mCountdownTicker = new CountdownTicker(60, new CountdownTicker.TickListener() {
            @Override
            public void onTick(long time) {
                if (mTvResend != null) {
                    ColorPalette colorPalette = getColorPaletteConfig();
                    if (time > 0) {
                        if (colorPalette != null) {
                            mTvResend.setTextColor(colorPalette.getSubTextColor());
                        } else {
                            mTvResend.setTextColor(getResources().getColor(R.color.account_x_tips_text_color));
                        }
                        mTvResend.setText(getString(R.string.account_x_resend_count_down, time));
                        mTvResend.setEnabled(false);
                    } else {
                        mTvResend.setText(getString(R.string.account_x_resend_sms_code));
                        if (colorPalette != null) {
                            mTvResend.setTextColor(colorPalette.getPrimaryColor());
                        } else {
                            mTvResend.setTextColor(getResources().getColor(R.color.account_x_primary_color));
                        }
                        mTvResend.setEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks from updating the labels of a view that is being torn down.
        mCountdownTicker.stop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvResend = view.findViewById(R.id.tv_resend);
        mTvErrorTip = view.findViewById(R.id.tv_error_tip);
        mTvMainTips = view.findViewById(R.id.tv_main_tips);
        mTvSubTips = view.findViewById(R.id.tv_sub_tips);
        mCodeInputLayout = view.findViewById(R.id.sms_code_input_layout);

        // Must follow the lookups above, since it writes to all of those fields.
        coloringUi();
    }

    @Override
    public void showErrorMsg(String message) {
        // A null or empty message hides the tip instead of showing a blank line.
        if (!TextUtils.isEmpty(message)) {
            mTvErrorTip.setVisibility(View.VISIBLE);
            mTvErrorTip.setText(message);
        } else {
            mTvErrorTip.setVisibility(View.GONE);
        }
    }

    /**
     * Without a palette the layout's own colours stay. A subclass's private coloringUi does not
     * replace this one, so both run.
     */
    private void coloringUi() {
        ColorPalette colorPalette = getColorPaletteConfig();

        if (colorPalette == null) {
            return ;
        }

        mTvMainTips.setTextColor(colorPalette.getMainTextColor());
        mTvSubTips.setTextColor(colorPalette.getSubTextColor());
        mTvErrorTip.setTextColor(colorPalette.getErrorTextColor());
        mTvResend.setTextColor(colorPalette.getSubTextColor());
        mCodeInputLayout.setTextColor(colorPalette.getMainTextColor());
    }

}
