package com.brarano.app.ui.event;

/**
 * Asks the home screen to offer the "become a host" dialog.
 */
public class ShowApplyMasterEvent {
}
