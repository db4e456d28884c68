/*
 * Inflates its own layout and starts hidden. bindCall fills in the caller and shows the layer,
 * reset hides it again, and the Accept and Refuse taps go to the single listener set through
 * setListener. Accept switches the button to its connecting state before calling onAccept, and
 * only reset or bindCall with accepting false switches it back.
 */
package com.brarano.app.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.UserInfo;

/**
 * The incoming-call layer of the call screen: the caller's avatar, name and notice, with Accept
 * and Refuse. Hidden until bindCall; reset hides it again.
 */
public class McCalledView extends FrameLayout {

    public interface CalledViewListener {
        void onReject();

        void onAccept();
    }

    private final ImageView ivAvatar;
    private final TextView tvName;
    private final TextView tvNotice;
    private final TextView btnAccept;
    private CalledViewListener listener;

    /**
     * Meant for inflation from XML, as the constructor takes an AttributeSet.
     */
    public McCalledView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mc_called_view, this);
        ivAvatar = findViewById(R.id.iv_called_avatar);
        tvName = findViewById(R.id.tv_called_name);
        tvNotice = findViewById(R.id.tv_called_notice);
        btnAccept = findViewById(R.id.btn_called_accept);
        btnAccept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing and the button stays enabled.
                if (listener != null) {
                    // Disabled before onAccept runs, so a second tap during connecting cannot call
                    // it twice.
                    setAccepting(true);
                    listener.onAccept();
                }
            }
        });
        findViewById(R.id.btn_called_reject).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Refuse changes no state here; the listener decides whether to call reset.
                    listener.onReject();
                }
            }
        });
        setVisibility(GONE);
    }

    public void bindCall(UserInfo caller, VideoGameManager.CallInfo info, boolean accepting) {
        // A null caller keeps the avatar and name from the previous binding.
        if (caller != null) {
            GlideUtils.getInstance().loadAvatar(ivAvatar, caller.getHeadImg());
            tvName.setText(caller.getNickName());
        }
        // A null info clears the notice text.
        tvNotice.setText(info == null ? null : info.getNotice());
        // Passed in so that binding again during a call that is already connecting keeps Accept
        // disabled.
        setAccepting(accepting);
        setVisibility(VISIBLE);
    }

    /** While accepting, Accept shows that it connects and takes no more taps. */
    public void setAccepting(boolean accepting) {
        btnAccept.setEnabled(!accepting);
        btnAccept.setText(accepting ? R.string.connecting : R.string.accept);
    }

    public void setListener(CalledViewListener listener) {
        this.listener = listener;
    }

    public void reset() {
        // Enables Accept again so the next incoming call starts with it tappable.
        setAccepting(false);
        setVisibility(GONE);
    }
}
