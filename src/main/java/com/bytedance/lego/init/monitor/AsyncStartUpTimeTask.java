/*
 * Sends start-up timing by calling InitMonitor's async send once from the shared runnable
 * INSTANCE. If that call throws an Exception, it is reported to InitMonitor as an OTHER_EXCEPTION
 * event named after the exception's class.
 */
package com.bytedance.lego.init.monitor;

import android.util.Log;

import common.base.service.core.event.EventType;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class AsyncStartUpTimeTask implements Runnable {
    public static final AsyncStartUpTimeTask INSTANCE = new AsyncStartUpTimeTask();

    @Override
    public final void run() {
        try {
            try {
                InitMonitor.INSTANCE.sendStartUpTimeAsyncInternal();
            } catch (Exception e) {
                InitMonitor initMonitor = InitMonitor.INSTANCE;
                EventType eventType = EventType.OTHER_EXCEPTION;
                String name = e.getClass().getName();
                Intrinsics.checkNotNullExpressionValue(name, "e.javaClass.name");
                JSONObject extra = new JSONObject();
                JSONObject detail = new JSONObject();
                detail.put("exception_detail", Log.getStackTraceString(e));
                // The stack trace is nested one level down, so extra has the shape
                // {"exception_detail": {"exception_detail": trace}}.
                extra.put("exception_detail", detail);
                initMonitor.monitorEvent(eventType, name, extra);
            }
        } catch (Throwable thrown) {
            // Checked JSON exceptions are passed on without being declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at run time, so the original throwable is thrown as it is. The
     * RuntimeException return type only lets callers write "throw sneakyThrow(...)"; no value is
     * ever returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
