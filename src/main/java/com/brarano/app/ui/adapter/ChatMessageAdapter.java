/*
 * Shows the open chat as a RecyclerView list built from a snapshot of CallSessionManager's
 * messages. The snapshot is taken in refresh, so messages added in the manager appear only after
 * the next refresh. onBindViewHolder lays out each row from the message's side, type and send
 * state. It then attaches tap and long-press handlers that capture that row's message. Voice
 * playback goes through ChatMediaHelper, videos through AppRouter, and long presses through
 * EventBus.
 */
package com.brarano.app.ui.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.R;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.emoji.EmojiManager;
import com.brarano.app.logic.message.ChatMessage;
import com.brarano.app.logic.videogame.CallSessionManager;
import com.brarano.app.logic.videogame.ChatMediaHelper;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.event.MessageLongClickEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the open conversation (CallSessionManager's), oldest first: mine on the right,
 * the other user's on the left. A tap plays a voice message or opens a video (a private one in
 * its own screen); a long press posts a MessageLongClickEvent.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.Holder> {
	private List<ChatMessage> messages = new ArrayList<>();

	public ChatMessageAdapter() {
		refresh();
	}

	public void refresh() {
		// The manager's list is copied, so the adapter's rows stay fixed until the next refresh
		// and notifyDataSetChanged.
		messages = new ArrayList<>(CallSessionManager.getInstance().getMessages());
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return messages.size();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_item, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder h, int position) {
		final ChatMessage m = messages.get(position);
		h.row.setGravity(m.isMine() ? Gravity.END : Gravity.START);
		h.bubble.setBackgroundResource(m.isMine() ? R.drawable.chat_bubble_mine : R.drawable.chat_bubble_other);
		boolean image = m.type == ChatMessage.TYPE_IMAGE || m.type == ChatMessage.TYPE_VIDEO;
		h.image.setVisibility(image ? View.VISIBLE : View.GONE);
		if (image) {
			// The thumbnail is loaded first; the full URL is used when no thumbnail is set.
			GlideUtils.getInstance().loadImage(h.image, m.thumbUrl != null ? m.thumbUrl : m.url);
		}
		if (m.type == ChatMessage.TYPE_TEXT) {
			h.text.setText(EmojiManager.getInstance().format(m.text));
		} else if (m.type == ChatMessage.TYPE_VOICE) {
			// Whether a voice message is playing is read only at bind time. The label switches
			// between playing and idle only when the row is bound again.
			h.text.setText(m.url != null && m.url.equals(ChatMediaHelper.getPlaying()) ? R.string.chat_voice_playing : R.string.chat_voice);
		} else if (m.type == ChatMessage.TYPE_VIDEO) {
			h.text.setText(m.priv ? R.string.chat_private_video : R.string.send_a_video);
		}
		h.text.setVisibility(m.type == ChatMessage.TYPE_IMAGE ? View.GONE : View.VISIBLE);
		// The send state comes first: failed wins over sending. Only a message in neither state
		// shows its translation, and a null translation hides the meta line.
		String meta = m.state == ChatMessage.STATE_FAILED ? h.meta.getContext().getString(R.string.chat_send_failed)
				: m.state == ChatMessage.STATE_SENDING ? h.meta.getContext().getString(R.string.chat_sending) : m.translation;
		h.meta.setText(meta);
		h.meta.setVisibility(meta == null ? View.GONE : View.VISIBLE);
		h.bubble.setOnClickListener(v -> {
			if (m.type == ChatMessage.TYPE_VOICE) {
				ChatMediaHelper.play(m.url);
			} else if (m.type == ChatMessage.TYPE_VIDEO && m.priv) {
				AppRouter.openPrivateVideo(new Gson().toJson(m.toPush()));
			} else if (m.type == ChatMessage.TYPE_VIDEO) {
				// The JSON is assembled by hand, but each value goes through Gson. Quotes in a URL
				// are therefore escaped, and a null thumbUrl becomes the JSON literal null.
				AppRouter.openVideo("{\"albumUrl\":" + new Gson().toJson(m.url) + ",\"thumbUrl\":" + new Gson().toJson(m.thumbUrl) + "}");
			}
		});
		h.bubble.setOnLongClickListener(v -> {
			EventBus.getDefault().post(new MessageLongClickEvent(m));
			return true;
		});
	}

	static class Holder extends RecyclerView.ViewHolder {
		final LinearLayout row;
		final View bubble;
		final TextView text;
		final ImageView image;
		final TextView meta;

		Holder(View view) {
			super(view);
			// The item layout's root view must be a LinearLayout, or this cast throws.
			row = (LinearLayout) view;
			bubble = view.findViewById(R.id.msg_bubble);
			text = view.findViewById(R.id.msg_text);
			image = view.findViewById(R.id.msg_image);
			meta = view.findViewById(R.id.msg_meta);
		}
	}
}
