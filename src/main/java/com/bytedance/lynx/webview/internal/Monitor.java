/*
 * Fans a named command with its arguments out to every registered InvocationHandler. A failure in
 * one handler is logged and does not stop the others.
 */
package com.bytedance.lynx.webview.internal;

import com.bytedance.lynx.webview.util.Log;

import app.util.text.TextHelper;

import java.lang.reflect.InvocationHandler;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Monitor {
    private static final int MONITOR_VERSION = 1;
    private static final String SCHEMA = "ttwebviewdelegate";
    private static final Queue<InvocationHandler> handlers = new ConcurrentLinkedQueue<>();

    /**
     * Null handlers and handlers already in the queue are ignored, so each one is invoked once per
     * command.
     */
    static public void addHandlers(InvocationHandler handler) {
        if (handler != null) {
            if (!handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    /**
     * Each handler gets null for both proxy and method and a three-element argument array: the
     * schema string, the version number and a map with name and args.
     */
    static public void invoke(String command, Object... args) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", command);
        params.put("args", args);
        Object[] newArgs = new Object[]{SCHEMA, MONITOR_VERSION, params};
        for (InvocationHandler handler : handlers) {
            try {
                handler.invoke(null, null, newArgs);
            } catch (Throwable e) {
                Log.e(TextHelper.newBuilderWithString("Monitors: error occurs when executing ")
                        .append(command).toString(), e.toString());
            }
        }
    }
}
