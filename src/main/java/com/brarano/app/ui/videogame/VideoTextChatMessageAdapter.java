/*
 * Messages are appended to the end with an insert notification, and cleared all at once with a
 * full refresh. Each row is one TextView, bound from the message's video-game extra map and its
 * sender.
 */
package com.brarano.app.ui.videogame;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.logic.push.PushMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The text messages of a call, one row each: "sender: text", with the translation below when
 * there is one.
 */
public class VideoTextChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<PushMessage> messages = new ArrayList<>();

    public void addMessage(PushMessage message) {
        // A null message is ignored, so nothing is inserted or notified.
        if (message != null) {
            messages.add(message);
            // The new item's index is the size after adding it, minus one; the third message is
            // inserted at position 2.
            notifyItemInserted(messages.size() - 1);
        }
    }

    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the row. The layout's root
        // must be a TextView because onBindViewHolder casts itemView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_text_message, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PushMessage m = messages.get(position);
        Map<String, String> extra = m.getExtra_params_video_game();
        String text = extra == null ? "" : extra.get("text");
        String translation = extra == null ? null : extra.get("translation");
        // With no sender the prefix is empty. Sender "Ann", text "hi" and translation "hola" give
        // "Ann: hi" and "hola" on a second line.
        String from = m.getSender() == null ? "" : m.getSender().nickname + ": ";
        ((TextView) holder.itemView).setText(from + text + (translation == null ? "" : "\n" + translation));
    }
}
