/*
 * Connects the profile activity's fields to views in the inflated layout and sends clicks on five
 * of them to the activity's handlers. The constructor fails at once if any required id is missing
 * or has the wrong type. unbind may run only once: it nulls the activity's fields, then detaches
 * the stored click listeners, and a second call throws.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SMUserPrifileActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private SMUserPrifileActivity target;

    /**
     * The clickable views are kept here apart from the activity's fields, because unbind nulls
     * those first and still needs these to remove the listeners.
     */
    private View btnVideoCall;
    private View btnMessage;
    private View btnReport;
    private View btnBack;
    private View btnFollow;

    public SMUserPrifileActivity_ViewBinding(SMUserPrifileActivity target, View source) {
        this.target = target;

        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.tvNameAge = Utils.findRequiredViewAsType(source, R.id.tv_name_age, "field 'tvNameAge'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
        target.profileContentLayout = Utils.findRequiredViewAsType(source, R.id.profile_content_layout, "field 'profileContentLayout'", LinearLayout.class);
        target.rbPrivateVideo = Utils.findRequiredViewAsType(source, R.id.rb_private_video, "field 'rbPrivateVideo'", RadioButton.class);
        target.rbVideo = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'rbVideo'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.videoListView = Utils.findRequiredViewAsType(source, R.id.video_list_view, "field 'videoListView'", RecyclerView.class);
        target.privateVideoListView = Utils.findRequiredViewAsType(source, R.id.private_video_list_view, "field 'privateVideoListView'", RecyclerView.class);
        // The error text names both the field and the handler, so a missing view is reported
        // against both.
        View view = Utils.findRequiredView(source, R.id.btn_video_call, "field 'btnVideoCall' and method 'onVideoCallClicked'");
        // castView checks that the found view is a RelativeLayout and fails with the field name
        // otherwise.
        target.btnVideoCall = Utils.castView(view, R.id.btn_video_call, "field 'btnVideoCall'", RelativeLayout.class);
        btnVideoCall = view;
        // The debouncing listener suppresses a second click that arrives before the first has been
        // handled, then forwards the click to the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVideoCallClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'onMessageClicked'");
        target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", RelativeLayout.class);
        btnMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMessageClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_report, "field 'btnReport' and method 'onReportClicked'");
        target.btnReport = Utils.castView(view, R.id.btn_report, "field 'btnReport'", ImageView.class);
        btnReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReportClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        btnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnBackClicked();
            }
        });
        // Views without a click handler need only the typed lookup.
        target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onFollowClicked'");
        target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", ImageView.class);
        btnFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SMUserPrifileActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so no activity code that uses them may
        // run after unbind.
        target.ivCover = null;
        target.tvNameAge = null;
        target.tvAge = null;
        target.tvLocation = null;
        target.idFlowlayout = null;
        target.profileContentLayout = null;
        target.rbPrivateVideo = null;
        target.rbVideo = null;
        target.radioGroup = null;
        target.videoListView = null;
        target.privateVideoListView = null;
        target.btnVideoCall = null;
        target.btnMessage = null;
        target.btnReport = null;
        target.btnBack = null;
        target.buttonLayout = null;
        target.tvPrice = null;
        target.tvId = null;
        target.btnFollow = null;

        // Listeners are removed from the stored views so they no longer call back into the
        // activity.
        btnVideoCall.setOnClickListener(null);
        btnVideoCall = null;
        btnMessage.setOnClickListener(null);
        btnMessage = null;
        btnReport.setOnClickListener(null);
        btnReport = null;
        btnBack.setOnClickListener(null);
        btnBack = null;
        btnFollow.setOnClickListener(null);
        btnFollow = null;
    }
}
