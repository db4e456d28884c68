/*
 * Runs the VIP store screen against the local server: a new user is signed in and the store is
 * opened through the router's intent. The test picks the second card and the second pay channel.
 * It checks that an unpaid billing answer leaves the order unpaid and reports pay_fail, and that a
 * paid answer makes the user VIP. waitFor and signIn are public statics, so other tests can call
 * them.
 */
package com.brarano.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.billing.BillingService;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.net.TestServer;
import com.brarano.server.LocalServer;
import com.brarano.server.MoneyRoutes;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The VIP center from its route, against the server replacement and the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VIPCenterActivityTest {

    /**
     * Polls up to 100 times. Each round sleeps 50 ms of real time and then moves the paused main
     * looper 50 ms ahead, so posted and delayed work runs. That makes a wait of about 5 s before
     * the final assert fails the test instead of hanging.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }

    /** A new user signed in on the server, with their profile loaded as the home screen loads it. */
    public static LocalServer.User signIn() throws Exception {
        // The order matters: setAccount comes before requestMyInfo, and the wait ends only once
        // getMyInfo is non-null, so screens opened next can rely on the profile.
        LocalServer.pointApp();
        LocalServer.User me = LocalServer.get().newUser();
        LocalServer.get().signIn(me);
        MeowApp.getInstance().setAccount(me.uid, me.sId);
        UserManager.getInstance().requestMyInfo();
        waitFor(() -> UserManager.getInstance().getMyInfo() != null);
        return me;
    }

    @Test
    public void aVipCardIsBoughtThroughAChannelAndOnlyBillingsPaidAnswerMakesVip() throws Exception {
        LocalServer.User me = signIn();
        // The scene "Liked_me" passed here is what the pay_fail report later carries as sceneType.
        AppRouter.openVipStore(null, "Liked_me");
        // The router only starts an intent, so the test builds the activity from that intent
        // itself.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VIPCenterActivity vip = Robolectric.buildActivity(VIPCenterActivity.class, opened).setup().get();
        waitFor(() -> vip.vipList.getChildCount() == 3 && vip.payChannelAdapter.getItemCount() == 2);
        assertEquals("Not VIP", vip.tvVipStatus.getText().toString());

        // Child 1 is the second card, and the order and report below show it as product 12, "90
        // days VIP", at $24.99.
        vip.vipList.getChildAt(1).performClick();
        vip.btn_buy.performClick();
        assertEquals(View.VISIBLE, vip.layoutPayDialog.getVisibility());
        assertEquals("$24.99", vip.tvValue.getText().toString());
        waitFor(() -> vip.recyclerView1.getChildCount() == 2);
        vip.recyclerView1.getChildAt(1).performClick();
        vip.buttonPay.performClick();
        // BillingService is not set to paid yet, so the purchase ends in the not-paid toast.
        waitFor(() -> "Not paid: the purchase was not completed".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = null;
        // ORDERS holds orders from every test, so only this user's order is kept; if there are
        // several, the last one iterated wins.
        for (JsonObject o : MoneyRoutes.ORDERS.values()) {
            order = me.uid.equals(o.get("uid").getAsString()) ? o : order;
        }
        assertEquals(12, order.get("productId").getAsInt());
        assertEquals(0, order.get("state").getAsInt());
        assertEquals("Not VIP", vip.tvVipStatus.getText().toString());
        // the app's report of the unpaid order pays nothing
        TestServer.post(new String[]{me.uid, me.sId}, "payment/yoolla/retcallback", "{\"orderId\":\"" + order.get("orderId").getAsString() + "\"}");
        assertEquals(0, order.get("state").getAsInt());
        assertTrue(!me.p.has("vipStatus"));
        // At least two reports are awaited, and the newest one must be the failure.
        waitFor(() -> MoneyRoutes.REPORTS.size() >= 2);
        JsonObject fail = MoneyRoutes.REPORTS.get(MoneyRoutes.REPORTS.size() - 1);
        assertEquals("pay_fail", fail.get("event").getAsString());
        assertEquals("Liked_me", fail.get("sceneType").getAsString());
        assertEquals("90 days VIP", fail.get("name").getAsString());

        // The finally block clears the flag, so later tests again get unpaid answers.
        BillingService.setPaid(true);
        try {
            vip.btn_buy.performClick();
            // Idling lets the pay dialog show before pay is pressed again.
            shadowOf(Looper.getMainLooper()).idle();
            vip.buttonPay.performClick();
            waitFor(() -> "VIP".equals(vip.tvVipStatus.getText().toString()));
            assertEquals("1", me.p.get("vipStatus").getAsString());
        } finally {
            BillingService.setPaid(false);
        }
    }
}
