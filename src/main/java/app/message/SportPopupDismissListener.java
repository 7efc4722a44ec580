/*
 * Dismiss handler of the sports report popup. On any dismissal it clears TrackerHolder.enabled. If
 * the bean carries a report, it asks the sport service to mark that report as read.
 */
package app.message;

import android.content.DialogInterface;

import com.bytedance.picovr.domain.sportcenter.ext.ObservableExtKt;
import com.quasavex.assistantphone.base.bean.v2.SportReportNewest;

import app.media.util.ServiceFactory;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SportPopupDismissListener implements DialogInterface.OnDismissListener {
    public final SportReportNewest.DataBean dataBean;

    public SportPopupDismissListener(SportReportNewest.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        SportReportNewest.DataBean dataBean;
        dataBean = this.dataBean;
        TrackerHolder.enabled = false;
        // The report's id must be non-null here, since longValue() unboxes it.
        if (dataBean.getReport() != null) {
            long longValue = dataBean.getReport().getId().longValue();
            MarkReadCallback callback = new MarkReadCallback();
            Map<String, Long> map = new LinkedHashMap<>();
            map.put("id", longValue);
            // The request sends true plus a map holding only the id. execute hands the result to
            // MarkReadCallback.
            ObservableExtKt.execute(ServiceFactory.getSportService().markNewestRead(true, map), callback);
        }
    }
}
