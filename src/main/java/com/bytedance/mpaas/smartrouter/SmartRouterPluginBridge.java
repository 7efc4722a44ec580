/*
 * Plain data holder whose three public fields keep the module name, package name and mRouterRegExp
 * string exactly as the constructor receives them, with no checks.
 */
package com.bytedance.mpaas.smartrouter;

public class SmartRouterPluginBridge {
    public String mRouterModuleName;
    public String mPackageName;
    public String mRouterRegExp;

    public SmartRouterPluginBridge(String routerModuleName, String packageName, String routerRegExp) {
        this.mRouterModuleName = routerModuleName;
        this.mPackageName = packageName;
        this.mRouterRegExp = routerRegExp;
    }
}
