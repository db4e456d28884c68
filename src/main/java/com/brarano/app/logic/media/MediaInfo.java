package com.brarano.app.logic.media;

import java.io.Serializable;

/**
 * Media shown in the previewer (read with Gson).
 */
public class MediaInfo {
    /** One picture or video: its type, url and thumbnail. */
    public static class MediaItem implements Serializable {
        public String type;
        public String url;
        public String thumbUrl;
    }
}
