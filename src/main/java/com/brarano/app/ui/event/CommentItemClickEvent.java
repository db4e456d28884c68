package com.brarano.app.ui.event;

/**
 * Posted when a video comment is tapped, to reply to it.
 */
public class CommentItemClickEvent {
    public String nickname;
    public String commentId;

    public CommentItemClickEvent(String nickname, String commentId) {
        this.nickname = nickname;
        this.commentId = commentId;
    }
}
