package com.brarano.app.logic.event;

/**
 * Asks the open album screen to offer adding a video.
 */
public class AddButtonEvent {
}
