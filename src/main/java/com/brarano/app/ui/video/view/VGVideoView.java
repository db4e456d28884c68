/*
 * Abstract RelativeLayout base that keeps the per-video state: the listener, uid, video id, urls,
 * profile fields and display flags. Subclasses read this state when they build listener callbacks.
 * Each constructor calls the abstract init right after RelativeLayout setup, so the subclass can
 * inflate and bind its children.
 */
package com.brarano.app.ui.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class VGVideoView extends RelativeLayout implements IVGVideoView {

    /**
     * Null until setVideoViewListener is called; subclasses check it before dispatching clicks.
     */
    protected VideoViewListener vgVideoListener;
    protected String uid;
    protected String vid;
    protected String thumbUrl;
    protected String videoUrl;
    protected String nickName;
    protected int age;
    /**
     * Private, so subclasses reach it only through getLocation and setLocation, which they
     * override to update their own views.
     */
    private String location;
    protected boolean star;
    private String countryName;
    protected int videoType;

    /**
     * These flags start as false. Subclasses read isMe in setIsFollow and in the more-menu
     * callback, and read isShowChat inside setIsMe.
     */
    protected boolean isMe = false;
    protected boolean isShowChat = false;
    protected boolean canChangeMyInfo = false;

    public VGVideoView(Context context) {
        super(context);
        // init runs before the subclass constructor body and its field initializers. A field
        // assigned in init must therefore have no initializer, or that initializer would overwrite
        // the assignment.
        init(context);
    }

    public VGVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VGVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Subclasses inflate their layout here and look up their child views; it runs once per
     * construction.
     */
    protected abstract void init(Context context);

    protected abstract int getLayoutId();

    @Override
    public void setVideoViewListener(VideoViewListener listener) {
        this.vgVideoListener = listener;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setIsMe(boolean isMe) {
        this.isMe = isMe;
    }

    @Override
    public void setIsCanChangeMyInfo(boolean isCanChange) {
        this.canChangeMyInfo = isCanChange;
    }

    @Override
    public void setIsShowChat(boolean isShowChat) {
        this.isShowChat = isShowChat;
    }

    public void setVideoId(String vid) {
        this.vid = vid;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getVid() {
        return vid;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setStar(boolean isStar) {
        this.star = isStar;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String coutryName) {
        this.countryName = coutryName;
    }
}
