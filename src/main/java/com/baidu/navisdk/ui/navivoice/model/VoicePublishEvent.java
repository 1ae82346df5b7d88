/*
 * Adds only a three-argument constructor, which leaves response null; the four-argument one hands
 * everything to PublishEvent.
 */
package com.baidu.navisdk.ui.navivoice.model;

/**
 * 发布/撤销发布的结果
 */
public class VoicePublishEvent extends PublishEvent {
    public VoicePublishEvent(String id, boolean isPublish, boolean success) {
        this(id, isPublish, success, null);
    }

    public VoicePublishEvent(String id, boolean isPublish, boolean success, String response) {
        super(id, isPublish, success, response);
    }
}
