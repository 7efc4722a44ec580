package com.bytedance.news.common.service.manager.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.crash.NpthOther;
import com.bytedance.news.common.service.manager.IServiceProxy;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.IFdCheck;
import com.bytedance.services.apm.api.ILooperMessageDumper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServiceLookupTest {

    /** Job: after the start registers the app's services, each lookup returns the implementation its proxy names. */
    @Test
    public void registeredServicesResolveToTheirImplementations() throws Exception {
        app.init.ApiRegistrations.registerAll();
        int registered = ServiceRegistrations.registerAll();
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
        assertTrue(registered >= expected);
    }

    /** The crash SDK registers its file and looper services; lookups return them working. */
    @Test
    public void crashSdkServicesAreLookedUp() throws Exception {
        NpthOther.init();
        IFdCheck fdCheck = ServiceManager.getService(IFdCheck.class);
        assertNotNull(fdCheck);
        assertFalse(fdCheck.getFdList().isEmpty());
        JSONObject dump = ServiceManager.getService(ILooperMessageDumper.class).dumpMessages();
        assertTrue(dump.has("history_message"));
        assertTrue(dump.has("pending_messages"));
    }
}
