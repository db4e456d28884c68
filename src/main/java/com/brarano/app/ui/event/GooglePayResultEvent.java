package com.brarano.app.ui.event;

/**
 * Outcome of a purchase; type is the tag of the screen that started it ("CHAT", "CALL_CHAT",
 * "MATCH", "VIP_CENTER", "MAIN_TAB").
 */
public class GooglePayResultEvent {
    public String type;
    public boolean success;

    public GooglePayResultEvent(String type, boolean success) {
        this.type = type;
        this.success = success;
    }
}
