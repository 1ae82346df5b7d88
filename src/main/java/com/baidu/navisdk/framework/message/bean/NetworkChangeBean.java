package com.baidu.navisdk.framework.message.bean;

/**
 * 网络变化：0 断开 1 移动网络 2 wifi 3 其他
 */
public class NetworkChangeBean {
    /**
     * Expected to be 0 to 3 as in the class comment; nothing here checks it.
     */
    public int networkType;

    public NetworkChangeBean(int networkType) {
        this.networkType = networkType;
    }
}
