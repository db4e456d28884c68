/*
 * Lets the user withdraw diamonds by e-mail or PayPal, and shows the withdraw records and diamond
 * bills. onCreate draws the cached balance and asks for account info, records and bills. A
 * withdraw reply of event type 123 either reloads records, bills and the user's own info or shows
 * a failure toast. The own-info reply, event type 81, redraws the balance, and any record event
 * redraws both lists.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.RecordManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.BillRecord;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.adapter.RecordAdapter;
import com.brarano.app.ui.adapter.VGRecordListBaseAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * Withdraws diamonds to a PayPal or e-mail account through VideoGameManager (the account typed,
 * else the one stored; with neither nothing is sent) and lists the withdraw records and the
 * diamond bills.
 */
public class WithdrawActivity extends BaseActivity {
    private EditText etDiamond;
    private EditText etAccount;
    private RadioButton rbEmail;
    private TextView tvDiamond;
    private final RecordAdapter adapter = new RecordAdapter();
    private final BillAdapter bills = new BillAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.withdraw_activity;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etDiamond = findViewById(R.id.et_diamond);
        etAccount = findViewById(R.id.et_account);
        rbEmail = findViewById(R.id.rb_email);
        tvDiamond = findViewById(R.id.tv_diamond);
        RecyclerView records = findViewById(R.id.records);
        records.setLayoutManager(new CustomLinearLayoutManager(this));
        records.setAdapter(adapter);
        RecyclerView billList = findViewById(R.id.bills);
        billList.setLayoutManager(new CustomLinearLayoutManager(this));
        billList.setAdapter(bills);
        findViewById(R.id.btn_withdraw).setOnClickListener(v -> withdraw());
        showDiamonds();
        VideoGameManager.getInstance().requestAccountInfo();
        RecordManager.getInstance().requestRecords();
        RecordManager.getInstance().requestBills();
    }

    private void withdraw() {
        String text = etDiamond.getText().toString();
        // An empty field sends 0 diamonds, and the account is trimmed of surrounding spaces.
        int diamond = text.isEmpty() ? 0 : Integer.parseInt(text);
        String account = etAccount.getText().toString().trim();
        // The e-mail radio button picks the e-mail request. Anything else, including neither
        // button checked, goes to PayPal.
        if (rbEmail.isChecked()) {
            VideoGameManager.getInstance().requestEmailWithdraw(diamond, account);
        } else {
            VideoGameManager.getInstance().requestPaypalWithdraw(diamond, account);
        }
    }

    private void showDiamonds() {
        UserInfo me = UserManager.getInstance().getMyInfo();
        // With no own info cached yet, the balance reads 0 until the type 81 event redraws it.
        tvDiamond.setText(getString(R.string.withdraw_balance, me == null ? 0 : me.getDiamond()));
    }

    @Subscribe
    public void onWithdrawn(VideoGameManager.CallEvent event) {
        // CallEvent carries other call replies too, so only type 123 is handled here.
        if (event.getEventType() != 123) {
            return;
        }
        if (event.getResult() == 0) {
            RecordManager.getInstance().requestRecords();
            RecordManager.getInstance().requestBills();
            // The new balance comes back as a UserInfoEvent, handled in onUserInfo.
            UserManager.getInstance().requestMyInfo();
        } else {
            // The toast shows the error's subtitle when error data came back, and otherwise the
            // bare error code.
            ToastUtils.show(getString(R.string.withdraw_failed, event.getErrorData() != null ? event.getErrorData().getSubTitle() : event.getErrorCode()));
        }
    }

    @Subscribe
    public void onRecords(RecordManager.RecordEvent event) {
        // The event is not checked, so records and bills both redraw for either reply.
        adapter.notifyDataSetChanged();
        bills.notifyDataSetChanged();
    }

    @Subscribe
    public void onUserInfo(UserManager.UserInfoEvent event) {
        if (event.getEventType() == 81) {
            showDiamonds();
        }
    }

    /** The diamond bills of RecordManager; a tap shows what the bill was for. */
    static class BillAdapter extends VGRecordListBaseAdapter {
        @Override
        protected List<BillRecord> getRecords() {
            return RecordManager.getInstance().getBills();
        }

        @Override
        protected void onRecordClicked(String id) {
            // A linear search by hId: bills with a null hId are skipped, and each match shows its
            // own toast, so duplicate ids show several toasts.
            for (BillRecord bill : getRecords()) {
                if (bill.hId != null && bill.hId.equals(id)) {
                    ToastUtils.show(bill.getTypeDesc());
                }
            }
        }

        @Override
        protected String getTitle(BillRecord record) {
            // Rows are titled by the bill's type title.
            return record.getTypeTitle();
        }
    }
}
