// Stand-in for the hybrid kit's schema of a page: the options a hybrid url's query carries.
package com.bytedance.lynx.hybrid.param;


public class HybridSchemaParam {
    private String url = "";
    private String surl = "";
    private String group = "default_lynx_group";
    private int presetWidth = -1;
    private int presetHeight = -1;
    private String preloadFonts = "";
    private Integer lynxviewWidth = null;
    private Integer lynxviewHeight = null;
    private boolean landscapeScreenSizeAsPortrait = false;
    private boolean enablePendingJsTask = false;
    private boolean enableJSRuntime = true;
    private int enableCodeCache = 0;
    private int enablePreCodeCache = 0;
    private int enableExtraInfo = 0;
    private int threadStrategy = 0;
    private boolean presetSafePoint = false;
    private boolean shareGroup = true;
    private boolean enableCanvas = false;
    private boolean enableDynamicV8 = false;
    private Boolean enableCanvasOptimization = null;
    private boolean useForest = false;
    private boolean ignoreCachedTheme = false;
    private Boolean proxyEnabledRuntimeType = null;
    private String preloadStorageKeys = "[]";
    private String fallbackUrl = null;
    private String bundle = "";
    private String channel = "";
    private String bid = null;

    public String getUrl() { return url; }
    public void setUrl(String value) { this.url = value; }
    public String getSurl() { return surl; }
    public void setSurl(String value) { this.surl = value; }
    public String getGroup() { return group; }
    public void setGroup(String value) { this.group = value; }
    public int getPresetWidth() { return presetWidth; }
    public void setPresetWidth(int value) { this.presetWidth = value; }
    public int getPresetHeight() { return presetHeight; }
    public void setPresetHeight(int value) { this.presetHeight = value; }
    public String getPreloadFonts() { return preloadFonts; }
    public void setPreloadFonts(String value) { this.preloadFonts = value; }
    public Integer getLynxviewWidth() { return lynxviewWidth; }
    public void setLynxviewWidth(Integer value) { this.lynxviewWidth = value; }
    public Integer getLynxviewHeight() { return lynxviewHeight; }
    public void setLynxviewHeight(Integer value) { this.lynxviewHeight = value; }
    public boolean getLandscapeScreenSizeAsPortrait() { return landscapeScreenSizeAsPortrait; }
    public void setLandscapeScreenSizeAsPortrait(boolean value) { this.landscapeScreenSizeAsPortrait = value; }
    public boolean getEnablePendingJsTask() { return enablePendingJsTask; }
    public void setEnablePendingJsTask(boolean value) { this.enablePendingJsTask = value; }
    public boolean getEnableJSRuntime() { return enableJSRuntime; }
    public void setEnableJSRuntime(boolean value) { this.enableJSRuntime = value; }
    public int getEnableCodeCache() { return enableCodeCache; }
    public void setEnableCodeCache(int value) { this.enableCodeCache = value; }
    public int getEnablePreCodeCache() { return enablePreCodeCache; }
    public void setEnablePreCodeCache(int value) { this.enablePreCodeCache = value; }
    public int getEnableExtraInfo() { return enableExtraInfo; }
    public void setEnableExtraInfo(int value) { this.enableExtraInfo = value; }
    public int getThreadStrategy() { return threadStrategy; }
    public void setThreadStrategy(int value) { this.threadStrategy = value; }
    public boolean getPresetSafePoint() { return presetSafePoint; }
    public void setPresetSafePoint(boolean value) { this.presetSafePoint = value; }
    public boolean getShareGroup() { return shareGroup; }
    public void setShareGroup(boolean value) { this.shareGroup = value; }
    public boolean getEnableCanvas() { return enableCanvas; }
    public void setEnableCanvas(boolean value) { this.enableCanvas = value; }
    public boolean getEnableDynamicV8() { return enableDynamicV8; }
    public void setEnableDynamicV8(boolean value) { this.enableDynamicV8 = value; }
    public Boolean getEnableCanvasOptimization() { return enableCanvasOptimization; }
    public void setEnableCanvasOptimization(Boolean value) { this.enableCanvasOptimization = value; }
    public boolean getUseForest() { return useForest; }
    public void setUseForest(boolean value) { this.useForest = value; }
    public boolean getIgnoreCachedTheme() { return ignoreCachedTheme; }
    public void setIgnoreCachedTheme(boolean value) { this.ignoreCachedTheme = value; }
    public Boolean getProxyEnabledRuntimeType() { return proxyEnabledRuntimeType; }
    public void setProxyEnabledRuntimeType(Boolean value) { this.proxyEnabledRuntimeType = value; }
    public String getPreloadStorageKeys() { return preloadStorageKeys; }
    public void setPreloadStorageKeys(String value) { this.preloadStorageKeys = value; }
    public String getFallbackUrl() { return fallbackUrl; }
    public void setFallbackUrl(String value) { this.fallbackUrl = value; }
    public String getBundle() { return bundle; }
    public void setBundle(String value) { this.bundle = value; }
    public String getChannel() { return channel; }
    public void setChannel(String value) { this.channel = value; }
    public String getBid() { return bid; }
    public void setBid(String value) { this.bid = value; }

}
