package com.baidu.navisdk.framework.message;

/**
 * The page modules' name for the SDK's message bus, {@link MessageCenter}.
 */
public final class MessageBus {
    /**
     * Holds only the listener type, so it is never instantiated.
     */
    private MessageBus() {
    }

    /**
     * A listener of the bus; registered with {@link MessageCenter}.
     */
    public interface MessageEventListener extends MessageCenter.MessageEventListener {
    }
}
