/*
 * First sign-up profile form: collects an avatar, a nickname, a gender and an age, then posts them
 * on the default EventBus for the next step. The nickname and avatar URL may arrive through
 * newInstance arguments, which onCreate reads. Text watchers on the nickname and age fields call
 * refreshSubmitState, which copies the trimmed nickname and the parsed age into fields. Tapping
 * the avatar opens ImagePicker; the picked photo is cropped square into a temp file and uploaded
 * by UploadManager, and the matching UploadProgressEvent puts the remote URL in avatarUrl.
 * buttonOKOnClick requires an avatar URL, a nickname and an age from 18 to 119, converts the age
 * to a birthday and posts the profile bundle.
 */
package com.brarano.app.ui.signup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.DebugLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.util.picker.ImagePicker;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.FileManager;
import com.brarano.app.logic.UploadManager;
import com.brarano.app.ui.event.EventMessage;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.soundcloud.android.crop.Crop;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignUpFirstFragment extends BaseFragment {


    @BindView(R.id.ivUserHeader)
    CCCircleImageView ivUserHeader;
    @BindView(R.id.etNickName)
    EditText etNickName;
    @BindView(R.id.checkBoxMan)
    CheckBox checkBoxMan;
    @BindView(R.id.checkBoxWoman)
    CheckBox checkBoxWoman;
    @BindView(R.id.etAge)
    EditText etAge;
    @BindView(R.id.buttonOK)
    Button buttonOK;


    /**
     * nickName and age hold the text fields as refreshSubmitState last processed them;
     * buttonOKOnClick reads these fields, not the views.
     */
    private String nickName;
    private String avatarUrl;
    /**
     * cropFilePath is the crop destination chosen when a photo is picked. uploadFilePath is copied
     * from it once cropping succeeds and is compared with upload events to find this avatar's
     * upload.
     */
    private String cropFilePath;
    private String uploadFilePath;
    /**
     * gender starts as "1", the same value checkBoxManOnClick sets. wantGender is never changed in
     * this class, so it is always sent as "0".
     */
    private String gender = "1";
    private String wantGender = "0";
    /**
     * -1 means no valid age yet, and it fails the 18 to 119 check in buttonOKOnClick.
     */
    private int age = -1;
    private String birthday;

    public static SignUpFirstFragment newInstance(String nickName, String avatarUrl) {
        SignUpFirstFragment fragment = new SignUpFirstFragment();
        Bundle args = new Bundle();
        args.putString("nickName", nickName);
        args.putString("avatarUrl", avatarUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            nickName = getArguments().getString("nickName");
            avatarUrl = getArguments().getString("avatarUrl");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_first, container, false);
        ButterKnife.bind(this, view);
        etNickName.addTextChangedListener(textWatcher);
        etAge.addTextChangedListener(textWatcher);

        // The watchers are added first, so this setText already runs refreshSubmitState with the
        // prefilled name.
        if (!StringUtils.isEmpty(nickName)) {
            etNickName.setText(nickName);
        }
        return view;
    }

    @OnClick(R.id.checkBoxMan)
    public void checkBoxManOnClick() {
        // Both boxes are set explicitly so the pair acts as a single choice; a click alone would
        // only toggle the box that was tapped.
        checkBoxMan.setChecked(true);
        checkBoxWoman.setChecked(false);
        gender = "1";
    }

    @OnClick(R.id.checkBoxWoman)
    public void checkBoxWomanOnClick() {
        checkBoxMan.setChecked(false);
        checkBoxWoman.setChecked(true);
        gender = "0";
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSubmitState();
        }
    };


    @OnClick(R.id.ivUserHeader)
    public void ivUserHeaderOnClick() {
        ImagePicker.pick(this, false, false, false);
    }

    /**
     * Returns early without touching the button while the nickname or the age text is empty, and
     * otherwise enables it. A non-numeric age leaves age at -1: "abc" gives -1 and "25" gives 25.
     * The submit handler then rejects -1.
     */
    public void refreshSubmitState() {
        String nick = etNickName.getText().toString();
        if (!StringUtils.isEmpty(nick)) {
            nickName = StringUtils.trim(nick);
        } else {
            nickName = null;
        }

        if (StringUtils.isEmpty(nickName)) {
            return;
        }
        String ageText = etAge.getText().toString();
        if (StringUtils.isEmpty(ageText)) {
            age = -1;
            return;
        }

        age = -1;
        try {
            age = Integer.valueOf(ageText);
        } catch (Exception e) {
        }

        buttonOK.setEnabled(true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(UploadManager.UploadProgressEvent event) {
        // Ignores events that lack either the local path or the remote URL.
        if (event == null || StringUtils.isEmpty(event.getLocalPath()) || StringUtils.isEmpty(event.getUrl())) {
            return;
        }

        ToastUtils.show(R.string.upload_successed);
        // Only the upload started for the current crop updates the avatar; events for other local
        // files still show the success toast above.
        if (event.getLocalPath().equals(uploadFilePath)) {
            avatarUrl = event.getUrl();
            GlideUtils.getInstance().loadImage(ivUserHeader, avatarUrl);
            DebugLogger.logDebug("onFileUploadEvent url:" + avatarUrl);
            refreshSubmitState();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // photo picker result
            case ImagePicker.REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (CollectionUtils.isEmpty(photos)) return;
                    // Only the first selected photo is used.
                    final String photoPath = photos.get(0);
                    if (StringUtils.isEmpty(photoPath)) {
                        return;
                    }
                    // The timestamp gives each crop its own temp file name.
                    cropFilePath = FileManager.getFilePath(FileManager.TYPE_TEMP, "temp" + System.currentTimeMillis());
                    // The cropped result comes back to this fragment's onActivityResult under
                    // Crop.REQUEST_CROP.
                    startActivityForResult(Crop.of(Uri.parse("file://" + photoPath), Uri.parse("file://" + cropFilePath)).asSquare().getIntent(MeowApp.getInstance()), Crop.REQUEST_CROP);
                }

                break;
            case Crop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // uploadFilePath is set before the upload starts so the completion event can
                    // be matched against it. The local crop is shown at once, but avatarUrl stays
                    // unset until that event arrives.
                    uploadFilePath = cropFilePath;
                    UploadManager.getInstance().uploadFile((byte) 1, uploadFilePath, true);
                    GlideUtils.getInstance().loadImage(ivUserHeader, uploadFilePath);
                    ToastUtils.show(R.string.uploading);
                }
                break;
        }
    }

    @OnClick(R.id.buttonOK)
    public void buttonOKOnClick() {
        if (StringUtils.isEmpty(avatarUrl)) {
            ToastUtils.show(R.string.input_your_head);
            return;
        }
        if (StringUtils.isEmpty(nickName)) {
            ToastUtils.show(R.string.error_nick_input);
            return;
        }

        // age must be at least 18 and below 120
        if (age < 18 || age >= 120) {
            ToastUtils.show(R.string.error_input);
            return;
        }
        // DateUtils turns the age into a birthday string; only the birthday, not the age, goes
        // into the bundle.
        birthday = DateUtils.getBirthdayByAge(age);

        Bundle bundle = new Bundle();
        bundle.putString("nickname", nickName);
        if (!StringUtils.isEmpty(avatarUrl)) {
            bundle.putString("avatar", avatarUrl);
        }
        bundle.putString("gender", gender);
        bundle.putString("wantGender", wantGender);
        bundle.putString("birthday", birthday);

        // Unlike the messages the sign-in fragments post, this one sets no type.
        EventMessage eventMessage = new EventMessage();
        eventMessage.bundle = bundle;
        EventBus.getDefault().post(eventMessage);
    }


    /**
     * Returns true, unlike the sign-in fragments; onFileUploadEvent can receive upload results
     * only while this fragment is registered with EventBus.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
