/*
 * Holds the process-wide Application instance, set in onCreate, through which static helpers reach
 * the context, the open activities and the signed-in account. Activities are tracked in creation
 * order by lifecycle callbacks. The account lives in the private "account" preferences. Friends,
 * unlocked users and the game, cover, exit and match flags are kept only in memory, so they start
 * empty or false in each new process.
 */
package com.brarano.app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The Application: the signed-in account (kept in SharedPreferences) and the app-wide flags.
 */
public class MeowApp extends Application {
    /**
     * Null until onCreate runs, so the static helpers below must not be called before then.
     */
    private static MeowApp instance;
    /**
     * Appended on create and removed on destroy, so the last entry is the newest activity still
     * alive, not necessarily the one resumed last.
     */
    private final List<Activity> activities = new ArrayList<>();
    private final Set<String> friends = new HashSet<>();
    private final Set<String> unlockedUsers = new HashSet<>();
    private boolean inGame;
    private boolean coverPending;
    private boolean exitRequested;
    private boolean exitConfirm;
    private boolean pendingMatch;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registered in the Application's onCreate, which runs before any activity is created, so
        // every activity of the process enters the list.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { activities.add(a); }
            public void onActivityDestroyed(Activity a) { activities.remove(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
    }

    public static MeowApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** The open activity created last, the one in front; null when none is open. */
    public static Activity getTopActivity() {
        return instance.activities.isEmpty() ? null : instance.activities.get(instance.activities.size() - 1);
    }

    /** Finishes every open activity. */
    public static void exitApp() {
        // A copy is iterated so that removals made by onActivityDestroyed cannot disturb the loop.
        for (Activity a : new ArrayList<>(instance.activities)) {
            a.finish();
        }
    }

    /**
     * Every read and write goes through the same private file, so values from setAccount survive
     * restarts; apply makes them visible to the getters at once while the disk write finishes
     * later.
     */
    private SharedPreferences prefs() {
        return getSharedPreferences("account", MODE_PRIVATE);
    }

    /** The signed-in user's id, "" when signed out. */
    public String getUid() {
        return prefs().getString("uid", "");
    }

    /** The session id the push socket is opened with, "" when signed out. */
    public String getSessionId() {
        return prefs().getString("sid", "");
    }

    /** Stores the signed-in account; null values sign out. */
    public void setAccount(String uid, String sessionId) {
        prefs().edit().putString("uid", uid == null ? "" : uid).putString("sid", sessionId == null ? "" : sessionId).apply();
    }

    public boolean isSelf(String uid) {
        // An empty uid never counts, so a signed-out user (uid "") matches nobody.
        return uid != null && uid.length() > 0 && uid.equals(getUid());
    }

    public boolean isFriend(String uid) {
        return friends.contains(uid);
    }

    public void setFriend(String uid, boolean friend) {
        if (friend) friends.add(uid); else friends.remove(uid);
    }

    /** True when the user's videos were unlocked (bought) in this run. */
    public boolean isUnlockedUser(String uid) {
        return unlockedUsers.contains(uid);
    }

    public void addUnlockedUser(String uid) {
        unlockedUsers.add(uid);
    }

    public boolean isInGame() {
        return inGame;
    }

    public void setInGame(boolean inGame) {
        this.inGame = inGame;
    }

    public boolean isCoverPending() {
        return coverPending;
    }

    public void setCoverPending(boolean coverPending) {
        this.coverPending = coverPending;
    }

    public boolean isExitRequested() {
        return exitRequested;
    }

    public void setExitRequested(boolean exitRequested) {
        this.exitRequested = exitRequested;
    }

    public boolean needsExitConfirm() {
        return exitConfirm;
    }

    public void setExitConfirm(boolean exitConfirm) {
        this.exitConfirm = exitConfirm;
    }

    public void clearExitConfirm() {
        exitConfirm = false;
    }

    /** Whether a new match is waiting; reading it clears it. */
    public boolean hasPendingMatch() {
        // Read-and-clear: after setPendingMatch(true) the first call returns true and every later
        // one returns false until it is set again.
        boolean pending = pendingMatch;
        pendingMatch = false;
        return pending;
    }

    public void setPendingMatch(boolean pendingMatch) {
        this.pendingMatch = pendingMatch;
    }
}
