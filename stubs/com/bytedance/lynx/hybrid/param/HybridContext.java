// Stand-in for the hybrid kit's per-page context: container id, the page's init params and the objects
// (dependencies) the page's parts share.
package com.bytedance.lynx.hybrid.param;

import com.bytedance.lynx.hybrid.IKitInitParam;
import com.bytedance.lynx.hybrid.utils.Theme;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class HybridContext {
    private String containerId = UUID.randomUUID().toString();
    private IKitInitParam hybridParams;
    private String vaid;
    private String bid;
    private String bidFrom = "default";
    private boolean usePreload;
    private boolean resourcePreloadTriggered;
    private Map<String, Object> templateResData;
    private Theme theme;
    private final Map<Class<?>, Object> dependencies = new ConcurrentHashMap<>();

    public String getContainerId() { return containerId; }
    public void setContainerId(String containerId) { this.containerId = containerId; }
    public IKitInitParam getHybridParams() { return hybridParams; }
    public void setHybridParams(IKitInitParam hybridParams) { this.hybridParams = hybridParams; }
    public String getVaid() { return vaid; }
    public void setVaid(String vaid) { this.vaid = vaid; }
    public String getBid() { return bid; }
    public void setBid(String bid) { this.bid = bid; }
    public String getBidFrom() { return bidFrom; }
    public void setBidFrom(String bidFrom) { this.bidFrom = bidFrom; }
    public boolean getUsePreload() { return usePreload; }
    public void setUsePreload(boolean usePreload) { this.usePreload = usePreload; }
    public boolean getResourcePreloadTriggered() { return resourcePreloadTriggered; }
    public void setResourcePreloadTriggered(boolean triggered) { this.resourcePreloadTriggered = triggered; }
    public Map<String, Object> getTemplateResData() { return templateResData; }
    public Theme getTheme() { return theme == null ? Theme.LIGHT : theme; }
    public void setTheme(Theme theme) { this.theme = theme; }

    /** Starts the page's template timing record afresh. */
    public void tryResetTemplateResData(long startTime) {
        Map<String, Object> data = new ConcurrentHashMap<>();
        data.put("start_time", startTime);
        templateResData = data;
    }

    public <T> void putDependency(Class<T> clazz, T value) {
        if (value == null) dependencies.remove(clazz);
        else dependencies.put(clazz, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getDependency(Class<T> clazz) {
        return (T) dependencies.get(clazz);
    }
}
