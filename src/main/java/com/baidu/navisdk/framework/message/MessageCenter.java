package com.baidu.navisdk.framework.message;

/**
 * The SDK's message bus: listeners register for event classes and receive each event of such
 * a class (or a subclass) that is sent or posted.
 */
public abstract class MessageCenter {

    /**
     * Always a MessageCenterImpl, made when the class loads.
     */
    private static final MessageCenter INSTANCE = new MessageCenterImpl();

    public static MessageCenter getInstance() {
        return INSTANCE;
    }

    /** Registers the listener for the event classes. */
    public abstract void register(MessageEventListener listener, Class<?> eventClass, Class<?>... moreClasses);

    /** Same as {@link #register}. */
    public abstract void registerListener(MessageEventListener listener, Class<?> eventClass, Class<?>... moreClasses);

    /** Delivers the event to its listeners at once, on the calling thread. */
    public abstract void sendMessage(Object event);

    /** Delivers the event to its listeners on the main thread. */
    public abstract void post(Object event);

    /** Receiver of the bus's events. */
    public interface MessageEventListener {

        /**
         * The bus calls onEvent; by default it forwards to onMessage, so a listener overrides
         * either one.
         */
        default void onEvent(Object event) {
            onMessage(event);
        }

        default void onMessage(Object event) {
            // A listener that overrides neither just logs each event.
            com.baidu.navisdk.util.common.LogUtil.e("MessageCenter", "no handling for event " + event);
        }
    }
}
