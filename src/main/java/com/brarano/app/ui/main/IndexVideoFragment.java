/*
 * Shows one video card page with a name, a location, and like and pass buttons. Views are bound
 * when the view is created and released when it is destroyed. Tapping the name opens a user
 * profile, and the page does not register for bus events.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brarano.app.R;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.video.view.VGGsyVideoView;

public class IndexVideoFragment extends BaseFragment {
    @BindView(R.id.btn_like)
    ImageView btnLike;
    @BindView(R.id.btn_pass)
    ImageView btnPass;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_name_age)
    TextView tvNameAge;
    @BindView(R.id.videoView)
    VGGsyVideoView videoView;

    private Unbinder unbinder;

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_item_fragment, null, false);
        // Kept so that onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing the reference makes a repeated onDestroyView skip unbind, which would
            // otherwise throw on the second call.
            unbinder = null;
        }
    }

    @OnClick(R.id.tv_name_age)
    public void onTvNameAgeClicked() {
        AppRouter.openUserProfile("");
    }

    @OnClick(R.id.btn_like)
    public void onBtnLikeClicked() {
    }

    @OnClick(R.id.btn_pass)
    public void onBtnPassClicked() {
    }
}
