// Stand-in for the Lynx engine's view. The engine is a renderer and is not rebuilt: the view keeps the template
// and data it was given to render, and the events sent to the page, and shows nothing itself.
package com.lynx.tasm;

import android.content.Context;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class LynxView extends FrameLayout {
    private byte[] template;
    private String templateUrl;
    private TemplateData templateData;
    private final List<String> sentEvents = new ArrayList<>();

    public LynxView(Context context) {
        super(context);
    }

    public void renderTemplateWithBaseUrl(byte[] template, TemplateData data, String baseUrl) {
        this.template = template;
        this.templateData = data;
        this.templateUrl = baseUrl;
    }

    public void renderTemplateUrl(String url, TemplateData data) {
        this.templateUrl = url;
        this.templateData = data;
    }

    public void updateData(TemplateData data) {
        this.templateData = data;
    }

    public void sendGlobalEvent(String name, Object params) {
        sentEvents.add(name);
    }

    public byte[] getTemplate() {
        return template;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public TemplateData getTemplateData() {
        return templateData;
    }

    public List<String> getSentEvents() {
        return sentEvents;
    }

    public void destroy() {
        template = null;
        templateData = null;
    }
}
