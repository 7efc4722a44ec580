/*
 * Carrier one-tap binding page. On view creation it finds its views, applies the palette, button
 * radius and configured text, and then asks the presenter for the masked phone number.
 * onGetSecretPhoneSuccess fills in the number, the carrier certification line and the protocol
 * text, and only then makes the content root visible. The main button runs the protocol check and
 * then either fetches a brief for third-party registration or starts the one-tap bind. The other
 * button leaves for page 51 and passes the bind scene along.
 */
package com.bytedance.account.sdk.login.ui.bind.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.page.BindMobilePageContent;
import com.bytedance.account.sdk.login.ui.bind.contract.MobileOneBindContract;
import com.bytedance.account.sdk.login.ui.bind.presenter.MobileOneBindPresenter;
import com.bytedance.account.sdk.login.ui.widget.ProtocolView;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.quasavex.assistantphone.R;

import org.json.JSONObject;

/**
 * 运营商一键绑定界面
 */
public class MobileOneBindFragment extends BaseBindFragment<MobileOneBindContract.Presenter> implements MobileOneBindContract.View {

    private TextView mTvMobile;
    private TextView mTvCertification;
    private Button mBtnOtherBind;
    private Button mBtnOneBind;
    private View mContentRoot;

    /**
     * Called after all views are found, since every line dereferences them; without a palette each
     * view keeps its layout colors. Only a GradientDrawable background on the other-number button
     * gets a 0.5dp stroke in the border color.
     */
    private void coloringUi() {
        ColorPalette colorPalette = getColorPaletteConfig();
        if (colorPalette == null) {
            return;
        }
        mTvMobile.setTextColor(colorPalette.getMainTextColor());
        mTvCertification.setTextColor(colorPalette.getSubTextColor());
        mBtnOtherBind.setTextColor(colorPalette.getMainTextColor());
        CommonUtils.setDrawableEnableStateTintList(mBtnOneBind.getBackground(), colorPalette.getPrimaryColor());
        Drawable drawable = mBtnOtherBind.getBackground();
        if (drawable != null && drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setStroke((int) CommonUtils.dip2Px(getContext(), 0.5f), colorPalette.getBorderColor());
        }
    }

    /**
     * The main tip follows a fixed order. The third_register and third_login scenes always use the
     * local forced-bind strings. Otherwise a non-empty pageTitle under key 50 beats the common
     * page title. Nothing changes when no bind page content is configured, and the buttons keep
     * their layout text when key 50 has no entry.
     */
    private void setCustomText() {
        if (getBindMobilePageContentConfig() != null) {
            String commonPageTitle = getCommonPageTitle();
            JSONObject concretePageConfig = getConcretePageContentConfig(50);
            if (concretePageConfig != null) {
                // optString returns an empty string for a missing key, so the isEmpty check covers
                // both missing and blank values.
                String bindTipText = concretePageConfig.optString("pageTitle");
                if (!TextUtils.isEmpty(bindTipText)) {
                    commonPageTitle = bindTipText;
                }
                String bindButtonText = concretePageConfig.optString("bindMobileButtonText");
                if (!TextUtils.isEmpty(bindButtonText)) {
                    mBtnOneBind.setText(bindButtonText);
                } else {
                    mBtnOneBind.setText(getString(R.string.account_x_carrier_one_bind_with_protocol));
                }
                String bindOtherButtonText = concretePageConfig.optString("bindOtherMobileButtonText");
                if (!TextUtils.isEmpty(bindOtherButtonText)) {
                    mBtnOtherBind.setText(bindOtherButtonText);
                } else {
                    mBtnOtherBind.setText(getString(R.string.account_x_bind_with_other_mobile));
                }
            }
            // 强制绑定场景下使用默认的文案
            if (TextUtils.equals(mBindScene, "third_register")
                    || TextUtils.equals(mBindScene, "third_login")) {
                mTvBindTips.setText(getString(R.string.account_x_third_login_force_bind_mobile_tip));
                if (mTvSubTips != null) {
                    mTvSubTips.setVisibility(View.VISIBLE);
                    mTvSubTips.setText(R.string.account_x_third_login_force_bind_sub_tip);
                }
            } else {
                mTvBindTips.setText(commonPageTitle);
            }
        }
    }

    private void setMainButtonRadius() {
        CommonUtils.setDrawableRadius(mBtnOneBind, mBtnOneBind.getBackground(), getMainButtonRadius());
        CommonUtils.setDrawableRadius(mBtnOtherBind, mBtnOtherBind.getBackground(), getMainButtonRadius());
    }

