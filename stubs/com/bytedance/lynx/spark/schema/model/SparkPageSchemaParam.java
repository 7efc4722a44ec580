// Stand-in for the Spark container's schema of a full page (generated form: one field per schema key).
package com.bytedance.lynx.spark.schema.model;

import com.bytedance.lynx.spark.schema.type.SparkColor;


public class SparkPageSchemaParam extends SparkSchemaParam {
    private int _useTtnet = 0;
    private String accessKey = null;
    private String accessKeyBp = null;
    private boolean appendCommonParams = false;
    private int autoPlayBgm = 0;
    private boolean blockBackPress = false;
    private boolean cdnRegionRedirect = false;
    private String clickTime = null;
    private SparkColor containerBgColor = null;
    private boolean disableAutoRemoveLoading = false;
    private boolean disableBackPress = false;
    private boolean disableBuiltin = false;
    private boolean disableCDN = false;
    private boolean disableEventCache = false;
    private boolean disableGecko = false;
    private boolean disableGeckoUpdate = false;
    private boolean disableGetResourcesCallback = false;
    private boolean disableHardwareAccelerate = false;
    private boolean disableOffline = false;
    private boolean disableSaveImage = false;
    private int dynamic = 0;
    private boolean enableMemoryCache = false;
    private int enablePrefetch = 0;
    private boolean enableScrollWebView = false;
    private boolean enableSparkLiveOpt = false;
    private boolean forbiddenAnim = false;
    private boolean forceH5 = false;
    private String forceThemeStyle = null;
    private boolean geckoUrlRedirection = false;
    private boolean hideError = false;
    private boolean hideLoading = false;
    private boolean hideNavBar = false;
    private boolean hideStatusBar = false;
    private boolean hideSystemVideoPoster = false;
    private int ignoreCachePolicy = 0;
    private String initialData = null;
    private int keyboardAdjust = 0;
    private boolean keyboardCompat = false;
    private SparkColor loadingBgColor = null;
    private boolean lockResource = false;
    private SparkColor navBarColor = null;
    private String navBtnType = null;
    private SparkColor navigationBarBgColor = null;
    private boolean needSecLink = false;
    private int netWorker = 0;
    private boolean onlyLocal = false;
    private boolean optTitle = false;
    private int pageDepthOfReportShow = 0;
    private boolean parallelFetchResource = false;
    private String preloadSettingsKeys = null;
    private String redirectRegions = null;
    private boolean resourceDynamic = false;
    private String screenOrientation = null;
    private String secLinkScene = null;
    private String sessionId = null;
    private String showCloseAll = null;
    private boolean showNavBarInTransStatusBar = false;
    private boolean showProgressBarInAllPage = false;
    private boolean showWebUrl = false;
    private int skeletonDuration = 0;
    private String skeletonFromAlpha = null;
    private String skeletonPath = null;
    private String skeletonToAlpha = null;
    private boolean skeletonWithAnimation = false;
    private String sparkPerfBid = null;
    private String sparkPerfBiz = null;
    private int sspConfig = 0;
    private String starlingChannel = null;
    private boolean starlingFallback = false;
    private SparkColor statusBarBgColor = null;
    private String statusFontMode = null;
    private boolean subscribeNetworkLevel = false;
    private String title = null;
    private SparkColor titleColor = null;
    private boolean transNavigationBar = false;
    private boolean transStatusBar = false;
    private boolean uiRunningMode = false;
    private boolean useMutableContext = false;
    private boolean usePreload = false;
    private boolean usePreloadResourceH5 = false;
    private boolean useWebviewTitle = false;
    private boolean waitGeckoUpdate = false;
    private boolean waitLowStorageUpdate = false;
    private boolean webviewProgressBar = false;

