/*
 * Shows the user's video album as a grid whose first tile adds a new video, and runs two editing
 * modes, delete and set-cover, through the flags isDeleteMode and isSetCoverMode that
 * VideoItemClickListener also reads. Data comes from VideoDownloader: the grid is drawn from its
 * stored list for list type "1", a fresh list is requested on creation, and each VideoListEvent
 * redraws the grid and ends the mode it concludes. Adding a video goes through ImagePicker or a
 * recording result: a JPEG thumbnail is written, thumbnail and video are uploaded, and saveVideo
 * runs once both upload URLs have arrived.
 */
package com.brarano.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.common.DebugLogger;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.FileUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.picker.ImagePicker;
import com.brarano.app.logic.FileManager;
import com.brarano.app.logic.UploadManager;
import com.brarano.app.logic.event.AddButtonEvent;
import com.brarano.app.logic.videogame.VideoDownloader;
import com.brarano.app.logic.videogame.model.ShareVideo;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.ActionSheetListener;
import com.brarano.app.ui.dialog.ChoiceDialog;
import com.brarano.app.ui.dialog.DialogHelper;
import com.brarano.app.ui.dialog.OnHintClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoListActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.btn_set_cover)
    LinearLayout btnSetCover;
    @BindView(R.id.inreviewVideoGrid)
    GridLayout inreviewVideoGrid;

    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    /**
     * Set-cover mode refuses to start while either mode is on, and btnRight, which starts delete
     * mode, is hidden while set-cover mode runs.
     */
    boolean isDeleteMode = false;
    boolean isSetCoverMode = false;
    /**
     * The tile chosen in set-cover mode; btn_set passes it to setCover only when it is non-null.
     */
    ShareVideo selectedCover;
    /**
     * VideoItemClickListener fills and empties this in delete mode. It is handed to deleteVideos
     * as it is on confirm, and emptied when delete mode ends (a DELETE event).
     */
    ArrayList<ShareVideo> selectedVideos = new ArrayList<ShareVideo>();
    @BindView(R.id.btn_set)
    TextView btnSet;

    /**
     * Taken from the uid extra, or filled by setupViews with the current user when absent.
     */
    String userId;
    String albumType;
    /**
     * Request code checked in onActivityResult for a result that carries recPath.
     */
    private final int REQUEST_VIDEO = 10002;

    @Override
    protected void getExtra() {
        super.getExtra();
        Bundle bun = getIntent().getExtras();
        albumType = "2";

        String type = null;
        if (bun != null) {
            if (bun.containsKey("uid")) {
                userId = bun.getString("uid");
            }
            if (bun.containsKey("albumType")) {
                type = bun.getString("albumType");
            }
        }
        if (!StringUtils.isBlank(type)) {
            albumType = type;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before loadData so the request never goes out with a null userId.
        setupViews();
        titleText.setText(R.string.sm_my_video);
        btnRight.setImageResource(R.drawable.sm_title_delete_btn);
        rightTextButton.setText(R.string.delete);
        rightTextButton.setTextColor(ContextCompat.getColor(VideoListActivity.this, R.color.font_color_2));


        // Draws at once from whatever list VideoDownloader already holds; loadData then asks for a
        // fresh one, whose LIST event redraws the grid.
        reloadList();

        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_list_activity;
    }


    protected void setupViews() {
        if (userId == null)
            userId = MeowApp.getInstance().getUid();
    }

    /**
     * Every redraw starts in addAddButton, which clears the grid and hides btnRight. The add tile
     * is therefore always first, and btnRight is shown again only when videos exist and neither
     * mode is on.
     */
    final void refreshGrid() {
        addAddButton(inreviewVideoGrid);
        ArrayList<ShareVideo> videos = VideoDownloader.getInstance().getVideoList(userId, albumType, "1");
        for (int i = 0; videos != null && i < videos.size(); i++)
            addVideoTile(videos.get(i));
        if (videos != null && videos.size() > 0 && !isDeleteMode && !isSetCoverMode)
            btnRight.setVisibility(View.VISIBLE);
    }

    /** A video tile: its mark shows the cover video, a ticked video or the chosen cover. */
    private void addVideoTile(ShareVideo video) {
        View view = getLayoutInflater().inflate(R.layout.video_list_item, null);
        ImageView mark = view.findViewById(R.id.iv_delete);
        GlideUtils.getInstance().loadImage(view.findViewById(R.id.image), video.thumbUrl);
        view.findViewById(R.id.tv_time).setVisibility(View.GONE);
        // The mark follows a fixed priority: the current cover first, then the chosen cover in
        // set-cover mode, then the tick. It is hidden when none applies.
        boolean head = "1".equals(video.getIsHead()), cover = isSetCoverMode && video.selected;
        mark.setImageResource(head ? R.drawable.icon_video_is_cover : cover ? R.drawable.icon_cover_checked : R.drawable.video_icon_delete_s);
        mark.setVisibility(head || cover || selectedVideos.contains(video) ? View.VISIBLE : View.GONE);
        // The same mark is passed as both check view and cover view; VideoItemClickListener reads
        // its visibility as the tick state.
        view.setOnClickListener(new VideoItemClickListener(this, video, mark, mark));
        int width = (DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(6)) / 3;
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = width;
        params.height = width;
        params.bottomMargin = DensityUtils.dp2px(3);
        params.rightMargin = DensityUtils.dp2px(3);
        inreviewVideoGrid.addView(view, params);
    }

    private void loadData() {
        VideoDownloader.getInstance().requestVideoList(userId, albumType, "1");
    }

    private void reloadList() {
        refreshGrid();
    }

    private void addAddButton(GridLayout grid) {
        btnRight.setVisibility(View.GONE);
        grid.removeAllViews();

        int width = (DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(6)) / 3;
        // Unlike the square video tiles, the add tile has a fixed height of 173dp.
        int height = DensityUtils.dp2px(173);

        View view = getLayoutInflater().inflate(R.layout.video_list_item_add, null);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The add tile does nothing while either editing mode is on.
                if (!isDeleteMode && !isSetCoverMode)
                    showAddDialog();
            }
        });

        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = width;
        params.height = height;
        params.bottomMargin = DensityUtils.dp2px(3);
        params.rightMargin = DensityUtils.dp2px(3);

        grid.addView(view, params);
    }

    @OnClick({R.id.btnRight, R.id.btn_back, R.id.right_text_button, R.id.btn_set_cover, R.id.btn_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRight:
                // Entering delete mode only swaps the right-hand buttons; the grid is not redrawn
                // here.
                btnRight.setVisibility(View.GONE);
                rightTextButton.setVisibility(View.VISIBLE);
                isDeleteMode = true;
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.right_text_button:
                // There is nothing to confirm when no tile is ticked. Delete mode ends only when
                // a DELETE event arrives, not here.
                if (selectedVideos.size() == 0)
                    return;

                DialogHelper.show(this, getString(R.string.delete_video), true, new OnHintClickListener() {

                    @Override
                    public void onHintClick(int which, OnHintClickListener.HintClickResult hintResult) {
                        VideoDownloader.getInstance().deleteVideos(albumType, selectedVideos);
                    }
                });
                break;
            case R.id.btn_set_cover:
                if (isSetCoverMode || isDeleteMode)
                    return;
                isSetCoverMode = true;
                isDeleteMode = false;
                btnRight.setVisibility(View.INVISIBLE);
                btnSetCover.setVisibility(View.INVISIBLE);
                btnSet.setVisibility(View.VISIBLE);
                // btnSet stays disabled and greyed until VideoItemClickListener enables it when a
                // tile is chosen.
                btnSet.setEnabled(false);
                btnSet.setTextColor(ContextCompat.getColor(VideoListActivity.this, R.color.font_color_4));
                // Redraws so tiles pick up set-cover marks; btnRight stays hidden because
                // refreshGrid shows it only outside both modes.
                refreshGrid();
                break;
            case R.id.btn_set:
                if (selectedCover != null)
                    VideoDownloader.getInstance().setCover(selectedCover);
                break;
        }
    }


    /**
     * Events are not filtered by list type or result. DELETE ends delete mode and clears the ticks
     * before the redraw, so no stale tick is drawn. COVER ends both modes, restores the set-cover
     * button and clears the app-wide cover-pending flag that onFileUploadEvent passes to
     * saveVideo.
     */
    @Subscribe
    public void onRecvList(VideoDownloader.VideoListEvent event) {
        if (event.getEventType() == VideoDownloader.SAVE) {
            reloadList();
        } else if (event.getEventType() == VideoDownloader.DELETE) {
            isDeleteMode = false;
            selectedVideos.clear();
            rightTextButton.setVisibility(View.GONE);
            reloadList();
        } else if (event.getEventType() == 153 || event.getEventType() == VideoDownloader.LIST) {
            refreshGrid();
        } else if (event.getEventType() == VideoDownloader.COVER) {
            isSetCoverMode = false;
            isDeleteMode = false;

            btnSet.setVisibility(View.GONE);
            btnSetCover.setVisibility(View.VISIBLE);
            reloadList();
            if (MeowApp.getInstance().isCoverPending())
                MeowApp.getInstance().setCoverPending(false);
        }
    }

    @Subscribe
    public void onAddButtonClick(AddButtonEvent event) {
        // Opens the add dialog on request from elsewhere, without the mode check the add tile
        // applies.
        showAddDialog();
    }

    private void showAddDialog() {
        int ids[] = {R.string.create_video, R.string.video_upload};

        final Activity activity = this;
        ActionSheetListener listener = new ActionSheetListener() {

            @Override
            public void onItemClick(int result, int itemPos, int code) {
                // Only result 0 (an item chosen) is handled. itemPos is the position within ids.
                if (result == 0) {
                    // Both items launch ImagePicker and differ only in the third argument; the
                    // pick is then handled in onActivityResult.
                    if (itemPos == 0) {
                        ImagePicker.pick(activity, true, true, false);
                    } else if (itemPos == 1) {
                        ImagePicker.pick(activity, true, false, false);
                    }
                }
            }

            @Override
            public void onAlertClick(int button, int code) {
            }
        };

        ChoiceDialog.showActionSheet(this, listener, ids, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ImagePicker.REQUEST_CODE == requestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // Only the first selected path is used.
                if (CollectionUtils.isEmpty(paths) || StringUtils.isEmpty(paths.get(0))) {
                    return;
                }

                videoPath = paths.get(0);
                long size = FileUtils.getFileSize(videoPath);
                // A size of zero or less, or above 20971520, is refused with the same too-large
                // message.
                if (size <= 0 || size > 20971520L) {
                    Toast.makeText(this, R.string.video_too_large, Toast.LENGTH_LONG).show();
                    return;
                }

                // The thumbnail is a frame taken from the video. Its file name carries the current
                // time in milliseconds, so each upload gets a new file.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                thumbPath = FileManager.getFilePath(FileManager.TYPE_IMAGE, "thumb_" + System.currentTimeMillis() + ".jpg");

                if (bitmap != null) {
                    try {
                        File file = new File(thumbPath);
                        if (file.exists()) {
                            file.delete();
                        }

                        try (FileOutputStream out = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.flush();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed write nulls thumbPath, which stops the uploads below.
                        thumbPath = null;
                    }
                }

                if (thumbPath == null) {
                    return;
                }

                UploadManager um = UploadManager.getInstance();
                // Both uploads start together. Their completions arrive separately as
                // UploadProgressEvents, matched in onFileUploadEvent against thumbPath and
                // videoPath, so those fields must stay set until then.
                um.uploadFile((byte) 1, thumbPath, false);
                um.uploadFile((byte) 3, videoPath, false);

                showProcessDialog();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_VIDEO) {
            // Unlike the picker path, no size check is applied to a recording.
            String path = data.getStringExtra("recPath");
            data.getStringExtra("picPath");

            if (path == null || path.length() == 0)
                return;

            videoPath = path;

            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            this.thumbPath = FileManager.getFilePath(FileManager.TYPE_IMAGE, "thumb_" + System.currentTimeMillis() + ".jpg");
            if (bitmap != null) {
                try {
                    File file = new File(this.thumbPath);
                    if (file.exists()) {
                        file.delete();
                    }

                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.thumbPath = null;
                }
            }
            if (this.thumbPath == null)
                return;

            UploadManager um = UploadManager.getInstance();
            um.uploadFile((byte) 1, this.thumbPath, false);
            um.uploadFile((byte) 3, videoPath, false);

            showProcessDialog();
        }

    }


    /**
     * Local paths of the upload in progress. A newer pick overwrites them, and events for the
     * older files then no longer match.
     */
    String videoPath;
    String thumbPath;
    /**
     * URLs collected from upload events. Both must be non-empty before saveVideo runs, and both
     * are reset afterwards.
     */
    String videoUrl;
    String thumbUrl;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(UploadManager.UploadProgressEvent event) {
        // Events that lack a local path or a URL are skipped.
        if (event == null || StringUtils.isEmpty(event.getLocalPath()) || StringUtils.isEmpty(event.getUrl())) {
            return;
        }

        DebugLogger.logDebug("onFileUploadEvent getProgress:" + event.getProgress());
        if (event.getLocalPath().equals(videoPath)) {
            videoUrl = event.getUrl();
        }
        if (event.getLocalPath().equals(this.thumbPath)) {
            thumbUrl = event.getUrl();
        }

        // Waits for the second event of the pair, in either order. Example: the thumbnail's event
        // sets thumbUrl and returns here, then the video's later event sets videoUrl and passes.
        if (StringUtils.isEmpty(videoUrl) || StringUtils.isEmpty(thumbUrl)) {
            return;
        }

        dismissProcessDialog();
        // The app-wide cover-pending flag is passed as saveVideo's selected argument; a COVER
        // event clears it.
        boolean selected = MeowApp.getInstance().isCoverPending();
        VideoDownloader.getInstance().saveVideo(videoUrl, thumbUrl, albumType, selected);
        // Clearing both lets the next pair of uploads start from empty.
        videoUrl = null;
        thumbUrl = null;
    }

}
