package com.baidu.navisdk.framework.interfaces;

/**
 * A module of the SDK's framework.
 */
public interface ModuleInterface {

    /** Whether the module is in use now. */
    boolean isActive();
}
