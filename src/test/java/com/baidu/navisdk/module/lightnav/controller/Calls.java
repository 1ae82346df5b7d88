/*
 * Builds dynamic proxies for any interface that log each call's method name, with its arguments in
 * brackets when there are any, and return null.
 */
package com.baidu.navisdk.module.lightnav.controller;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Test view/listener that records each call as "name" or "name[args]". */
final class Calls {
    final List<String> log = new ArrayList<>();

    <T> T of(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                // Object methods bypass the log: equals is identity, hashCode is 0 and toString is
                // "calls".
                return m.getName().equals("equals") ? p == args[0] : m.getName().equals("hashCode") ? 0 : "calls";
            }
            log.add(args == null ? m.getName() : m.getName() + Arrays.toString(args));
            return null;
        }));
    }
}
