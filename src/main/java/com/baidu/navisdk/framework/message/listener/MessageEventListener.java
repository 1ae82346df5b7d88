package com.baidu.navisdk.framework.message.listener;

import com.baidu.navisdk.framework.message.MessageCenter;

/**
 * A listener of the SDK's message bus, registered with {@link MessageCenter}.
 */
public interface MessageEventListener extends MessageCenter.MessageEventListener {
}
