package common.base.service.core;

import com.bytedance.news.common.service.manager.ServiceManager;

/**
 * The service locator the init monitor asks first when one is installed in locator; it answers
 * from the services registered with ServiceManager.
 */
public class ImageCompressor implements ServiceLocator {
    public static ServiceLocator locator;

    @Override
    public <T> T getService(Class<T> clazz) {
        return ServiceManager.getService(clazz);
    }
}
