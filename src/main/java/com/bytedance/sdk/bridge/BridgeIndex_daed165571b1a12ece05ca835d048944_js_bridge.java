/*
 * Binds six page-control bridge names, such as close, setTitle and the swipe toggles, to
 * AbsCommonJsBridgeModule and registers the matching reflected methods on demand. A call to
 * getSubscriberInfoMap fills the static name map if it is empty. When the requested name belongs
 * to the module, it registers all six methods, then copies the accumulated SubscriberInfo map into
 * the caller's map. Both maps are static, so registrations made through one instance are visible
 * through every other. A lookup of a name not listed here adds nothing but still returns what was
 * registered earlier.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.js.AbsCommonJsBridgeModule;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BridgeIndex_daed165571b1a12ece05ca835d048944_js_bridge implements IBridgeIndex {
    private static Map<Class<?>, SubscriberInfo> sSubscriberInfoMap = new HashMap<>();
    private static Map<String, Class<?>> sClassNameMap = new HashMap<>();

    @Override
    public void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> targetMap, String nameKey) {
        if (sClassNameMap.isEmpty()) {
            getSubscriberClassMap();
        }
        // Example: nameKey "setTitle" finds AbsCommonJsBridgeModule, so close, onPageVisible,
        // onPageInvisible, setSwipeEnabled, setSwipeDisabled and setTitle are all stored at once.
        if (sClassNameMap.containsKey(nameKey)) {
            putSubscriberInfoMap(sClassNameMap.get(nameKey));
        }
        targetMap.putAll(sSubscriberInfoMap);
    }

    private void getSubscriberClassMap() {
        try {
            sClassNameMap.put("close", AbsCommonJsBridgeModule.class);
            sClassNameMap.put("onPageVisible", AbsCommonJsBridgeModule.class);
            sClassNameMap.put("onPageInvisible", AbsCommonJsBridgeModule.class);
            sClassNameMap.put("setSwipeEnabled", AbsCommonJsBridgeModule.class);
            sClassNameMap.put("setSwipeDisabled", AbsCommonJsBridgeModule.class);
            sClassNameMap.put("setTitle", AbsCommonJsBridgeModule.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void putSubscriberInfoMap(Class<?> clazz) {
        if (clazz.equals(AbsCommonJsBridgeModule.class)) {
            try {
                // Methods without Java parameters get an empty parameter array, so the array
                // length matches the method's zero parameters.
                putSubscriberInfo(AbsCommonJsBridgeModule.class, AbsCommonJsBridgeModule.class.getDeclaredMethod("close"),
                        "close", "public", "ASYNC", new BridgeParamInfo[] {});
                putSubscriberInfo(AbsCommonJsBridgeModule.class, AbsCommonJsBridgeModule.class.getDeclaredMethod("onPageVisible", IBridgeContext.class),
                        "onPageVisible", "public", "ASYNC", new BridgeParamInfo[] {
                                new BridgeParamInfo(1)
                        }
                );
                putSubscriberInfo(AbsCommonJsBridgeModule.class, AbsCommonJsBridgeModule.class.getDeclaredMethod("onPageInvisible", IBridgeContext.class),
                        "onPageInvisible", "public", "ASYNC", new BridgeParamInfo[] {
                                new BridgeParamInfo(1)
                        }
                );
                putSubscriberInfo(AbsCommonJsBridgeModule.class, AbsCommonJsBridgeModule.class.getDeclaredMethod("setSwipeEnabled"),
                        "setSwipeEnabled", "public", "ASYNC", new BridgeParamInfo[] {});
                putSubscriberInfo(AbsCommonJsBridgeModule.class, AbsCommonJsBridgeModule.class.getDeclaredMethod("setSwipeDisabled"),
                        "setSwipeDisabled", "public", "ASYNC", new BridgeParamInfo[] {});
                // Unlike the other five entries, setTitle is registered as protected. Its title
                // string defaults to "", and the JSONObject under "__all_params__" defaults to
                // null.
                putSubscriberInfo(AbsCommonJsBridgeModule.class, AbsCommonJsBridgeModule.class.getDeclaredMethod("setTitle", String.class, JSONObject.class),
                        "setTitle", "protected", "ASYNC", new BridgeParamInfo[] {
                                new BridgeParamInfo(0, String.class, "title", "", false),
                                new BridgeParamInfo(0, JSONObject.class, "__all_params__", null, false)
                        }
                );
            } catch (NoSuchMethodException ex) {
                ex.printStackTrace();
                // Removing the class entry when a method is missing discards the methods already
                // added in this pass, leaving the module absent from the copied map.
                sSubscriberInfoMap.remove(AbsCommonJsBridgeModule.class);
            }
        }
    }

    @Override
    public void getSubscriberClassMap(Map<String, Class<?>> targetMap) {
        getSubscriberClassMap();
        targetMap.putAll(sClassNameMap);
    }

    private static void putSubscriberInfo(Class<?> clazz,
                                   Method method,
                                   String bridgeName,
                                   String methodPrivilege,
                                   String syncType,
                                   BridgeParamInfo[] bridgeParamInfos) {
        SubscriberInfo subscriberInfo;
        // Runs for every registration, so the stored Method can be invoked reflectively whatever
        // its declared visibility.
        method.setAccessible(true);
        if (sSubscriberInfoMap.containsKey(clazz)) {
            subscriberInfo = sSubscriberInfoMap.get(clazz);
        } else {
            subscriberInfo = new SubscriberInfo();
            sSubscriberInfoMap.put(clazz, subscriberInfo);
        }

        subscriberInfo.putMethodInfo(bridgeName, new BridgeMethodInfo(method, bridgeName, methodPrivilege, syncType, bridgeParamInfos));
    }
}
