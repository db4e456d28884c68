/*
 * Shows ShareVideo thumbnails in item_vg_photo rows and reports taps on a thumbnail to an
 * ItemClickListener by position. The inflater is made once from the constructor's context and
 * reused for every row. setPhotos stores the list reference, getItemCount reads it live, and each
 * bound row keeps the listener and position it was bound with.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mmin18.widget.RealtimeBlurView;
import com.brarano.app.R;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.videogame.model.ShareVideo;

import java.util.List;

public class VgPhotoListAdpater extends RecyclerView.Adapter<VgPhotoListAdpater.VgPhotoHolder> {
    private List<ShareVideo> photos;
    private LayoutInflater inflater;
    private ItemClickListener listener;
    @Override
    public VgPhotoHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createHolder(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(VgPhotoHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Rows already bound keep the listener they got; a new one reaches rows as they are bound
     * again.
     */
    public void setItemClickListener(ItemClickListener callback){
        this.listener = callback;
    }

    public void setPhotos(List<ShareVideo> datas){
        photos = datas;
    }

    public VgPhotoListAdpater(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public VgPhotoHolder createHolder(ViewGroup viewGroup, int type) {
        View view = inflater.inflate(R.layout.item_vg_photo, viewGroup, false);
        return new VgPhotoHolder(view);
    }

    public void bindHolder(VgPhotoHolder holder, int pos) {
        // Both the item and its position are captured here, so a tap reports the position the row
        // had when it was bound.
        holder.bind(photos.get(pos),pos, listener);
    }

    @Override
    public int getItemCount() {
        return photos != null ? photos.size() : 0;
    }


    public interface ItemClickListener{
       void onItemClick(int index);
    }

    public static class VgPhotoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ibPlay)
        ImageView ibPlay;
        @BindView(R.id.ivMask)
        RealtimeBlurView ivMask;
        @BindView(R.id.ivVideoThumb)
        ImageView ivVideoThumb;

        public VgPhotoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ShareVideo photo, final int position, final ItemClickListener listener){
            // A null item gives a null image source rather than failing here.
            String src = photo != null ? photo.thumbUrl : null;

            // The blur mask is set GONE on each bind, so a recycled row does not keep it shown.
            ivMask.setVisibility(View.GONE);
            GlideUtils.getInstance().loadImage(ivVideoThumb,src);
            ivVideoThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps do nothing.
                    if(listener != null){
                        listener.onItemClick(position);
                    }
                }
            });
        }

    }
}
