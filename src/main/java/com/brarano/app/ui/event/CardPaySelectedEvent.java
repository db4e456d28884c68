package com.brarano.app.ui.event;

/**
 * Posted when the free daily card is chosen in the card pay list.
 */
public class CardPaySelectedEvent {
}
