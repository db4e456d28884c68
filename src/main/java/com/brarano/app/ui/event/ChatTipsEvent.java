package com.brarano.app.ui.event;

/**
 * Asks the chat for a sheet; type names it: "EVENT_TYPE_VIDEO_MESSAGE" (send a private video,
 * posted by the chat's btn_call for a role 0 user), "EVENT_TYPE_SHOW_GIFT_MESSAGE" (the gifts).
 */
public class ChatTipsEvent {
    public String type;

    public ChatTipsEvent(String type) {
        this.type = type;
    }
}
