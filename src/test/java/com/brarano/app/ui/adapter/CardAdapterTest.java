/*
 * Puts a CardAdapter in a three-column grid and binds three recharge products parsed from JSON.
 * The list is laid out at 900x900 so that all three cards get views, and each card's text and
 * visibility is checked. A tapped card must reach this test through a CardSelectEvent on the
 * default EventBus, which onCard stores in picked.
 */
package com.brarano.app.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.model.RechargeProduct;
import com.brarano.app.ui.event.CardSelectEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardAdapterTest {

    /**
     * Set by onCard while this test is registered on the bus; it stays null until a card is
     * tapped.
     */
    private RechargeProduct picked;

    @Subscribe
    public void onCard(CardSelectEvent event) {
        picked = event.card;
    }

    @Test
    public void bindsEachCardAndPostsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        CardAdapter adapter = new CardAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Gson's fromJson on a string reads leniently, so the unquoted keys and single-quoted
        // values parse.
        RechargeProduct[] cards = new Gson().fromJson("[{id:0,points:50,amount:'free'},"
                + "{id:7,points:500,amount:'$4.99'},{id:8,points:0,amount:'$9.99',autoRenew:1}]", RechargeProduct[].class);
        adapter.setCards(cards);
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 900, 900);

        // With 3 columns in 900 px, each card is 300 px wide, so all three fit in the first row
        // and get child views.
        assertEquals(3, list.getChildCount());
        View paid = list.getChildAt(1);
        assertEquals("500", ((TextView) paid.findViewById(R.id.tv_card_num)).getText().toString());
        assertEquals("$4.99", ((TextView) paid.findViewById(R.id.txt_gift_point)).getText().toString());
        // The third card (autoRenew 1, points 0) must show the VIP icon and hide the points text.
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.iv_vip).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.tv_card_num).getVisibility());

        // The test registers only around the click and unregisters in finally, so a failed assert
        // cannot leave it subscribed to the process-wide bus. picked is read right after the
        // click, so delivery must happen on the posting thread.
        EventBus.getDefault().register(this);
        try {
            paid.performClick();
            assertEquals(cards[1], picked);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
