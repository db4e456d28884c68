/*
 * Plays a private video and shows its diamond value, a save button and a withdraw-or-apply action.
 * getExtra fills the fields from intent extras. initVideoPlayer, run from onCreate, picks the
 * URLs, letting message media win over extras. It then asks CallSessionManager for the stored
 * message by video URL, configures a looping player and calls refreshViews. Saved and bought state
 * then change through refreshViews, onMessageLoaded and onVideoListEvent, each ending in
 * updateSaveButton or updateDiamondDesc. The activity stays CallSessionManager's message listener
 * until onDestroy clears it.
 */
package com.brarano.app.ui.videogame;

import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.push.PushMessage;
import com.brarano.app.logic.videogame.CallSessionManager;
import com.brarano.app.logic.videogame.MessageCallbacks;
import com.brarano.app.logic.videogame.VideoDownloader;
import com.brarano.app.logic.videogame.VideoDownloader.VideoListEvent;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.view.VGBaseGsyVideoView;
import com.brarano.app.util.DiamondFormatter;
import com.brarano.app.util.ResUtils;
import com.brarano.app.util.StringUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatPrivateVideoActivity extends BaseActivity implements MessageCallbacks.OnMessageLoadedListener {
    /**
     * Parsed from the "msg" extra. When present, its media URLs replace thumbUrl and videoUrl, it
     * hides the withdraw button, and it supplies the bought, saved and source-type state.
     */
    private PushMessage videoMessage;
    private String thumbUrl = null,videoUrl = null;
    /**
     * Shown in the description and the diamond line. It comes from the "diamond" extra, or from
     * the user's chat video total when both a message and user info are present.
     */
    int diamondCount = 0;
    /**
     * A value of 1 marks the video as bought and takes precedence; any other value defers to the
     * message's bought flag.
     */
    int buyedFlag = 0;
    /**
     * When 1, the save row is hidden even for verified users. A message's "sourceType" extra param
     * overrides the intent value.
     */
    int sourceType =0;

    @BindView(R.id.title_text)
    TextView tvTitle;

    @BindView(R.id.videoView)
    VGBaseGsyVideoView videoView;
    @BindView(R.id.tvDiamondDesc)
    TextView tvDiamondDesc;
    @BindView(R.id.tvDimond)
    TextView tvDimond;
    @BindView(R.id.tvWithDraw)
    TextView tvWithDraw;
    @BindView(R.id.rlSave)
    RelativeLayout rlSave;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvApplyDesc)
    TextView tvApplyDesc;

    //播放控制器
    GSYVideoOptionBuilder videoPlayerBuilder;

    @OnClick(R.id.btn_back)
    public void onClickBack() {
        finish();
    }

    /**
     * 提现 ,申请入驻
     */
    @OnClick(R.id.tvWithDraw)
    public void onClickApplyOrWithdraw() {
        // Verified users go to withdrawal. Anyone else, including when user info is unavailable,
        // goes to the host authentication page.
        UserInfo user = VideoGameManager.getInstance().getMyInfo();

        if (user != null && user.isIdentityVerified()) {
            //提现
            AppRouter.openWithdraw(2);
        } else {
            AppRouter.openHostAuthPage();
        }
    }

    /**
     * 保存
     */
    @OnClick(R.id.tvSave)
    public void onClickSave() {
        // Message media overrides the extra URLs. Saving starts only when both URLs are non-empty,
        // and the progress dialog shown here is dismissed in onVideoListEvent.
        String thumbUrl = this.thumbUrl;
        String videoUrl = this.videoUrl;
        if(videoMessage != null) {
            PushMessage.Media media = videoMessage.getMedia();
            if (media != null) {
                thumbUrl = media.thumbnailUrl;
                videoUrl = media.videoUrl;
            }
        }

        if (!StringUtils.isEmpty(thumbUrl) && !StringUtils.isEmpty(videoUrl)) {
            VideoDownloader.getInstance().saveVideo(videoUrl, thumbUrl, "1", false);
            showProcessDialogNoMsg();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_private_video;
    }

    @Override
    protected boolean registerEventBus() {
        return super.registerEventBus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText("");

        initVideoPlayer();
    }

    @Override
    protected void getExtra() {
        super.getExtra();

        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                return;
            }
            if (extras.containsKey("msg")) {
                // Malformed JSON is swallowed and leaves videoMessage null, so the screen falls
                // back to the extra URLs.
                try {
                    String jsonstr = extras.getString("msg");
                    videoMessage = new Gson().fromJson(jsonstr, PushMessage.class);
                } catch (Exception e) {
                }
            }

            // Numeric extras arrive as strings. A null or non-numeric value makes parseInt throw,
            // and the swallowed exception leaves the field at 0.
            if (extras.containsKey("diamond")) {
                try {
                    diamondCount = Integer.parseInt(extras.getString("diamond"));
                } catch (Exception e) {
                }
            }

            if (extras.containsKey("buyed")) {
                try {
                    buyedFlag = Integer.parseInt(extras.getString("buyed"));
                } catch (Exception e) {
                }
            }

            if (extras.containsKey("sourceType")) {
                try {
                    sourceType = Integer.parseInt(extras.getString("sourceType"));
                } catch (Exception e) {
                }
            }

            if (extras.containsKey("thumbUrl")) {
                thumbUrl = extras.getString("thumbUrl");
            }

            if (extras.containsKey("videoUrl")) {
                videoUrl = extras.getString("videoUrl");
            }
        }
    }

    private void initVideoPlayer() {
        // Local copies let message media override the extra URLs without changing the fields,
        // which onClickSave reads on its own.
        String thumbUrl = this.thumbUrl;
        String videoUrl = this.videoUrl;
        
        if(videoMessage != null) {
            PushMessage.Media media = videoMessage.getMedia();
            if (media != null) {
                thumbUrl = media.thumbnailUrl;
                videoUrl = media.videoUrl;
            }
        }

        // The listener is set before the lookup so the result reaches onMessageLoaded however soon
        // it arrives.
        CallSessionManager.getInstance().setMessageListener(this);
        CallSessionManager.getInstance().getMessageByVideoUrl(videoUrl);

        Uri uri = null;
        if (videoUrl != null && !videoUrl.contains("http")) {
            try {
                uri = Uri.fromFile(new File(videoUrl));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The cover image loads from the thumbnail before the player options are built onto
        // videoView.
        GlideUtils.getInstance().loadImage(videoView.getCoverImage(), thumbUrl, 0);

        videoPlayerBuilder = new GSYVideoOptionBuilder();
        videoPlayerBuilder.setIsTouchWiget(false)
                .setVideoTitle("")
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setHideKey(true)
                .setLooping(true)
                .setNeedShowWifiTip(false)
                .setShowFullAnimation(false)
                .setShowPauseCover(false)
                .setSoundTouch(false)
                .setIsTouchWiget(true)
                .setIsTouchWigetFull(false)
                .setNeedLockFull(true)
                .setVideoAllCallBack(new GSYSampleCallBack());

        if (uri != null) {
            videoPlayerBuilder.setUrl(uri.toString());
        } else {
            videoPlayerBuilder.setUrl(videoUrl);
        }
        videoPlayerBuilder.build(videoView);

        //刷新钻石与UI
        refreshViews();
    }

    /**
     * 刷新钻石与UI
     */
    private void refreshViews() {
        // Bought state starts from the extra flag; the message can only turn it on, never off.
        Boolean buyed = (buyedFlag == 1 ? true : false);
        Boolean verified = false;
        Boolean saved = false;
        UserInfo userBean = VideoGameManager.getInstance().getMyInfo();

        // Without user info, verified and saved stay false, the message's fields are not read, and
        // diamondCount keeps the extra value.
        if (userBean != null) {
            verified = userBean.isIdentityVerified();
            if(videoMessage != null) {
                diamondCount = userBean.getChatVideoTotal();

                if (!buyed) {
                    buyed = videoMessage.isHasBuyPrivateVideo();
                }

                saved = videoMessage.isHasSavedPrivateVideo();

                if(videoMessage.getExtra_params_video_game() != null) {
                    String sourceTypeS = videoMessage.getExtra_params_video_game().get("sourceType");
                    if (sourceTypeS != null) {
                        try {
                            sourceType = Integer.parseInt(sourceTypeS);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        int diamondUse = diamondCount;

        // Verified users get the withdraw label and, unless sourceType is 1, the save row with its
        // current saved state. Unverified users get the apply label and no save row, plus the
        // apply description only when there is no message.
        if (verified) {
            tvApplyDesc.setVisibility(View.GONE);

            tvWithDraw.setText(R.string.dialog_withdraw);

            if(sourceType == 1){
                rlSave.setVisibility(View.GONE);
            }else{
                rlSave.setVisibility(View.VISIBLE);
                updateSaveButton(saved);
            }
        }
        else {
            tvWithDraw.setText(R.string.apply);

            rlSave.setVisibility(View.GONE);

            if(videoMessage != null) {
                tvApplyDesc.setVisibility(View.GONE);
            }else{
                tvApplyDesc.setVisibility(View.VISIBLE);
            }
        }

        // Any message hides the withdraw/apply button, whatever the branch above chose.
        if(videoMessage != null) {
            tvWithDraw.setVisibility(View.GONE);
        }else{
            tvWithDraw.setVisibility(View.VISIBLE);
        }

        // Builds "count = formatted" and colours the formatted part, starting where indexOf first
        // finds it. For example, for 120 the text is "120 = " followed by DiamondFormatter's
        // string.
        String diamondStr = DiamondFormatter.format(diamondUse);
        String diamondText = diamondUse + " = " + diamondStr;
        int index = diamondText.indexOf(diamondStr);
        SpannableStringBuilder style = new SpannableStringBuilder(diamondText);
        style.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.font_color_2)), index, index + diamondStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDimond.setText(style);

        updateDiamondDesc(buyed);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes and pauses the shared player along with the activity.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and the dialog, then drops the listener so CallSessionManager no
        // longer calls back into this destroyed activity.
        GSYVideoManager.releaseAllVideos();

        dismissProcessDialog();

        CallSessionManager.getInstance().setMessageListener(null);
    }

    /**
     * Any event dismisses the dialog. Only a SAVE event with result 0 counts as saved and reports
     * the origin URL to CallSessionManager. Every other case, including a null event, resets the
     * button to the enabled save state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoListEvent(VideoListEvent event) {
        dismissProcessDialog();

        boolean saved = false;
        if(event != null) {
            if (event.getEventType() == VideoDownloader.SAVE) {
                if (event.getResult() == 0) {
                    saved = true;

                    if(event.video != null && event.video.originUrl != null) {
                        CallSessionManager.getInstance().updateMessageSave(event.video.originUrl);
                    }
                }
            }
        }

        updateSaveButton(saved);
    }

    /**
     * The saved state disables the button so it cannot start another save; the unsaved state
     * re-enables it.
     */
    private void updateSaveButton(boolean saved) {
        if(saved){
            tvSave.setText(R.string.saved_uper);
            tvSave.setBackgroundResource(R.drawable.bg_corner_6_font_color_4);
            tvSave.setEnabled(false);
        }else{
            tvSave.setText(R.string.save_uper);
            tvSave.setEnabled(true);
            tvSave.setBackgroundResource(R.drawable.bg_corner_6_font_color_7);
        }
    }

    /**
     * Passes diamondCount as the single format argument, choosing the viewed or unviewed text by
     * the bought state.
     */
    private void updateDiamondDesc(boolean buyed) {
        String desc = "";

        if (buyed) {
            desc = StringUtils.format(this.getResources().getString(R.string.private_video_viewed_desc), new Object[]{"" + diamondCount});
        } else {
            desc = StringUtils.format(this.getResources().getString(R.string.private_video_unviewed_desc), new Object[]{"" + diamondCount});
        }

        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(desc);
            ImageSpan diamondSpan = new ImageSpan(ChatPrivateVideoActivity.this, R.drawable.gameover_icon_dia, ImageSpan.ALIGN_BASELINE);
            // If the text lacks "[diamond]", indexOf returns -1 and setSpan throws. The catch then
            // leaves tvDiamondDesc unchanged.
            int start = desc.indexOf("[diamond]");
            builder.setSpan(diamondSpan, start, start + "[diamond]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvDiamondDesc.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the stored message for this video URL. A null result changes nothing, and the extra
     * bought flag still wins over the message.
     */
    @Override
    public void onMessageLoaded(PushMessage pm) {
        if (pm != null) {
            Boolean saved = pm.isHasSavedPrivateVideo();
            Boolean buyed = (buyedFlag == 1 ? true : false);
            if (!buyed) {
                buyed = pm.isHasBuyPrivateVideo();
            }

            updateSaveButton(saved);
            updateDiamondDesc(buyed);
        }
    }
}
