/*
 * Signup step for the profile photo. A tap on the header opens the picker. The first chosen image
 * is cropped square into a temp file, and after a successful crop that file is uploaded and shown.
 * When an upload event reports a URL for that same file, the profile is updated with it.
 * `photoPath` carries the crop destination from the picker result to the crop result, and is kept
 * in the saved state so it survives a recreation in between. OK goes to the main page without
 * waiting for the upload.
 */
package com.brarano.app.ui.signup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.picker.ImagePicker;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.FileManager;
import com.brarano.app.logic.UploadManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CCCircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.soundcloud.android.crop.Crop;

public class SignUpUploadPhotoFragment extends BaseActivity {
	
	private final int requestCode = 10002;

    @BindView(R.id.header)
    CCCircleImageView ivHeader;
    @BindView(R.id.buttonOK)
    Button buttonOK;
    /**
     * Set only after a successful crop. The upload handler compares events against it.
     */
    private String headerPath;
    /**
     * Destination of the crop started from the picker result.
     */
    private String photoPath;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the crop destination outlives a recreation while the crop screen is open
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("photoPath");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoPath", photoPath);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_signup_upload_photo;
	}
	
	@Override
    protected boolean registerEventBus() {
        return true;
    }
	
	/**
	 * Leaves at once; nothing here waits for the upload event or the profile update.
	 */
	@OnClick(R.id.buttonOK)
    public void buttonOKOnClick() {
		AppRouter.openMain();
        finish();
    }
	
	@OnClick(R.id.header)
    public void ivHeaderOnClick() {
		ImagePicker.pick(this, false, false, false);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        case ImagePicker.REQUEST_CODE:
            if (resultCode != RESULT_OK || data == null) {
                break;
            }
            ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (CollectionUtils.isEmpty(paths)) {
                break;
            }
            String path = paths.get(0);

            if (StringUtils.isEmpty(path))
                break;

            // The timestamp gives each crop a new temp file.
            photoPath = FileManager.getFilePath(FileManager.TYPE_TEMP, "temp" + System.currentTimeMillis());

            // `asSquare` forces a 1:1 crop. The result returns through `onActivityResult` with
            // `Crop.REQUEST_CROP`, where `photoPath` is read back.
            Crop.of(Uri.parse("file://" + path),
                    Uri.parse("file://" + photoPath)).asSquare().start(this);
            
            break;
        case Crop.REQUEST_CROP:
            if (resultCode == RESULT_OK) {
            	// photoPath is the crop destination set for the picker result. It becomes the header
            	// only after a successful crop.
            	headerPath = photoPath;
            	
            	// 上传
                UploadManager.getInstance().uploadFile((byte) 1, headerPath, true);
            	
            	// The preview comes from the local cropped file, so it shows before the upload
            	// ends.
            	GlideUtils.getInstance().loadImage(ivHeader, headerPath);
            	
            	ToastUtils.show(R.string.uploading);
            	
            	// In this class OK is enabled only here, once a cropped photo exists.
            	buttonOK.setEnabled(true);
            }
            break;
            
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(UploadManager.UploadProgressEvent event) {
    	// the upload of this screen's photo: the profile takes its URL
    	if (headerPath != null && headerPath.equals(event.getLocalPath()) && !StringUtils.isEmpty(event.getUrl())) {
    		// Only the second argument is set; the other three are passed as null.
    		UserManager.getInstance().updateMyInfo(null, event.getUrl(), null, null);
    	}
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserManager.UserInfoEvent event) {
        if (event == null || event.getEventType() < 0) {
            return;
        }
        switch (event.getEventType()) {

        }
    }
}
