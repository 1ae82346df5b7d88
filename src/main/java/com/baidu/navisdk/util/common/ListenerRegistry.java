/*
 * Keeps unregister actions for each owner and runs all of them when that owner is unregistered.
 */
package com.baidu.navisdk.util.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 以宿主对象登记的监听，宿主销毁时一并注销
 */
public class ListenerRegistry {
    /**
     * Owners are weak keys, so an owner that is garbage-collected without unregister loses its
     * actions without running them.
     */
    private static final Map<Object, List<Runnable>> UNREGISTERS = new WeakHashMap<>();

    /** 宿主注销时执行 unregister */
    public static synchronized void register(Object owner, Runnable unregister) {
        List<Runnable> list = UNREGISTERS.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            UNREGISTERS.put(owner, list);
        }
        // Registering the same action twice makes it run twice.
        list.add(unregister);
    }

    public static void unregister(Object owner) {
        List<Runnable> list;
        synchronized (ListenerRegistry.class) {
            list = UNREGISTERS.remove(owner);
        }
        // Actions run outside the lock and after removal, so a second unregister of the same owner
        // finds nothing to run.
        if (list != null) {
            for (Runnable r : list) {
                r.run();
            }
        }
    }
}
