/*
 * Stands in for the host map app's long-link data callback: what a member of the long link
 * receives (responses and server pushes).
 */
package com.baidu.mapframework.api2;

public interface ComLongLinkDataCallback {

    /** One message arrived on the long link; returns whether the receiver took it. */
    boolean onReceiveData(EComLongLinkStatus status, int reqId, byte[] dataBuffer, boolean isPush);
}
