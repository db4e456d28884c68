package com.brarano.app.util;

import com.brarano.app.R;

public class AvatarUtils {
    private static final int[] AVATARS = {R.drawable.default_avatar_1, R.drawable.default_avatar_2};

    /** One of the built-in avatars, always the same for one uid. */
    public static int getDefaultAvatarRes(String uid) {
        return AVATARS[uid == null ? 0 : Math.abs(uid.hashCode() % AVATARS.length)];
    }
}
