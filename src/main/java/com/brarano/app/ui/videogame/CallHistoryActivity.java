/*
 * Shows call history as two tabbed CallHistoryFragment instances inside R.id.fragment_content.
 * Each fragment is built lazily, and a tab switch hides every existing fragment and shows or adds
 * the chosen one in a single transaction. onCreate sets up the toolbar, hides the radio group,
 * shows the starting tab and checks its radio. Only after that does it attach the group listener,
 * so the initial check does not trigger a second showTab. Every later tab change also goes through
 * showTab, which owns the fragmentTransaction field that hideFragments writes to.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.ui.CallHistoryFragment;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.ResUtils;

/**
 * 聊天记录
 */
public class CallHistoryActivity extends BaseActivity {

    @BindView(R.id.radio_history_out)
    RadioButton radioOutHistory;
    @BindView(R.id.radio_match)
    RadioButton radioMatch;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.title_text)
    TextView tvTitle;
    @BindView(R.id.right_text_button)
    TextView tvRight;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.btn_back)
    ImageButton btnBack;

    /**
     * 主动聊天
     */
    private CallHistoryFragment historyOutFragment;
    /**
     * 配对匹配
     */
    private CallHistoryFragment matchFragment;
    private FragmentManager fragmentManager;
    /**
     * Shared by showTab and hideFragments. Each showTab call starts a fresh one, and hideFragments
     * adds its hide operations to it, so hideFragments belongs only inside showTab after
     * beginTransaction.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * 0 selects the fragment created with "type" 3 and 1 the one with "type" 4. Any other value
     * adds nothing but still commits the hides.
     */
    private int tabIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_history_list;
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }

    /**
     * Builds one transaction: hide whichever fragments exist, then show the chosen one, or on
     * first use create it with its "type" argument and add it. Example: a first call with 1 adds
     * the type-4 fragment; a later call with 0 hides it and adds the type-3 fragment; a call with
     * 1 after that hides type 3 and shows type 4 again.
     */
    private void showTab(int indexTab) {
        fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments();
        switch (indexTab) {
            case 0: {
                if (matchFragment == null) {
                    matchFragment = new CallHistoryFragment();
                    Bundle args = new Bundle();
                    args.putInt("type",3);
                    matchFragment.setArguments(args);
                    fragmentTransaction.add(R.id.fragment_content,
                            matchFragment);
                } else {
                    fragmentTransaction.show(matchFragment);
                }

                break;
            }
            case 1: {
                if (historyOutFragment == null) {
                    historyOutFragment = new CallHistoryFragment();
                    Bundle args = new Bundle();
                    args.putInt("type",4);
                    historyOutFragment.setArguments(args);
                    fragmentTransaction.add(R.id.fragment_content,
                            historyOutFragment);
                } else {
                    fragmentTransaction.show(historyOutFragment);
                }
                break;
            }
            default:
                break;
        }
        // A single commit makes the hides and the show take effect together.
        fragmentTransaction.commit();
    }

    /**
     * The null checks skip fragments not yet created, so on the very first showTab nothing is
     * hidden.
     */
    private void hideFragments() {
        if (historyOutFragment != null) {
            fragmentTransaction.hide(historyOutFragment);
        }

        if (matchFragment != null) {
            fragmentTransaction.hide(matchFragment);
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.history);
        tvRight.setText(R.string.cancel);
        tvRight.setTextColor(ResUtils.getColor(R.color.font_color_2));
        tvRight.setVisibility(View.GONE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.youlla_toolbar_more);
        radioGroup.setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("index")) {
            this.tabIndex = Integer.parseInt(bundle.getString("index"));
            if(tabIndex >1){
                tabIndex =0;
            }
        } else {
        this.tabIndex = 0;

        }
        tabIndex = 1;
        // showTab runs before the radio is checked and before the listener exists, so the
        // setChecked call below only updates the radio state.
        showTab(tabIndex);
        if (tabIndex == 0) {
            radioMatch.setChecked(true);
        } else {
            radioOutHistory.setChecked(true);
        }

        // Maps the checked radio id to a tab index. An unknown id keeps the previous tabIndex and
        // re-shows that tab.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_match:
                        tabIndex = 0;
                        break;
                    case R.id.radio_history_out:
                        tabIndex = 1;
                        break;
                    default:
                        break;
                }
                showTab(tabIndex);
            }
        });
    }
}
