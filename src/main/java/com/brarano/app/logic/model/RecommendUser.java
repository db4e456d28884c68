package com.brarano.app.logic.model;

import java.io.Serializable;

/**
 * A recommended user: uid, display name, user name, avatar, and whether the user picked them.
 */
public class RecommendUser implements Serializable {
    private String uid;
    private String name;
    private String username;
    private String avatarUrl;
    private boolean choosed;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isChoosed() {
        return choosed;
    }
}
