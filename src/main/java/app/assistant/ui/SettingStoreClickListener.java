/*
 * Stateless click handler on the settings screen that opens the store settings through the store
 * service. It then records the visit as a check_user_center event and a stay_user_center page-stay
 * tracker, sharing one bundle with type store_settings.
 */
package app.assistant.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter;
import com.bytedance.quasavex.apilayer.store.IPicoStoreService;
import com.bytedance.picovr.toplayer.main.tabs.PageStayActivityLifecycle;
import com.quasavex.assistantphone.ui.SettingActivity;

public final class SettingStoreClickListener implements View.OnClickListener {
    /**
     * A single shared instance serves every view because it keeps no state. The clicked view's own
     * context is used to open the settings.
     */
    public static final SettingStoreClickListener instance = new SettingStoreClickListener();

    @Override
    public final void onClick(View view) {
        int i = SettingActivity.defaultValue;
        IPicoStoreService iPicoStoreService = ServiceManager.getService(IPicoStoreService.class);
        Context context = view.getContext();
        iPicoStoreService.openStoreSettings(context);
        Bundle bundle = new Bundle();
        bundle.putString("type", "store_settings");
        ServiceManager.getService(IPicoEventReporter.class).send("check_user_center", bundle);
        PageStayActivityLifecycle.getInstance().prePageStayTracker("stay_user_center", bundle);
    }
}
