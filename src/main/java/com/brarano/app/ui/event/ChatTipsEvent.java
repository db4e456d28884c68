package com.brarano.app.ui.event;

/**
 * Posted when a tip row of the chat is tapped; type names the tip (for example
 * "EVENT_TYPE_VIDEO_MESSAGE", "EVENT_TYPE_SHOW_GIFT_MESSAGE").
 */
public class ChatTipsEvent {
    public String type;

    public ChatTipsEvent(String type) {
        this.type = type;
    }
}
