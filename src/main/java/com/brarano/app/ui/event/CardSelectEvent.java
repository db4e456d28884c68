package com.brarano.app.ui.event;

import com.brarano.app.logic.videogame.model.RechargeProduct;

/**
 * Posted when a card of the recharge grid is tapped; card is the product tapped.
 */
public class CardSelectEvent {
    public RechargeProduct card;
}
