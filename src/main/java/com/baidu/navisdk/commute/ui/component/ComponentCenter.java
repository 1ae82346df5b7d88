/*
 * Builds and caches UI component instances that a PageConfig describes. getComponent runs init on
 * first use, and init creates a ComponentCreator only when both the context and the page config
 * are non-null. The creator looks up the ComponentConfig registered for the requested class. It
 * then builds an instance of that config's componentClass through its (CommuteContext,
 * ComponentConfig) constructor and caches it under the config name, so later requests get the same
 * object. A disabled or unregistered component, a reflection failure or a type mismatch returns
 * null instead.
 */
package com.baidu.navisdk.commute.ui.component;

import android.support.v4.util.ArrayMap;

import com.baidu.navisdk.commute.context.CommuteContext;
import com.baidu.navisdk.commute.ui.config.ComponentConfig;
import com.baidu.navisdk.commute.ui.config.PageConfig;
import com.baidu.navisdk.util.common.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ComponentCenter {

    /**
     * Volatile so the unsynchronized read in getComponent sees the value written inside
     * synchronized init; it becomes true only after the factory exists.
     */
    private volatile boolean isInitialized;

    private CommuteContext uiContext;
    private PageConfig pageConfig;

    /**
     * Holds one instance per ComponentConfig.name and is only touched inside ComponentCreator's
     * synchronized methods.
     */
    private ArrayMap<String, UiComponent> componentCache;
    private ComponentCreator factory;

    public ComponentCenter(CommuteContext uiContext, PageConfig pageConfig) {
        this.uiContext = uiContext;
        this.pageConfig = pageConfig;
        this.componentCache = new ArrayMap<>();
    }

    /**
     * Calling this more than once does no extra work; if either collaborator is null it returns
     * without setting the flag, so a later call tries again.
     */
    public synchronized void init() {
        if (isInitialized) {
            return;
        }
        long startTime = 0;
        if (LogUtil.LOGGABLE) {
            startTime = System.currentTimeMillis();
            LogUtil.e("CommuteUiComponentCenter",
                    "init componentCenter --> mUiContext = " + uiContext + " mPageConfig = " + pageConfig);
        }
        // Checked after the log call so the log still records which collaborator was null.
        if (uiContext == null || pageConfig == null) {
            return;
        }
        createFactory();
        isInitialized = true;
        if (LogUtil.LOGGABLE) {
            LogUtil.e("CommuteUiComponentCenter", "init componentCenter cost " + (System.currentTimeMillis() - startTime)
                    + "ms!!!");
        }
    }

    private void createFactory() {
        factory = new ComponentCreator();
    }

    /**
     * The result comes from the cache when one exists; otherwise a new instance is built, or null
     * is returned.
     */
    public <T extends UiComponent> T getComponent(Class<T> clz) {
        if (!isInitialized) {
            init();
        }
        return factory.createComponent(clz);
    }

    /**
     * Inner class, so it reads the outer pageConfig, uiContext and componentCache; its monitor
     * serializes creation and cache access.
     */
    private class ComponentCreator {
        synchronized <T extends UiComponent> T createComponent(Class<T> clz) {
            // PageConfig.getComponent builds the page config on first use and returns null for a
            // class that was never registered.
            ComponentConfig component = pageConfig.getComponent(clz);
            return createComponent(component, clz);
        }

        synchronized <T extends UiComponent> T createComponent(ComponentConfig component, Class<T> clz) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("CommuteUiComponentCenter", "create --> clz = " + clz + " component = " + component);
            }
            if (component == null || !component.isEnable) {
                return null;
            }
            String name = component.name;
            // The cache is keyed by config name, not by class, so a class appears once per
            // registered name.
            UiComponent uiComponent = componentCache.get(name);
            boolean isUseNew = false;
            if (uiComponent == null) {
                try {
                    // getConstructor only finds a public constructor with exactly these two
                    // parameter types; anything else ends in NoSuchMethodException.
                    Constructor<? extends UiComponent> constructor = component.componentClass.getConstructor(CommuteContext.class,
                            ComponentConfig.class);
                    uiComponent = constructor.newInstance(uiContext, component);
                    isUseNew = true;
                } catch (NoSuchMethodException e) {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.printException("commute ui component create NoSuchMethodException", e);
                    }
                    return null;
                } catch (IllegalAccessException e) {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.printException("commute ui component create IllegalAccessException", e);
                    }
                    return null;
                } catch (InstantiationException e) {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.printException("commute ui component create InstantiationException", e);
                    }
                    return null;
                } catch (InvocationTargetException e) {
                    if (LogUtil.LOGGABLE) {
                        LogUtil.printException("commute ui component create InvocationTargetException", e);
                    }
                    return null;
                }
            }
            if (LogUtil.LOGGABLE) {
                LogUtil.e("CommuteUiComponentCenter", "create --> uiComponent = " + uiComponent);
            }
            // For example, GuideTabComponent.class maps to the config holding that same class, so
            // the new instance passes this check and is cast.
            if (clz.isInstance(uiComponent)) {
                T res = clz.cast(uiComponent);
                // Only a freshly built instance is stored; a failed type check drops the new
                // instance without caching it.
                if (isUseNew) {
                    componentCache.put(name, res);
                }
                return res;
            }
            return null;
        }
    }
}
