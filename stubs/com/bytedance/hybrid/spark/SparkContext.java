// Stand-in for the Spark container's page context: the url a container opens, its schema and the app's hooks
// (load callbacks, init-param handlers) for that page.
package com.bytedance.hybrid.spark;

import android.content.Context;
import com.bytedance.hybrid.spark.api.AbsKitInitParamHandler;
import com.bytedance.hybrid.spark.api.AbsLoadCallback;
import com.bytedance.lynx.hybrid.param.HybridContext;
import com.bytedance.lynx.hybrid.utils.Theme;
import com.bytedance.lynx.spark.schema.model.SparkSchemaParam;
import com.bytedance.lynx.spark.schema.service.SparkSchemaService;

public class SparkContext extends HybridContext {
    private String url;
    private SparkSchemaParam schemaParams;

    public SparkContext withUrl(String url) {
        this.url = url;
        this.schemaParams = null;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /** The url's schema, parsed once; null without a url. */
    public SparkSchemaParam getSchemaParams() {
        if (schemaParams == null && url != null) {
            schemaParams = SparkSchemaService.INSTANCE.createSchemaParamWithURLString(url, null, null, getContainerId());
        }
        return schemaParams;
    }

    public SparkContext withMultiLoadCallback(AbsLoadCallback callback) {
        AbsLoadCallback head = getDependency(AbsLoadCallback.class);
        if (head == null) putDependency(AbsLoadCallback.class, callback);
        else head.append(callback);
        return this;
    }

    /** The listener told of each event the page's kit view sends (view, event name, params). */
    public SparkContext withSendEventListener(kotlin.jvm.functions.Function3<com.bytedance.lynx.hybrid.base.IKitView, String, Object, kotlin.Unit> listener) {
        sendEventListener = listener;
        return this;
    }

    public kotlin.jvm.functions.Function3<com.bytedance.lynx.hybrid.base.IKitView, String, Object, kotlin.Unit> getSendEventListener() {
        return sendEventListener;
    }

    private kotlin.jvm.functions.Function3<com.bytedance.lynx.hybrid.base.IKitView, String, Object, kotlin.Unit> sendEventListener;

    public SparkContext withMultiKitInitParamHandler(AbsKitInitParamHandler handler) {
        AbsKitInitParamHandler head = getDependency(AbsKitInitParamHandler.class);
        if (head == null) {
            putDependency(AbsKitInitParamHandler.class, handler);
        } else {
            while (head.getNext() != null) head = head.getNext();
            head.setNext(handler);
        }
        return this;
    }

    /** The open Spark page of the container with this id, or null. */
    public static com.bytedance.hybrid.spark.page.SparkActivity getContainer(String containerId) {
        return com.bytedance.hybrid.spark.page.SparkActivity.openPage(containerId);
    }

    public Theme getTheme(Context context) {
        return getTheme();
    }
}
