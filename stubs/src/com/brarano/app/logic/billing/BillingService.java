package com.brarano.app.logic.billing;

import android.app.Activity;

/**
 * Stand-in for the billing service (the store's in-app payment), which can't be had here. It takes
 * no payment: every purchase is answered unpaid. Only a test's own call to setPaid(true) makes it
 * answer paid; the app never calls setPaid.
 */
public class BillingService {
	private static boolean paid;

	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	/** Asks for payment of the store product productId for orderId; true when paid. */
	public static boolean purchase(Activity activity, String productId, String orderId) {
		return paid;
	}
}
