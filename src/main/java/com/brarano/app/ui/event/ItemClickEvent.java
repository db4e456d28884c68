package com.brarano.app.ui.event;

/**
 * Posted when a row of a list that only needs to know "a row was tapped" is tapped.
 */
public class ItemClickEvent {
}
