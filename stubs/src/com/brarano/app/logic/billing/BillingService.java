package com.brarano.app.logic.billing;

import android.app.Activity;

import com.brarano.server.LocalServer;
import com.brarano.server.MoneyRoutes;

/**
 * Stand-in for the billing service (the store's in-app payment), which can't be had here. It takes
 * no payment: every purchase is answered unpaid. Only a test's own call to setPaid(true) makes it
 * answer paid; the app never calls setPaid. A paid answer is told to the server replacement's pay
 * service (MoneyRoutes.billingPaid), as the store tells the real one, and marks the order paid there.
 */
public class BillingService {
	private static boolean paid;

	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	/** Asks for payment of the store product productId for orderId; true when paid. */
	public static boolean purchase(Activity activity, String productId, String orderId) {
		if (paid) {
			try {
				MoneyRoutes.billingPaid(orderId);
			} catch (LocalServer.Fail e) {
				return false;
			}
		}
		return paid;
	}
}
