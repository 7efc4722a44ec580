package com.bytedance.news.common.service.manager.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.bytedance.news.common.service.manager.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServiceLookupTest {

    /** Job: after the app's start registers the app's services, each lookup returns the implementation its proxy names. */
    @Test
    public void registeredServicesResolveToTheirImplementations() throws Exception {
        int expected = 0;
        for (String name : ServiceRegistrations.PROXIES) {
            Class<?> proxyClass;
            try {
                proxyClass = Class.forName(name);
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            expected++;
            Map<String, String> names = new HashMap<>();
            ((IServiceProxy<?>) proxyClass.getDeclaredConstructor().newInstance()).collectService(names);
            for (Map.Entry<String, String> entry : names.entrySet()) {
                Object service = ServiceManager.getService(Class.forName(entry.getKey()));
                assertEquals(entry.getValue(), service.getClass().getName());
            }
        }
        assertTrue(expected > 0);
    }
}
