/*
 * Signup step where the user picks or records a video. A JPEG thumbnail is made from it, both
 * files are uploaded, and the app moves on to the main page once both uploads report a URL.
 * `onVideoClicked` opens a source sheet that launches `ImagePicker`. `onActivityResult` sets
 * `videoPath` and `thumbPath`. `buttonOKOnClick` uploads both files. `onFileUploadEvent` matches
 * the incoming events against those two paths, collects the URLs, then calls `saveVideo` and
 * finishes. The skip dialog offers a way out without any upload.
 */
package com.brarano.app.ui.signup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.DebugLogger;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.FileUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.util.picker.ImagePicker;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.FileManager;
import com.brarano.app.logic.UploadManager;
import com.brarano.app.logic.videogame.VideoDownloader;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.ActionSheetListener;
import com.brarano.app.ui.dialog.ChoiceDialog;
import com.brarano.app.ui.dialog.DialogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignUpSecondFragment extends BaseActivity {
	
	/**
	 * Request code for results that carry the recorded file in the `recPath` extra.
	 * `onActivityResult` treats it separately from `ImagePicker.REQUEST_CODE`.
	 */
	private final int REQUEST_VIDEO = 10002;
	
	@BindView(R.id.video_layout)
    RelativeLayout videoLayout;
	@BindView(R.id.iv_video_cover)
    ImageView ivVideoCover;
    @BindView(R.id.upload_tip_layout)
    LinearLayout uploadTipLayout;

    /**
     * Passed unchanged to saveVideo as the video type.
     */
    private String videoType = "2";
	/**
	 * Local file of the chosen video. It is null until a result is accepted, and is reset to null
	 * when the size check fails.
	 */
	private String videoPath;
	/**
	 * JPEG thumbnail written from the video's frame. It is null when no frame could be taken or
	 * the write failed.
	 */
	private String thumbPath;
	/**
	 * Filled by upload events whose local path matches `videoPath` or `thumbPath`. Both are
	 * cleared once `saveVideo` has been called.
	 */
	private String uploadedVideoUrl;
	private String uploadedThumbUrl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_signup_second;
	}
	
	/**
	 * Opting into the event bus is what lets `onFileUploadEvent` see upload results at all.
	 */
	@Override
    protected boolean registerEventBus() {
        return true;
    }
	
	@OnClick(R.id.buttonOK)
    public void buttonOKOnClick() {
		// onActivityResult sets both paths. If no frame was taken or writing the thumbnail failed,
		// thumbPath is null and this button does nothing.
		if(thumbPath == null || videoPath == null) {
			return;
		}
        // 上传文件
        UploadManager.getInstance().uploadFile((byte) 1, thumbPath, false);
        // Both uploads start together and may finish in either order; `onFileUploadEvent` waits
        // for both URLs.
        UploadManager.getInstance().uploadFile((byte) 3, videoPath, false);

        // Stays up until `onFileUploadEvent` has both URLs. That handler is the only place in this
        // class that dismisses it.
        showProcessDialog();
    }
    
    @OnClick(R.id.btn_skip)
    public void buttonSkipOnClick() {
    	
    	// Pressing the `upload_video_pop` button only closes the dialog and leaves the user on
    	// this screen, because `onAlertClick` acts only on a non-zero button.
    	DialogHelper.showConfirmDialog(this, new ActionSheetListener() {
			
			@Override
			public void onItemClick(int result, int itemPos, int code) {
				
			}
			
			@Override
			public void onAlertClick(int button, int code) {
				// The first argument is the button (0 OK, 1 Cancel): Cancel skips the video step
				// and goes straight to the main page.
				if(button != 0) {
					AppRouter.openMainPage("1");
			        finish();
				}
			}
		}, getString(R.string.signup_pop_content), R.string.upload_video_pop, R.string.cancel, 0);
    }
    @OnClick(R.id.video_layout)
    public void onVideoClicked() {
    	showVideoSourceDialog();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches end the same way: set `videoPath`, derive `thumbPath`, show the cover and
        // hide the upload tip.
        switch (requestCode) {
        case ImagePicker.REQUEST_CODE:
            if (resultCode != RESULT_OK || data == null) {
                break;
            }
            ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (CollectionUtils.isEmpty(paths)) {
                break;
            }
            // Only the first selected file is used; any others are ignored.
            String path = paths.get(0);

            if (StringUtils.isEmpty(path))
                break;

            videoPath = path;
            
            long size = FileUtils.getFileSize(videoPath);
    		
    		// The limit is 20 * 1024 * 1024 = 20,971,520 bytes. A 25 MB file (26,214,400 bytes) is
    		// rejected, as is a size of zero or less. `thumbPath` may still hold an older
    		// thumbnail, but the reset `videoPath` keeps `buttonOKOnClick` from uploading.
    		if(size <= 0 || size > 20 * 1024 * 1024) {
    			ToastUtils.show(R.string.video_too_large);
    			
    			videoPath = null;
    			break;
    		}
            // 生成预览图
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);

            // The timestamped name gives each selection a new file. With no frame extracted (a null
            // bitmap) thumbPath is null, so buttonOKOnClick uploads nothing.
            thumbPath = bitmap == null ? null : FileManager.getFilePath(FileManager.TYPE_IMAGE, "thumb_" + System.currentTimeMillis() + ".jpg");
            if (bitmap != null) {
                try {
                    // Any file already at that path is removed before the new thumbnail is
                    // written.
                    File f = new File(thumbPath);
                    if (f.exists()) {
                        f.delete();
                    }
                    // Try-with-resources closes the stream even if `compress` throws. JPEG quality
                    // 90 trades a little size for detail.
                    try (FileOutputStream out = new FileOutputStream(f)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed write leaves no usable thumbnail, so the path is dropped and OK
                    // stays inert.
                    thumbPath = null;
                }
            }

            // The cover is loaded from the video file itself, not from the thumbnail written
            // above.
            GlideUtils.getInstance().loadImage(ivVideoCover, videoPath);

            uploadTipLayout.setVisibility(View.GONE);
            
            break;
        // Same thumbnail steps as the picker branch, applied to the `recPath` extra. This branch
        // has no size check; an empty or absent path is ignored.
        case REQUEST_VIDEO:
        	if(resultCode == RESULT_OK) {

				String record_path = data.getStringExtra("recPath");
				String pic_path = data.getStringExtra("picPath");

				if(record_path == null || record_path.length() == 0){
					break;
				}
                
                videoPath = record_path;
                // 生成预览图
	            Bitmap b = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);

	            thumbPath = b == null ? null : FileManager.getFilePath(FileManager.TYPE_IMAGE, "thumb_" + System.currentTimeMillis() + ".jpg");
	            if (b != null) {
	                try {
	                    File f = new File(thumbPath);
	                    if (f.exists()) {
	                        f.delete();
	                    }
	                    try (FileOutputStream out = new FileOutputStream(f)) {
	                        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
	                        out.flush();
	                    }
	                } catch (Exception e) {
	                    e.printStackTrace();
	                    thumbPath = null;
	                }
	            }

	            GlideUtils.getInstance().loadImage(ivVideoCover, videoPath);

	            uploadTipLayout.setVisibility(View.GONE);
            }
        	break;
        }
    }
    
    /**
     * Events without a local path or a URL are skipped, so progress-only updates do nothing here.
     * For example, if the thumbnail finishes first, only `uploadedThumbUrl` is set. When the
     * video's event arrives, both URLs are present and the save runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(UploadManager.UploadProgressEvent event) {
    	if(event == null || StringUtils.isEmpty(event.getLocalPath()) || StringUtils.isEmpty(event.getUrl())) {
    		return;
    	}
    	
    	DebugLogger.logDebug("onFileUploadEvent getProgress:" + event.getProgress());
    	
    	// Matching is by exact path, so an event for a file chosen earlier, before `videoPath`
    	// changed, is not taken.
    	if(event.getLocalPath().equals(videoPath)) {
    		uploadedVideoUrl = event.getUrl();
    	}
    	
    	if(event.getLocalPath().equals(thumbPath)) {
    		uploadedThumbUrl = event.getUrl();
    	}
    	
    	if(!StringUtils.isEmpty(uploadedVideoUrl) && !StringUtils.isEmpty(uploadedThumbUrl)) {
    		dismissProcessDialog();
    		
    		//调用接口
        	VideoDownloader.getInstance().saveVideo(uploadedVideoUrl, uploadedThumbUrl, videoType, true);
    		
    		// Cleared before leaving, so a later matching event cannot call `saveVideo` a second
    		// time with the same pair.
    		uploadedVideoUrl = null;
    		uploadedThumbUrl = null;
    		
    		AppRouter.openMainPage("1");
	        finish();
    	}
    }

    @Subscribe
    public void onRecvList(VideoDownloader.VideoListEvent event) {

    }

    /**
     * 显示底部选择栏
     */
    private void showVideoSourceDialog() {
        // 弹出Action Sheet
        int[] menuArray = new int[]{R.string.create_video, R.string.video_upload};
        // The listener acts only when `result` is 0; any other result closes the sheet without
        // launching the picker.
        ChoiceDialog.showActionSheet(this, new ActionSheetListener() {

            @Override
            public void onAlertClick(int button, int code) {
            }

            @Override
            public void onItemClick(int result, int itemPos, int code) {
                if (result == 0) {

                    // itemPos follows the order of menuArray: 0 is create_video, 1 is
                    // video_upload.
                    if(itemPos == 0) {
						// The two `pick` calls differ only in their third argument.
						ImagePicker.pick(SignUpSecondFragment.this, true, true, false);// 录视频
			        } else if(itemPos == 1) {
						ImagePicker.pick(SignUpSecondFragment.this, true, false, false);// 本地视频
			        }
                }

            }
        }, menuArray, 0);

    }
}
