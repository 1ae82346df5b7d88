/*
 * Stands in for the host map app's long-link status codes.
 */
package com.baidu.mapframework.api2;

public enum EComLongLinkStatus {
    OK,
    FAILED
}
