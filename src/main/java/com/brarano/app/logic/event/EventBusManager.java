/*
 * register adds a subscriber to the default bus at most once and wraps it in a Registration that
 * becomes current. release on that Registration takes the subscriber off again.
 */
package com.brarano.app.logic.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers subscribers on the default EventBus and keeps the last one registered as current.
 */
public class EventBusManager {
    private static final EventBusManager INSTANCE = new EventBusManager();
    /**
     * Starts by wrapping null, so releasing it before any register does nothing.
     */
    private Registration current = new Registration(null);

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public Registration register(Object subscriber) {
        // The check skips a second registration of the same subscriber, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
        // Replaces current even for an already registered subscriber; the previous Registration is
        // not released here.
        current = new Registration(subscriber);
        return current;
    }

    public Registration getCurrent() {
        return current;
    }

    public static class Registration {
        private final Object subscriber;

        Registration(Object subscriber) {
            this.subscriber = subscriber;
        }

        /** Unregisters the subscriber, if it is still registered. */
        public void release() {
            if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }
}