    public int get_useTtnet() { return _useTtnet; }
    public void set_useTtnet(int value) { this._useTtnet = value; }
    public String getAccessKey() { return accessKey; }
    public void setAccessKey(String value) { this.accessKey = value; }
    public String getAccessKeyBp() { return accessKeyBp; }
    public void setAccessKeyBp(String value) { this.accessKeyBp = value; }
    public boolean getAppendCommonParams() { return appendCommonParams; }
    public void setAppendCommonParams(boolean value) { this.appendCommonParams = value; }
    public int getAutoPlayBgm() { return autoPlayBgm; }
    public void setAutoPlayBgm(int value) { this.autoPlayBgm = value; }
    public boolean getBlockBackPress() { return blockBackPress; }
    public void setBlockBackPress(boolean value) { this.blockBackPress = value; }
    public boolean getCdnRegionRedirect() { return cdnRegionRedirect; }
    public void setCdnRegionRedirect(boolean value) { this.cdnRegionRedirect = value; }
    public String getClickTime() { return clickTime; }
    public void setClickTime(String value) { this.clickTime = value; }
    public SparkColor getContainerBgColor() { return containerBgColor; }
    public void setContainerBgColor(SparkColor value) { this.containerBgColor = value; }
    public boolean getDisableAutoRemoveLoading() { return disableAutoRemoveLoading; }
    public void setDisableAutoRemoveLoading(boolean value) { this.disableAutoRemoveLoading = value; }
    public boolean getDisableBackPress() { return disableBackPress; }
    public void setDisableBackPress(boolean value) { this.disableBackPress = value; }
    public boolean getDisableBuiltin() { return disableBuiltin; }
    public void setDisableBuiltin(boolean value) { this.disableBuiltin = value; }
    public boolean getDisableCDN() { return disableCDN; }
    public void setDisableCDN(boolean value) { this.disableCDN = value; }
    public boolean getDisableEventCache() { return disableEventCache; }
    public void setDisableEventCache(boolean value) { this.disableEventCache = value; }
    public boolean getDisableGecko() { return disableGecko; }
    public void setDisableGecko(boolean value) { this.disableGecko = value; }
    public boolean getDisableGeckoUpdate() { return disableGeckoUpdate; }
    public void setDisableGeckoUpdate(boolean value) { this.disableGeckoUpdate = value; }
    public boolean getDisableGetResourcesCallback() { return disableGetResourcesCallback; }
    public void setDisableGetResourcesCallback(boolean value) { this.disableGetResourcesCallback = value; }
    public boolean getDisableHardwareAccelerate() { return disableHardwareAccelerate; }
    public void setDisableHardwareAccelerate(boolean value) { this.disableHardwareAccelerate = value; }
    public boolean getDisableOffline() { return disableOffline; }
    public void setDisableOffline(boolean value) { this.disableOffline = value; }
    public boolean getDisableSaveImage() { return disableSaveImage; }
    public void setDisableSaveImage(boolean value) { this.disableSaveImage = value; }
    public int getDynamic() { return dynamic; }
    public void setDynamic(int value) { this.dynamic = value; }
    public boolean getEnableMemoryCache() { return enableMemoryCache; }
    public void setEnableMemoryCache(boolean value) { this.enableMemoryCache = value; }
    public int getEnablePrefetch() { return enablePrefetch; }
    public void setEnablePrefetch(int value) { this.enablePrefetch = value; }
    public boolean getEnableScrollWebView() { return enableScrollWebView; }
    public void setEnableScrollWebView(boolean value) { this.enableScrollWebView = value; }
    public boolean getEnableSparkLiveOpt() { return enableSparkLiveOpt; }
    public void setEnableSparkLiveOpt(boolean value) { this.enableSparkLiveOpt = value; }
    public boolean getForbiddenAnim() { return forbiddenAnim; }
    public void setForbiddenAnim(boolean value) { this.forbiddenAnim = value; }
    public boolean getForceH5() { return forceH5; }
    public void setForceH5(boolean value) { this.forceH5 = value; }
    public String getForceThemeStyle() { return forceThemeStyle; }
    public void setForceThemeStyle(String value) { this.forceThemeStyle = value; }
    public boolean getGeckoUrlRedirection() { return geckoUrlRedirection; }
    public void setGeckoUrlRedirection(boolean value) { this.geckoUrlRedirection = value; }
    public boolean getHideError() { return hideError; }
    public void setHideError(boolean value) { this.hideError = value; }
    public boolean getHideLoading() { return hideLoading; }
    public void setHideLoading(boolean value) { this.hideLoading = value; }
    public boolean getHideNavBar() { return hideNavBar; }
    public void setHideNavBar(boolean value) { this.hideNavBar = value; }
    public boolean getHideStatusBar() { return hideStatusBar; }
    public void setHideStatusBar(boolean value) { this.hideStatusBar = value; }
    public boolean getHideSystemVideoPoster() { return hideSystemVideoPoster; }
    public void setHideSystemVideoPoster(boolean value) { this.hideSystemVideoPoster = value; }
    public int getIgnoreCachePolicy() { return ignoreCachePolicy; }
    public void setIgnoreCachePolicy(int value) { this.ignoreCachePolicy = value; }
    public String getInitialData() { return initialData; }
    public void setInitialData(String value) { this.initialData = value; }
    public int getKeyboardAdjust() { return keyboardAdjust; }
    public void setKeyboardAdjust(int value) { this.keyboardAdjust = value; }
    public boolean getKeyboardCompat() { return keyboardCompat; }
    public void setKeyboardCompat(boolean value) { this.keyboardCompat = value; }
    public SparkColor getLoadingBgColor() { return loadingBgColor; }
    public void setLoadingBgColor(SparkColor value) { this.loadingBgColor = value; }
    public boolean getLockResource() { return lockResource; }
    public void setLockResource(boolean value) { this.lockResource = value; }
    public SparkColor getNavBarColor() { return navBarColor; }
    public void setNavBarColor(SparkColor value) { this.navBarColor = value; }
    public String getNavBtnType() { return navBtnType; }
    public void setNavBtnType(String value) { this.navBtnType = value; }
    public SparkColor getNavigationBarBgColor() { return navigationBarBgColor; }
    public void setNavigationBarBgColor(SparkColor value) { this.navigationBarBgColor = value; }
    public boolean getNeedSecLink() { return needSecLink; }
    public void setNeedSecLink(boolean value) { this.needSecLink = value; }
    public int getNetWorker() { return netWorker; }
    public void setNetWorker(int value) { this.netWorker = value; }
    public boolean getOnlyLocal() { return onlyLocal; }
    public void setOnlyLocal(boolean value) { this.onlyLocal = value; }
    public boolean getOptTitle() { return optTitle; }
    public void setOptTitle(boolean value) { this.optTitle = value; }
    public int getPageDepthOfReportShow() { return pageDepthOfReportShow; }
    public void setPageDepthOfReportShow(int value) { this.pageDepthOfReportShow = value; }
    public boolean getParallelFetchResource() { return parallelFetchResource; }
    public void setParallelFetchResource(boolean value) { this.parallelFetchResource = value; }
    public String getPreloadSettingsKeys() { return preloadSettingsKeys; }
    public void setPreloadSettingsKeys(String value) { this.preloadSettingsKeys = value; }
    public String getRedirectRegions() { return redirectRegions; }
    public void setRedirectRegions(String value) { this.redirectRegions = value; }
    public boolean getResourceDynamic() { return resourceDynamic; }
    public void setResourceDynamic(boolean value) { this.resourceDynamic = value; }
    public String getScreenOrientation() { return screenOrientation; }
    public void setScreenOrientation(String value) { this.screenOrientation = value; }
    public String getSecLinkScene() { return secLinkScene; }
    public void setSecLinkScene(String value) { this.secLinkScene = value; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String value) { this.sessionId = value; }
    public String getShowCloseAll() { return showCloseAll; }
    public void setShowCloseAll(String value) { this.showCloseAll = value; }
    public boolean getShowNavBarInTransStatusBar() { return showNavBarInTransStatusBar; }
    public void setShowNavBarInTransStatusBar(boolean value) { this.showNavBarInTransStatusBar = value; }
    public boolean getShowProgressBarInAllPage() { return showProgressBarInAllPage; }
    public void setShowProgressBarInAllPage(boolean value) { this.showProgressBarInAllPage = value; }
    public boolean getShowWebUrl() { return showWebUrl; }
    public void setShowWebUrl(boolean value) { this.showWebUrl = value; }
    public int getSkeletonDuration() { return skeletonDuration; }
    public void setSkeletonDuration(int value) { this.skeletonDuration = value; }
    public String getSkeletonFromAlpha() { return skeletonFromAlpha; }
    public void setSkeletonFromAlpha(String value) { this.skeletonFromAlpha = value; }
    public String getSkeletonPath() { return skeletonPath; }
    public void setSkeletonPath(String value) { this.skeletonPath = value; }
    public String getSkeletonToAlpha() { return skeletonToAlpha; }
    public void setSkeletonToAlpha(String value) { this.skeletonToAlpha = value; }
    public boolean getSkeletonWithAnimation() { return skeletonWithAnimation; }
    public void setSkeletonWithAnimation(boolean value) { this.skeletonWithAnimation = value; }
    public String getSparkPerfBid() { return sparkPerfBid; }
    public void setSparkPerfBid(String value) { this.sparkPerfBid = value; }
    public String getSparkPerfBiz() { return sparkPerfBiz; }
    public void setSparkPerfBiz(String value) { this.sparkPerfBiz = value; }
    public int getSspConfig() { return sspConfig; }
    public void setSspConfig(int value) { this.sspConfig = value; }
    public String getStarlingChannel() { return starlingChannel; }
    public void setStarlingChannel(String value) { this.starlingChannel = value; }
    public boolean getStarlingFallback() { return starlingFallback; }
    public void setStarlingFallback(boolean value) { this.starlingFallback = value; }
    public SparkColor getStatusBarBgColor() { return statusBarBgColor; }
    public void setStatusBarBgColor(SparkColor value) { this.statusBarBgColor = value; }
    public String getStatusFontMode() { return statusFontMode; }
    public void setStatusFontMode(String value) { this.statusFontMode = value; }
    public boolean getSubscribeNetworkLevel() { return subscribeNetworkLevel; }
    public void setSubscribeNetworkLevel(boolean value) { this.subscribeNetworkLevel = value; }
    public String getTitle() { return title; }
    public void setTitle(String value) { this.title = value; }
    public SparkColor getTitleColor() { return titleColor; }
    public void setTitleColor(SparkColor value) { this.titleColor = value; }
    public boolean getTransNavigationBar() { return transNavigationBar; }
    public void setTransNavigationBar(boolean value) { this.transNavigationBar = value; }
    public boolean getTransStatusBar() { return transStatusBar; }
    public void setTransStatusBar(boolean value) { this.transStatusBar = value; }
    public boolean getUiRunningMode() { return uiRunningMode; }
    public void setUiRunningMode(boolean value) { this.uiRunningMode = value; }
    public boolean getUseMutableContext() { return useMutableContext; }
    public void setUseMutableContext(boolean value) { this.useMutableContext = value; }
    public boolean getUsePreload() { return usePreload; }
    public void setUsePreload(boolean value) { this.usePreload = value; }
    public boolean getUsePreloadResourceH5() { return usePreloadResourceH5; }
    public void setUsePreloadResourceH5(boolean value) { this.usePreloadResourceH5 = value; }
    public boolean getUseWebviewTitle() { return useWebviewTitle; }
    public void setUseWebviewTitle(boolean value) { this.useWebviewTitle = value; }
    public boolean getWaitGeckoUpdate() { return waitGeckoUpdate; }
    public void setWaitGeckoUpdate(boolean value) { this.waitGeckoUpdate = value; }
    public boolean getWaitLowStorageUpdate() { return waitLowStorageUpdate; }
    public void setWaitLowStorageUpdate(boolean value) { this.waitLowStorageUpdate = value; }
    public boolean getWebviewProgressBar() { return webviewProgressBar; }
    public void setWebviewProgressBar(boolean value) { this.webviewProgressBar = value; }

}
