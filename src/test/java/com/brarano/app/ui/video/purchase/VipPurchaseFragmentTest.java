/*
 * Shows VipPurchaseFragment inside a plain FragmentActivity. With autoStart the pay sheet opens
 * with no tap, a paid purchase reaches the user's vipStatus, and the close listener fires only
 * from the close button. Without it, the card the user picks sets the price and the product
 * ordered. A channel that does not pay leaves the offer unpurchased. signIn and waitFor come from
 * VIPCenterActivityTest.
 */
package com.brarano.app.ui.video.purchase;

import static com.brarano.app.ui.VIPCenterActivityTest.signIn;
import static com.brarano.app.ui.VIPCenterActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.logic.billing.BillingService;
import com.brarano.server.LocalServer;
import com.brarano.server.MoneyRoutes;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The VIP offer as a call shows it when the call ends (autoStart), against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseFragmentTest {

    @Test
    public void theOfferOpensItsPayPanelAtOnceAndKnowsAPaidPurchase() throws Exception {
        LocalServer.User me = signIn();
        VipPurchaseFragment offer = VipPurchaseFragment.newInstance("42", "0");
        boolean[] closed = {false};
        // A one-slot array, so the lambda can record that the listener ran.
        offer.setPurchaseListener(() -> closed[0] = true);
        offer.setAutoStart(true);
        FragmentActivity call = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        call.getSupportFragmentManager().beginTransaction().add(android.R.id.content, offer).commitNow();
        View root = offer.getView();
        // autoStart shows the pay sheet by itself; the amount shown is $9.99.
        waitFor(() -> root.findViewById(R.id.layoutPayDialog).getVisibility() == View.VISIBLE);
        assertEquals("$9.99", ((TextView) root.findViewById(R.id.tvValue)).getText().toString());
        RecyclerView channels = root.findViewById(R.id.recyclerView1);
        waitFor(() -> channels.getChildCount() == 2);

        // setPaid(true) makes the payment succeed; finally sets it back so later purchases see the
        // unpaid default even if a wait fails.
        BillingService.setPaid(true);
        try {
            root.findViewById(R.id.buttonPay).performClick();
            waitFor(offer::isPurchased);
            // The server must record vipStatus "1" for this user.
            waitFor(() -> "1".equals(me.p.get("vipStatus").getAsString()));
        } finally {
            BillingService.setPaid(false);
        }
        // A purchase alone does not call the listener; the close button does.
        assertFalse(closed[0]);
        root.findViewById(R.id.btn_close).performClick();
        assertTrue(closed[0]);
    }

    @Test
    public void theCardTheUserChoosesIsTheOneOrdered() throws Exception {
        LocalServer.User me = signIn();
        VipPurchaseFragment offer = VipPurchaseFragment.newInstance("42", "2");
        FragmentActivity feed = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        feed.getSupportFragmentManager().beginTransaction().add(android.R.id.content, offer).commitNow();
        ViewGroup cards = offer.getView().findViewById(R.id.vip_list);
        waitFor(() -> cards.getChildCount() == 3);
        // Child 2 is the third card; its price $79.99 is checked once Buy opens the sheet.
        cards.getChildAt(2).performClick();
        offer.getView().findViewById(R.id.btn_buy).performClick();
        assertEquals("$79.99", ((TextView) offer.getView().findViewById(R.id.tvValue)).getText().toString());
        RecyclerView channels = offer.getView().findViewById(R.id.recyclerView1);
        waitFor(() -> channels.getChildCount() == 2);
        offer.getView().findViewById(R.id.buttonPay).performClick();
        // ORDERS holds orders from every test, so only this user's orders are looked at.
        waitFor(() -> MoneyRoutes.ORDERS.values().stream().anyMatch(o -> me.uid.equals(o.get("uid").getAsString())));
        // Every order this user placed must be for product 13, the third card.
        for (JsonObject o : MoneyRoutes.ORDERS.values()) {
            assertTrue(!me.uid.equals(o.get("uid").getAsString()) || o.get("productId").getAsInt() == 13);
        }
        // The channel did not pay, so the offer stays unpurchased.
        assertFalse(offer.isPurchased());
    }
}
