/*
 * Shows a country list with dividers, sticky letter headers and a letter index bar, and returns
 * the tapped country to the calling activity. The rows come from RecommendManager's country list.
 * The adapter is refreshed on resume and on a RecommendEvent of type 129, in both cases only if
 * that list is non-empty. Tapping row p reads element p of the same list and returns its country,
 * short_name and code as RESULT_OK extras, then finishes. Choosing a letter on the index bar
 * scrolls the first row starting with it to the top.
 */
package com.brarano.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.brarano.app.R;
import com.brarano.app.logic.RecommendManager;
import com.brarano.app.logic.model.CountryInfo;
import com.brarano.app.ui.adapter.AdapterCallbacks;
import com.brarano.app.ui.adapter.CountryCodeAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.QuickIndexBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class CountryCodeActivity extends BaseActivity {

    /**
     * Kept as a field so the index bar listener can scroll it directly.
     */
    private CustomLinearLayoutManager layoutManager;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.quickIndexBar)
    QuickIndexBar quickIndexBar;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.title)
    RelativeLayout titleBar;
    private CountryCodeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_code;
    }
    @Override
    protected boolean registerEventBus() {
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // INVISIBLE hides the right-hand title button but keeps its space in the title bar.
        rightTextButton.setVisibility(View.INVISIBLE);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(1.0f).setColorResource(R.color.bg_color_3).build();
        layoutManager = new CustomLinearLayoutManager(this);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(divider);
        adapter = new CountryCodeAdapter(this);
        StickyHeaderDecoration headersDecor = new StickyHeaderDecoration(adapter);
        recyclerview.setAdapter(adapter);
        // Inserted at index 1 so the header decoration runs after the divider added at index 0.
        recyclerview.addItemDecoration(headersDecor, 1);//添加头部
        adapter.setOnItemClickListener(new AdapterCallbacks.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The list is read at click time and indexed with the adapter position, so rows
                // must map in order onto this list; a null or empty list makes the tap do nothing.
                ArrayList<CountryInfo> countries = RecommendManager.getInstance().getCountryList();
                if(countries != null && countries.size() > 0){
                    CountryInfo country = countries.get(position);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("country", country.getCountry());
                    bundle.putString("short_name", country.getShortName());
                    bundle.putString("code", country.getCode());
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            }
        });
        quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                ArrayList<CountryInfo> countries = RecommendManager.getInstance().getCountryList();
                if(countries != null && countries.size() > 0){
                    // Finds the first country whose name starts with the letter, comparing
                    // case-sensitively. For letter "B" over [Albania, Brazil, Bulgaria] it stops
                    // at Brazil, asks the adapter for the row of 'B' and scrolls that row to
                    // offset 0, the top. The loop breaks after the first match even when the
                    // adapter returns -1, and a letter that no country starts with leaves the list
                    // where it is.
                    for (int i = 0; i < countries.size(); i++) {
                        if(letter.equals(countries.get(i).getCountry().charAt(0)+"")){
                            int pos = adapter.getPositionForLetter(countries.get(i).getCountry().charAt(0));
                            if(pos != -1){
                                layoutManager.scrollToPositionWithOffset(pos, 0);
                            }
                            break;
                        }
                    }
                }
            }
            @Override
            public void onLetterReleased() {

            }
        });
    }

    @OnClick({R.id.btn_back})
    public void onClick(View v){
        // Only btn_back is wired to this handler, so any other id does nothing.
        int id = v.getId();
        if(id == R.id.btn_back){
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Rebinds the rows to the current list before the base onResume runs; a null or empty list
        // skips the refresh.
        ArrayList<CountryInfo> countries = RecommendManager.getInstance().getCountryList();
        if(countries != null && countries.size() > 0){
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onRecommendEvent(RecommendManager.RecommendEvent event) {
        if (event == null)
            return;
        // Only event type 129 refreshes the rows; events of any other type are ignored.
        if (event.getEventType() == 129) {
            ArrayList<CountryInfo> countries = RecommendManager.getInstance().getCountryList();
            if(countries != null && countries.size() > 0){
                adapter.notifyDataSetChanged();
            }
        }
    }
}
