/*
 * Mutable carrier for the outcome of publishing or withdrawing one voice package; all four fields
 * are public and filled by the one constructor.
 */
package com.baidu.navisdk.ui.navivoice.model;

/**
 * 发布事件：语音包 id、是发布还是撤销、是否成功、失败时服务端的应答
 */
public class PublishEvent {
    public String id;
    public boolean isPublish;
    public boolean success;
    public String response;

    public PublishEvent(String id, boolean isPublish, boolean success, String response) {
        this.id = id;
        this.isPublish = isPublish;
        this.success = success;
        this.response = response;
    }
}
