package com.baidu.navisdk.framework.interfaces;

/**
 * Gives the service registered for a class.
 */
public interface ServiceProvider {
    /**
     * @return the service registered for the class, or null when there is none
     */
    <T> T getService(Class<T> serviceClazz);
}
