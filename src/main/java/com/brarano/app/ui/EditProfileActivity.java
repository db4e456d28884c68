/*
 * Lets the user change nickname, age and avatar, and saves the changes through UserManager. On
 * create it asks UserManager for fresh data and fills the fields from the cached copy. An event of
 * type 81 refills the fields, and one of type 20 ends a save, closing the screen when its result
 * is 0. The avatar is picked, cropped square to a temp file, shown locally and uploaded; the
 * upload event for that file supplies coverUrl, which the next save sends. Save passes only the
 * values that differ from the stored profile and does nothing when none differ.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;
import com.brarano.app.common.DebugLogger;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.FileManager;
import com.brarano.app.logic.UploadManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.ActionSheetListener;
import com.brarano.app.ui.dialog.ChoiceDialog;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.util.picker.ImagePicker;
import com.soundcloud.android.crop.Crop;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditProfileActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.ivCover)
    RoundedImageView ivCover;
    @BindView(R.id.etNickname)
    EditText etNickname;
    /**
     * Mirrors etNickname through its text watcher; save clears it when it matches the stored name.
     */
    private String nickname;
    @BindView(R.id.etAge)
    EditText etAge;
    /**
     * Mirrors etAge as raw text, which is parsed only on save.
     */
    private String age;

    /**
     * Remote URL of the uploaded avatar, set only when the upload event for coverPath arrives; a
     * save before that has no coverUrl to pass.
     */
    private String coverUrl;
    private String coverPath;
    /**
     * Crop target chosen in the pick step and read back in the crop step of onActivityResult,
     * which is why it is a field.
     */
    private String tempPhotoPath;
    private int[] coverDrawables = {
            R.drawable.sm_tag_bg_7, R.drawable.sm_tag_bg_1, R.drawable.sm_tag_bg_8, R.drawable.sm_tag_bg_9, R.drawable.sm_tag_bg_11
    };

    @Override
    protected int getLayoutId() {
        return R.layout.edit_profile_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        // Watchers are added before showUserInfo so that its setText calls also fill nickname and
        // age. A save with no edits then finds both equal to the stored values and sends nothing,
        // provided the stored age lies within 18 to 119.
        addTextWatchers();
        requestUserInfo();
        showUserInfo();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    private void addTextWatchers() {
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                nickname = etNickname.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                age = etAge.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initTitleBar() {
        titleText.setText(getString(R.string.sm_edit_profile_title));
        rightTextButton.setText(getString(R.string.sm_save));
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setTextColor(ContextCompat.getColor(this, R.color.font_color_2));
    }

    private void requestUserInfo() {
        UserManager.getInstance().requestMyInfo();
    }

    private void showUserInfo() {
        UserInfo userInfo = UserManager.getInstance().getMyInfo();
        if (userInfo != null) {
            etNickname.setText(userInfo.getNickName());
            // Prefixing "" turns the int age into text; this setText also fires the age watcher.
            etAge.setText("" + userInfo.getAge());
            GlideUtils.getInstance().loadImage(ivCover, userInfo.getHeadImg());
        }
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        finish();
    }

    @OnClick(R.id.right_text_button)
    public void onRightTextButtonClicked() {
        UserInfo userInfo = UserManager.getInstance().getMyInfo();
        if (userInfo == null) {
            return;
        }
        // an unchanged nickname is not sent again
        if (!StringUtils.isEmpty(nickname) && nickname.equals(userInfo.getNickName())) {
            nickname = null;
        }
        String birthday = null;
        if (StringUtils.isEmpty(age)) {
            birthday = null;
        } else {
            // -1 marks input that cannot be parsed and lies outside the accepted range of 18
            // through 119. So "abc", "17" and "120" all show the error toast and send nothing.
            int ageNum = -1;
            try {
                ageNum = Integer.valueOf(age);
            } catch (Exception e) {
            }
            if (ageNum >= 18 && ageNum < 120) {
                // With a stored age of 30, typing "30" sends no birthday, while typing "25" sends
                // the birthday DateUtils derives for 25.
                if (ageNum == userInfo.getAge()) {
                    birthday = null;
                } else {
                    birthday = DateUtils.getBirthdayByAge(ageNum);
                }
            } else {
                ToastUtils.show(R.string.error_input);
                return;
            }
        }
        // Returns without a request when nothing differs; coverUrl counts only after an upload has
        // finished.
        if (StringUtils.isEmpty(nickname)
                && StringUtils.isEmpty(coverUrl)
                && StringUtils.isEmpty(birthday)) {
            return;
        }
        UserManager.getInstance().updateMyInfo(nickname, coverUrl, null, birthday);
        // The dialog stays until a type-20 event reaches onRecvMyInfo.
        showProcessDialog();
    }

    @OnClick(R.id.ivCover)
    public void onIvCoverClicked() {
        showCoverPicker();
    }

    @Subscribe
    public void onRecvMyInfo(UserManager.UserInfoEvent event) {
        if (event.getEventType() == 81) {
            showUserInfo();
        } else if (event.getEventType() == 20) {
            dismissProcessDialog();
            // Only result 0 closes the screen; any other result leaves the form open with the
            // dialog dismissed.
            if (event.getResult() == 0) {
                finish();
            }
        }
    }

    private void showCoverPicker() {
        final int[] options = {
                R.string.sm_take_photo,
                R.string.sm_choose_from_album
        };
        ChoiceDialog.showActionSheet(this, new ActionSheetListener() {
            @Override
            public void onAlertClick(int type, int position) {
            }

            @Override
            public void onItemClick(int type, int position, int selectedButton) {
                // Only type 0 is handled, where positions 0 and 1 are the two entries of options
                // in order. Both positions open ImagePicker, and the calls differ only in the
                // third flag.
                if (type == 0) {
                    if (position == 0) {
                        ImagePicker.pick(EditProfileActivity.this, false, true, false);
                    } else if (position == 1) {
                        ImagePicker.pick(EditProfileActivity.this, false, false, false);
                    }
                }
            }
        }, options, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePicker.REQUEST_CODE) {// 第一步：开始选择图片（返回了图片路径数组）
            if (resultCode == RESULT_OK && data != null) {
                // Only the first selected path is used; an empty list or an empty first path stops
                // here.
                ArrayList<String> imagePaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (CollectionUtils.isEmpty(imagePaths) || StringUtils.isEmpty(imagePaths.get(0))) {
                    return;
                }
                // The timestamp gives each crop its own temp file name.
                tempPhotoPath = FileManager.getFilePath(FileManager.TYPE_TEMP, "temp" + System.currentTimeMillis());
                Crop.of(Uri.parse("file://" + imagePaths.get(0)), Uri.parse("file://" + tempPhotoPath))
                        .asSquare()
                        .start(this);
            }
        } else if (requestCode == Crop.REQUEST_CROP) {// 第二步：裁剪完成
            if (resultCode == RESULT_OK) {
                coverPath = tempPhotoPath;
                // The avatar is shown from the local file at once, and onFileUploadEvent fills in
                // coverUrl later.
                UploadManager.getInstance().uploadFile((byte) 1, coverPath, true);
                GlideUtils.getInstance().loadImage(ivCover, coverPath);
                ToastUtils.show(R.string.uploading);
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers this event on the main thread, so the view and toast calls below
     * run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(UploadManager.UploadProgressEvent event) {
        if (event == null) {
            return;
        }
        // Events that lack either a local path or a URL are skipped.
        if (StringUtils.isEmpty(event.getLocalPath()) || StringUtils.isEmpty(event.getUrl())) {
            return;
        }
        DebugLogger.logDebug("onFileUploadEvent getProgress:"+event.getProgress());
        // The success toast shows for every event that passes the checks above, including uploads
        // of files other than coverPath.
        ToastUtils.show(R.string.upload_successed);
        // Matching by local path ties the URL to the avatar picked here; a later pick changes
        // coverPath, so an older upload's URL is ignored.
        if (event.getLocalPath().equals(coverPath)) {
            coverUrl = event.getUrl();
            GlideUtils.getInstance().loadImage(ivCover, coverUrl);
        }
    }
}
