/*
 * Shared IStatisticMonitor that passes each uploaded event name and its JSON params unchanged to
 * onEventV3 of the tracker service.
 */
package app.stats;

import com.bytedance.geckox.statistic.IStatisticMonitor;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

import org.json.JSONObject;

/**
 * 统计数据监听工具
 */
public final class StatisticUploader implements IStatisticMonitor {

    public static final StatisticUploader instance = new StatisticUploader();

    /**
     * 上报统计事件
     */
    @Override
    public final void upload(String event, JSONObject params) {
        // The lookup result is used without a null check, so an IBdtrackerService must be
        // registered before upload is called.
        ServiceManager.getService(IBdtrackerService.class)
            .onEventV3(event, params);
    }
}
