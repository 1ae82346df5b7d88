package com.baidu.navisdk.model.datastruct;

/**
 * Position of a scrolling panel: opened (TOP), collapsed (BOTTOM), or none to move to (NULL).
 */
public enum ScrollStatus {
    /**
     * NULL is a constant of its own, not a Java null.
     */
    TOP, BOTTOM, NULL
}
