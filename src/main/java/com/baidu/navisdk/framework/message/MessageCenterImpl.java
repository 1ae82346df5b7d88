/*
 * Keeps an insertion-ordered map from each listener to its event classes, guarded by synchronizing
 * on that map. register adds classes to a listener's set and unregister drops the whole entry.
 * sendMessage collects matching listeners under the lock, then calls each one's onEvent outside it
 * on the caller's thread; post runs sendMessage later on the main looper's thread.
 */
package com.baidu.navisdk.framework.message;

import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.util.common.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * {@link MessageCenter} that keeps, per listener, the event classes it registered for.
 */
public class MessageCenterImpl extends MessageCenter {

    private static final String TAG = "MessageCenter";

    /**
     * LinkedHashMap keeps first-registration order, so delivery reaches listeners in the order
     * they first registered; registering again keeps the old position.
     */
    private final Map<MessageEventListener, Set<Class<?>>> listeners = new LinkedHashMap<>();
    /**
     * Bound to the main looper, so the current thread needs no looper when this class is
     * constructed; posted events always reach listeners on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void register(MessageEventListener listener, Class<?> eventClass, Class<?>... moreClasses) {
        // A null listener or null first class is dropped silently; a null among moreClasses is
        // skipped below.
        if (listener == null || eventClass == null) {
            return;
        }
        synchronized (listeners) {
            Set<Class<?>> classes = listeners.get(listener);
            if (classes == null) {
                classes = new LinkedHashSet<>();
                listeners.put(listener, classes);
            }
            // The set makes a repeat registration of a class a no-op; classes only accumulate
            // until unregister removes the listener entirely.
            classes.add(eventClass);
            if (moreClasses != null) {
                for (Class<?> c : moreClasses) {
                    if (c != null) {
                        classes.add(c);
                    }
                }
            }
        }
    }

    @Override
    public void registerListener(MessageEventListener listener, Class<?> eventClass, Class<?>... moreClasses) {
        register(listener, eventClass, moreClasses);
    }

    public void unregister(MessageEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void unregisterListener(MessageEventListener listener) {
        unregister(listener);
    }

    @Override
    public void sendMessage(Object event) {
        if (event == null) {
            return;
        }
        List<MessageEventListener> targets = new ArrayList<>();
        synchronized (listeners) {
            for (Map.Entry<MessageEventListener, Set<Class<?>>> e : listeners.entrySet()) {
                for (Class<?> c : e.getValue()) {
                    // isInstance matches subclasses and implementers too, so a listener registered
                    // for Object gets every event; break gives each listener the event once even
                    // when several of its classes match.
                    if (c.isInstance(event)) {
                        targets.add(e.getKey());
                        break;
                    }
                }
            }
        }
        // Delivery happens outside the lock, so a listener may register or unregister from onEvent
        // without deadlock; one removed after the snapshot still gets this event.
        for (MessageEventListener listener : targets) {
            try {
                listener.onEvent(event);
            } catch (RuntimeException ex) {
                // A RuntimeException from one listener is logged and the remaining listeners still
                // get the event; Errors propagate to the caller.
                LogUtil.printException(TAG, ex);
            }
        }
    }

    @Override
    public void post(final Object event) {
        // Null events are posted too and then dropped by sendMessage's null check on the main
        // thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sendMessage(event);
            }
        });
    }
}
