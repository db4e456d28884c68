package com.brarano.app.ui.event;

/**
 * Asks the home screen to switch to tab.
 */
public class MenuEvent {
    public int tab;

    public MenuEvent(int tab) {
        this.tab = tab;
    }
}
