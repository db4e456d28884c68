package com.brarano.app.logic.videogame;

import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.logic.videogame.model.QueuedUser;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The callers waiting while this user is busy, oldest first, and the prompt that offers the first
 * of them (asked for with a CallQueueEvent of type 169; while it shows, newer callers only queue).
 */
public class CallQueueManager {

    public static class CallQueueEvent extends BaseEvent {
    }

    private static CallQueueManager instance;
    private final List<QueuedUser> queue = new ArrayList<>();
    private boolean promptShowing;

    public static synchronized CallQueueManager getInstance() {
        if (instance == null) {
            instance = new CallQueueManager();
        }
        return instance;
    }

    /** A caller joins the queue (once) and the prompt is asked for. */
    public synchronized void addQueuedUser(QueuedUser user) {
        queue.remove(user);
        queue.add(user);
        CallQueueEvent event = new CallQueueEvent();
        event.setEventType(169);
        EventBus.getDefault().post(event);
        promptShowing = true;
    }

    public synchronized QueuedUser[] getQueuedUsers() {
        return queue.toArray(new QueuedUser[0]);
    }

    public boolean isPromptShowing() {
        return promptShowing;
    }

    /** The prompt is closed; the callers stay queued. */
    public void dismissPrompt() {
        promptShowing = false;
    }

    /** The first caller is taken up: it leaves the queue and the prompt closes. */
    public synchronized void acceptQueued() {
        if (!queue.isEmpty()) {
            queue.remove(0);
        }
        promptShowing = false;
    }
}
