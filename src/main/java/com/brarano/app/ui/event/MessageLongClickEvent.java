package com.brarano.app.ui.event;

import com.brarano.app.logic.message.ChatMessage;

/**
 * Posted when a chat message is long-pressed.
 */
public class MessageLongClickEvent {
    private final ChatMessage message;

    public MessageLongClickEvent(ChatMessage message) {
        this.message = message;
    }

    public ChatMessage getMessage() {
        return message;
    }
}
