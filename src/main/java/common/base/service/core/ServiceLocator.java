package common.base.service.core;

/** Finds the implementation registered for a service interface. */
public interface ServiceLocator {
    <T> T getService(Class<T> clazz);
}
