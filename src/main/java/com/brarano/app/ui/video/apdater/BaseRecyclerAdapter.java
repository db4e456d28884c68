package com.brarano.app.ui.video.apdater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter whose rows are inflated from getLayoutId() and made by createViewHolder.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List data;

    protected abstract BaseViewHolder createViewHolder(View view);

    protected abstract int getLayoutId();

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Pauses the video playing in the list, if any; subclasses pause their rows. */
    public void pauseCurrentVideo() {
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
