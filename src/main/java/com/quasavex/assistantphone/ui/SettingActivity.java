package com.quasavex.assistantphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bytedance.mpaas.utils.AppSettingsUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.router.annotation.RouteUri;
import com.bytedance.timon.permission_keeper.activity.TimonPermissionManagerActivity;
import com.quasavex.assistant.forum.ui.BaseActivityV2;
import com.quasavex.assistant.ui.widget.SettingItemText;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.databinding.ActivitySettingBinding;

import app.assistant.ui.LogoutHandler;
import app.assistant.ui.RecommendSwitchTouchListener;
import app.assistant.ui.SettingClickListener;
import app.assistant.ui.SettingStoreClickListener;
import app.core2.UserSession;

/**
 * The settings page: store settings, the update check, the legal, account security and permission
 * manager pages, the personalized recommendation switch and logout.
 */
@RouteUri({"//assistant/settings_activity"})
public class SettingActivity extends BaseActivityV2 {
    public static final int defaultValue = 0;
    public ActivitySettingBinding binding;

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        SettingItemText storeSettings = findViewById(R.id.rly_store_settings);
        // Rows this page does not show are left null.
        binding = new ActivitySettingBinding(findViewById(R.id.setting_root), null, storeSettings, null, null, null, null, null,
                findViewById(R.id.logout_view), null, findViewById(R.id.rly_update_version), findViewById(R.id.rly_notification),
                null, null, null, null);
        storeSettings.setOnClickListener(SettingStoreClickListener.instance);
        binding.rlyUpdateVersion.setOnClickListener(new SettingClickListener(this));
        binding.rlyNotification.setChecked(AppSettingsUtils.getPersonalRecommendStatus());
        binding.rlyNotification.setOnTouchListener(new RecommendSwitchTouchListener(this));
        findViewById(R.id.rly_legal_agreements).setOnClickListener(v -> startActivity(new Intent(this, LegalAgreementsActivity.class)));
        findViewById(R.id.rly_permission_manager).setOnClickListener(v -> startActivity(new Intent(this, TimonPermissionManagerActivity.class)));
        View accountSecurity = findViewById(R.id.rly_account_security);
        accountSecurity.setOnClickListener(v -> startActivity(new Intent(this, AccountSecurityActivity.class)));
        accountSecurity.setVisibility(UserSession.isUserLogin() ? View.VISIBLE : View.GONE);
        binding.logoutView.setVisibility(UserSession.isUserLogin() ? View.VISIBLE : View.GONE);
        binding.logoutView.setOnClickListener(v -> {
            GlobalUIManager.showLoading(Loading.Style.Default);
            ServiceManager.getService(IServiceLogin.class).logout(new LogoutHandler(this));
        });
    }

    /** Stores the switch; true when the new state was written. */
    public boolean updatePersonalRecommend(boolean enable) {
        return AppSettingsUtils.setPersonalRecommendStatus(enable);
    }

    public void reportRecommendationClick(String action) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        ServiceManager.getService(IPicoEventReporter.class).send("click_personalized_recommendation_popup", bundle);
    }
}
