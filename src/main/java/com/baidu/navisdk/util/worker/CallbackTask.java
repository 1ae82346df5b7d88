/*
 * Subclasses supply execute and callback; submitCallbackTask wraps them so that execute's return
 * value becomes callback's argument.
 */
package com.baidu.navisdk.util.worker;

/**
 * 在工作线程执行 execute，结果交给 callback（callback 在同一工作线程）
 */
public abstract class CallbackTask<K, T> extends MainThreadTask<K, T> {

    public CallbackTask(String name, K inData) {
        super(name, inData);
    }

    public abstract void callback(Object result);
}
