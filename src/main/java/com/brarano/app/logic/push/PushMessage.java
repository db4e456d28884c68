/*
 * Holds one socket push as Gson fills it from JSON. Field names match the JSON keys, so renaming a
 * field leaves it unfilled. Sender and Media are nested objects of that same JSON.
 */
package com.brarano.app.logic.push;

import java.io.Serializable;
import java.util.Map;

/**
 * A message pushed over the socket (read with Gson): its sender, type, time, media and the
 * video-game parameters.
 */
public class PushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 1 = text notice, 12 = private video. */
    private int type;
    /** Milliseconds, as text. */
    private String msgTime;
    /**
     * The message id when built by ChatMessage.toPush.
     */
    private String resource_id;
    private String thumbnailUrl;
    private String resUrl;
    private boolean hasBuyPrivateVideo;
    private boolean hasSavedPrivateVideo;
    private Sender sender;
    /**
     * ChatMessage.toPush fills this and the top-level thumbnailUrl and resUrl with the same two
     * URLs.
     */
    private Media media;
    /**
     * A flat string map of extra fields. For a chat message push, CallSessionManager.onPush
     * re-serializes this map with Gson into a ChatMessage.
     */
    public Map<String, String> extra_params_video_game;

    public int getType() {
        return type;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getResource_id() {
        return resource_id;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public boolean isHasBuyPrivateVideo() {
        return hasBuyPrivateVideo;
    }

    public boolean isHasSavedPrivateVideo() {
        return hasSavedPrivateVideo;
    }

    public Sender getSender() {
        return sender;
    }

    public Media getMedia() {
        return media;
    }

    public Map<String, String> getExtra_params_video_game() {
        return extra_params_video_game;
    }

    public static class Sender implements Serializable {
        public String userId;
        public String nickname;
        public String avatarId;
        public int gender;
    }

    public static class Media implements Serializable {
        public String thumbnailUrl;
        public String videoUrl;
    }
}
