package com.brarano.app.ui.video.view;

/**
 * A video view as a list sets it up: its listener and which of its parts show.
 */
public interface IVGVideoView {
    void setVideoViewListener(VideoViewListener listener);

    void setIsCanChangeMyInfo(boolean isCanChange);

    void setIsShowChat(boolean isShowChat);

    void setHideTop(boolean isHide);

    void setHideBack(boolean isHide);

    void setHideMore(boolean isHide);

    void setHideAddVideo(boolean isHide);
}