    @Override
    public String getProtocolPopupWindowText() {
        return getResources().getString(R.string.account_x_check_protocol_before_bind);
    }

    @Override
    public String getProtocolPrivacyText() {
        BindMobilePageContent bindContentConfig = getBindMobilePageContentConfig();
        // There are two formats. With new agreements, the configured template is filled with the
        // carrier's protocol text, or with an empty string when there is no carrier or no text for
        // it. Otherwise a prefix, configured or local, is joined to the local protocol sentence
        // built around the presenter's carrier text.
        if (bindContentConfig != null && bindContentConfig.useNewAgreements()) {
            // 运营商文案的协议话术
            String carrierProtocol = "";
            // 有运营商信息时才显示运营商文案
            if (getPresenter().getCarrier() != null) {
                String carrierTemp = bindContentConfig.getCarriersProtocolText(getPresenter().getCarrier());
                if (!TextUtils.isEmpty(carrierTemp)) {
                    carrierProtocol = carrierTemp;
                }
            }
            // 用运营商文案填充协议话术
            return String.format(bindContentConfig.getPrivacyTextNew(), carrierProtocol);
        }

        String prefixText = getString(R.string.account_x_protocol_prefix_text);
        if (bindContentConfig != null && !TextUtils.isEmpty(bindContentConfig.getAgreementPrefixText())) {
            prefixText = bindContentConfig.getAgreementPrefixText();
        }
        return new StringBuilder().append(prefixText).append(
                getString(R.string.account_x_mobile_one_login_protocol_and_privacy_policy, getPresenter().getCarrierText())
        ).toString();
    }

    @Override
    public MobileOneBindContract.Presenter createPresenter() {
        return new MobileOneBindPresenter(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_x_fragment_mobile_one_bind;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        mTvMobile = view.findViewById(R.id.tv_mobile);
        mTvCertification = view.findViewById(R.id.tv_certification);
        mContentRoot = view.findViewById(R.id.content_root);
        mBtnOtherBind = view.findViewById(R.id.btn_other_mobile_bind);
        mBtnOtherBind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                jumpMobileBind();
            }
        });
        mBtnOneBind = view.findViewById(R.id.btn_one_bind);
        mBtnOneBind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The bind action runs only once checkProtocol calls back through onCheck.
                // third_register fetches a brief first, and every other scene binds directly.
                checkProtocol(new ProtocolView.ProtocolCheckListener() {
                    @Override
                    public void onCheck() {
                        if (TextUtils.equals(mBindScene, "third_register")) {
                            getPresenter().getOneBrief();
                        } else {
                            getPresenter().startMobileOneBind();
                        }
                    }
                });
            }
        });
        // These run after every field is assigned, because each one dereferences the views found
        // above. The phone lookup starts last, so its success callback finds the views in place.
        coloringUi();
        setMainButtonRadius();
        setCustomText();
        getPresenter().startGetSecretPhone();
    }


    @Override
    public void onGetSecretPhoneSuccess() {
        String mobile = getPresenter().getSecretPhone();
        if (!TextUtils.isEmpty(mobile)) {
            // Only an 11-character masked value is regrouped. For example, 123****7890 keeps
            // characters 0-2 and 7-10 and becomes 123 **** 7890. Any other non-empty value is
            // shown as it is, and an empty value leaves the text unchanged.
            if (mobile.contains("****") && mobile.length() == 11) {
                mobile = mobile.substring(0, 3) + " **** " + mobile.substring(7, 11);
                mTvMobile.setText(mobile);
            } else {
                mTvMobile.setText(mobile);
            }
        }
        mTvCertification.setText(getString(R.string.account_x_carrier_certify_service, getPresenter().getCarrierText()));
        String prfixText = getProtocolPrivacyText();
        // getProtocolPrivacyText reads the presenter's carrier, so the protocol text is set here,
        // next to the carrier certification line, rather than at view creation.
        mProtocolView.setProtocolText(getProtocolPrivacySpanString(prfixText, getClickableTexts()));

        mContentRoot.setVisibility(View.VISIBLE);

        // Reports the one-tap bind page with no enter-from value and with the presenter's carrier.
        MonitorUtils.bindMobileNotify(getContext(), null, "oneclick_bind", getPresenter().getCarrier());
    }

    @Override
    public void jumpMobileBind() {
        Bundle bundle = new Bundle();
        bundle.putString("enter_from", "oneclick_bind");
        bundle.putString("bind_scene", mBindScene);
        // 51 is the same key the SMS page uses for its content lookup. Forwarding the bind scene
        // lets that page keep the forced-bind texts and code type.
        getAccountHost().nextPage(51, bundle);
    }
}
