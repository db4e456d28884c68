/*
 * Drives the recharge panel inside a bare host screen. It waits for the card list to fill and
 * takes the free gift card, then checks that a second tap the same day adds nothing. It then opens
 * the pay sheet for a coin pack and checks that a channel that does not pay leaves the card count
 * as it was and logs a buy_click report. The Host activity adds the fragment synchronously, so
 * every view the steps look up already exists when setup() returns.
 */
package com.brarano.app.ui.recharge;

import static com.brarano.app.ui.VIPCenterActivityTest.signIn;
import static com.brarano.app.ui.VIPCenterActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.server.LocalServer;
import com.brarano.server.MoneyRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The recharge panel as the call and match screens show it, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class RechargeFragmentTest {

    /** A screen showing the recharge panel, as RandomMatchActivity does when coins run short. */
    public static class Host extends BaseActivity {
        @Override
        protected int getLayoutId() {
            // The layout only has to inflate; the panel itself is added on top of it into
            // android.R.id.content.
            return R.layout.vip_item;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow, not commit, so the fragment's views are attached before setup() returns;
            // with a deferred commit the lookup of recharge_account would find nothing.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, RechargeFragment.newInstance("42", "5")).commitNow();
        }
    }

    @Test
    public void theFreeGiftCardIsTakenOnceAndAPackPaidThroughAChannelStaysUnpaid() throws Exception {
        LocalServer.User me = signIn();
        // The root view is taken so every later lookup, including the pay sheet's, searches the
        // whole window rather than the balance's parent.
        View panel = Robolectric.buildActivity(Host.class).setup().get().findViewById(R.id.recharge_account).getRootView();
        RecyclerView cards = panel.findViewById(R.id.recyclerView);
        TextView balance = panel.findViewById(R.id.recharge_account);
        // the VIP card first (not VIP yet), then the five coin packs and the free gift card
        waitFor(() -> cards.getChildCount() == 7);
        assertEquals("0", balance.getText().toString());

        // Index 6 is the last of the seven cards, the free gift card; taking it moves the balance
        // from "0" to "20".
        cards.getChildAt(6).performClick();
        waitFor(() -> "20".equals(balance.getText().toString()));
        waitFor(() -> cards.getChildAt(6).findViewById(R.id.ivChecked).getVisibility() == View.VISIBLE);
        assertEquals("Taken today: more tomorrow", ((TextView) cards.getChildAt(6).findViewById(R.id.tvGetTomorrow)).getText().toString());
        // A second tap on the same day; the looper is idled so any request it started has run
        // before the count is read, and the count must still be 20.
        cards.getChildAt(6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, me.num("cardCount"));

        // The report count is noted before the purchase, so the entry at this index is the first
        // one added after it.
        int reports = MoneyRoutes.REPORTS.size();
        // Child 1 is the first coin pack, the one priced $0.99.
        cards.getChildAt(1).performClick();
        View pay = panel.findViewById(R.id.layoutPayDialog);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertEquals("Buy coins", ((TextView) pay.findViewById(R.id.title)).getText().toString());
        assertEquals("$0.99", ((TextView) pay.findViewById(R.id.tvValue)).getText().toString());
        RecyclerView channels = pay.findViewById(R.id.recyclerView1);
        // Both pay channels must be listed before Pay is pressed.
        waitFor(() -> channels.getChildCount() == 2);
        pay.findViewById(R.id.buttonPay).performClick();
        // The channel returns unpaid: the panel says so in a toast, hides the sheet and adds no
        // cards.
        waitFor(() -> "Not paid: the purchase was not completed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, pay.getVisibility());
        assertEquals(20, me.num("cardCount"));
        // other screens still open from earlier tests may add their own reports after this one
        assertEquals("buy_click", MoneyRoutes.REPORTS.get(reports).get("event").getAsString());
    }
}
