/*
 * Creates a Component or HeliosService from a fully qualified class name through reflection, using
 * the class's no-argument constructor.
 */
package com.bytedance.helios.sdk;

import com.bytedance.helios.api.Component;
import com.bytedance.helios.api.HeliosService;
import com.bytedance.helios.api.consumer.Logger;

public class ComponentFactory {

    public static Component getComponent(String componentName) {
        try {
            Class<?> clazz = Class.forName(componentName);
            return (Component) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Logger.w("HeliosService","Fetch class error: " + componentName, e);
            return null;
        }
    }

    public static HeliosService getService(String serviceName) {
        try {
            Class<?> clazz = Class.forName(serviceName);
            return (HeliosService) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Logger.w("HeliosService","Fetch class error: " + serviceName, e);

            return null;
        }
    }


}
