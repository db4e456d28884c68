/*
 * Lists countries with their dialing codes under sticky first-letter headers. Every method rereads
 * RecommendManager's list through countries(), so rows, headers and the count follow that list as
 * it stands at each call. Headers are keyed by the first character of each country name.
 * getPositionForLetter lets a caller jump to a letter's first row, and row taps go to an optional
 * listener.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.brarano.app.R;
import com.brarano.app.logic.RecommendManager;
import com.brarano.app.logic.model.CountryInfo;

import java.util.ArrayList;

/**
 * RecommendManager's countries: name and "+code" per row, grouped under the first letter of the
 * name (the sticky headers); a tap reports the row's position and view.
 */
public class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.Holder>
        implements StickyHeaderAdapter<CountryCodeAdapter.Holder> {
    private final LayoutInflater inflater;
    private AdapterCallbacks.OnItemClickListener listener;

    public CountryCodeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(AdapterCallbacks.OnItemClickListener listener) {
        this.listener = listener;
    }

    private ArrayList<CountryInfo> countries() {
        ArrayList<CountryInfo> list = RecommendManager.getInstance().getCountryList();
        // A null list becomes an empty one, so getItemCount returns 0 and no binding is attempted.
        return list == null ? new ArrayList<CountryInfo>() : list;
    }

    /** The first position whose country name starts with letter, or -1. */
    public int getPositionForLetter(char letter) {
        ArrayList<CountryInfo> list = countries();
        for (int i = 0; i < list.size(); i++) {
            // The comparison is an exact char match, so 'a' does not match a name starting with
            // 'A'. The scan is linear and stops at the first match.
            if (list.get(i).getCountry().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.country_code_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        CountryInfo country = countries().get(position);
        holder.name.setText(country.getCountry());
        holder.code.setText("+" + country.getCode());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time rather than captured at bind, so it stays
                    // correct after rows move. It can be RecyclerView.NO_POSITION (-1) while the
                    // adapter is updating.
                    listener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return countries().size();
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the first char's code, e.g. 'B' gives 66. Consecutive rows with the
        // same id share one header.
        return countries().get(position).getCountry().charAt(0);
    }

    @Override
    public Holder onCreateHeaderViewHolder(ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.country_code_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(Holder holder, int position) {
        // Header holders reuse the row Holder class; only name is set, to the same first letter
        // that getHeaderId keys on.
        holder.name.setText(String.valueOf(countries().get(position).getCountry().charAt(0)));
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name, code;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_country);
            code = view.findViewById(R.id.tv_code);
        }
    }
}
