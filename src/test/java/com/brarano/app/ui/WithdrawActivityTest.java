/*
 * Tests the withdraw screen reached through the router's withdraw route, against the local server.
 * Each test signs in through VIPCenterActivityTest's helper, gives the user diamonds on the
 * server, builds the screen from the intent the router started, and fills in the amount and
 * account fields. Results are checked on the screen's records, balance and bills, and also in the
 * server's own withdrawals list. withdrawals counts only this user's entries, so a refused request
 * shows as zero.
 */
package com.brarano.app.ui;

import static com.brarano.app.ui.VIPCenterActivityTest.signIn;
import static com.brarano.app.ui.VIPCenterActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.logic.api.game.AccountMessages;
import com.brarano.app.logic.videogame.RecordManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.BillRecord;
import com.brarano.server.LocalServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Withdrawing diamonds from the router's withdraw route, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    /**
     * Counts the server's withdrawal entries whose uid matches this user, ignoring entries from
     * any other user.
     */
    private static int withdrawals(LocalServer.User me) {
        int n = 0;
        for (JsonObject w : LocalServer.get().withdrawals) {
            n += me.uid.equals(w.get("uid").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void diamondsGoToAnEmailAccountAndTheRecordShowsButNothingIsSentWithoutAnAccount() throws Exception {
        LocalServer.User me = signIn();
        me.add("diamond", 500);
        // The wait below compares references: it ends once the screen's load has replaced the
        // object held before the screen opened, or set it where it was null.
        AccountMessages.AccountDetail before = VideoGameManager.getInstance().getPaypalInfo();
        AppRouter.openWithdraw(2);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class, opened).setup().get();
        waitFor(() -> VideoGameManager.getInstance().getPaypalInfo() != before);
        ((EditText) screen.findViewById(R.id.et_diamond)).setText("100");
        screen.findViewById(R.id.rb_email).performClick();

        // The email way is chosen but no account is entered. Nothing on screen marks the refusal,
        // so a fixed 300 ms pause stands in for a wait before checking that the server got
        // nothing.
        screen.findViewById(R.id.btn_withdraw).performClick();
        Thread.sleep(300);
        assertEquals(0, withdrawals(me));

        ((EditText) screen.findViewById(R.id.et_account)).setText("me@mail.example");
        screen.findViewById(R.id.btn_withdraw).performClick();
        RecyclerView records = screen.findViewById(R.id.records);
        waitFor(() -> records.getChildCount() == 1);
        assertEquals("100", ((TextView) records.getChildAt(0).findViewById(R.id.tv_diamond)).getText().toString());
        // The record shows 100 diamonds as $1.00 with status Processing, and the balance drops
        // from 500 to 400.
        assertEquals("$1.00", ((TextView) records.getChildAt(0).findViewById(R.id.tv_doller)).getText().toString());
        assertEquals("Processing", ((TextView) records.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString());
        waitFor(() -> "Your diamonds: 400".equals(((TextView) screen.findViewById(R.id.tv_diamond)).getText().toString()));
        RecyclerView bills = screen.findViewById(R.id.bills);
        waitFor(() -> bills.getChildCount() == 1);
        assertEquals("Withdraw", ((TextView) bills.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("-100", ((TextView) bills.getChildAt(0).findViewById(R.id.tvNum)).getText().toString());
        // The newest server entry must carry the way picked with the email radio button.
        assertEquals("email", LocalServer.get().withdrawals.get(LocalServer.get().withdrawals.size() - 1).get("way").getAsString());
    }

    @Test
    public void aBillTappedWhileTheBillsRefreshIsIgnoredAndShowsOnceTheyAreShown() throws Exception {
        LocalServer.User me = signIn();
        me.add("diamond", 500);
        AppRouter.openWithdraw(2);
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.et_diamond)).setText("100");
        ((EditText) screen.findViewById(R.id.et_account)).setText("me@mail.example");
        screen.findViewById(R.id.rb_email).performClick();
        screen.findViewById(R.id.btn_withdraw).performClick();
        RecyclerView bills = screen.findViewById(R.id.bills);
        waitFor(() -> bills.getChildCount() == 1);
        // A second withdrawal is started after the first bill shows, so that the bills load again.
        screen.findViewById(R.id.btn_withdraw).performClick();
        // the replies are handled one by one, and the row is tapped before the list is laid out again
        List<BillRecord> before = RecordManager.getInstance().getBills();
        // Runs main-looper tasks one at a time, for up to 200 tries at 25 ms. It stops as soon as
        // the manager holds a new bills list, so the row is tapped while the view still shows the
        // old layout. That tap must not throw.
        for (int i = 0; i < 200 && RecordManager.getInstance().getBills() == before; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        bills.getChildAt(0).performClick();
        waitFor(() -> bills.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // After the two-bill list is drained and laid out, the first row's tap must show that
        // bill's type description as a toast.
        bills.getChildAt(0).performClick();
        assertEquals(RecordManager.getInstance().getBills().get(0).getTypeDesc(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreDiamondsThanHeldAreRefusedWithTheServersMessage() throws Exception {
        LocalServer.User me = signIn();
        // Only 50 diamonds are held and 100 are asked for. The server's refusal text must appear
        // after the screen's prefix, and no withdrawal may be recorded.
        me.add("diamond", 50);
        AppRouter.openWithdraw(2);
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.et_diamond)).setText("100");
        ((EditText) screen.findViewById(R.id.et_account)).setText("me@mail.example");
        screen.findViewById(R.id.btn_withdraw).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Not withdrawn: Not enough diamonds", ShadowToast.getTextOfLatestToast());
        assertEquals(0, withdrawals(me));
    }
}
