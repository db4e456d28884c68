package com.brarano.app.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.brarano.app.core.MeowApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime permissions of the app (camera and microphone): requests them for an activity or a
 * fragment and routes the answer, which BaseActivity and BaseFragment pass in, to the request's
 * listener: all granted → onGranted, any refused → onDenied, no answer (the request was
 * interrupted) → onCancelled.
 */
public class ActivityResultDispatcher {

    public enum Permission {
        CAMERA(Manifest.permission.CAMERA), AUDIO(Manifest.permission.RECORD_AUDIO);

        final String name;

        Permission(String name) {
            this.name = name;
        }
    }

    public interface PermissionListener {
        void onGranted(int requestCode);

        void onDenied(int requestCode);

        void onCancelled(int requestCode);
    }

    private static final int REQUEST_ALL = 0x700;
    private static final Map<Integer, Request> pending = new HashMap<>();
    private static int nextCode = REQUEST_ALL + 1;

    public static Request with(Activity activity) {
        return new Request(activity, null);
    }

    public static Request with(Fragment fragment) {
        return new Request(fragment.getActivity(), fragment);
    }

    public static class Request {
        private final Activity activity;
        private final Fragment fragment;
        private final List<String> permissions = new ArrayList<>();
        private final int requestCode = nextCode++;
        private PermissionListener listener;

        Request(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        public Request addPermission(Permission permission) {
            permissions.add(permission.name);
            return this;
        }

        /**
         * Sets the listener and starts the request. When every permission is already granted the
         * listener hears onGranted at once and nothing is asked.
         */
        public void setListener(PermissionListener listener) {
            this.listener = listener;
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                listener.onGranted(requestCode);
                return;
            }
            pending.put(requestCode, this);
            String[] asked = missing.toArray(new String[0]);
            if (fragment != null) {
                fragment.requestPermissions(asked, requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, asked, requestCode);
            }
        }
    }

    /**
     * Hands a permission answer to the request that asked with requestCode; other codes are left
     * alone.
     */
    public static void dispatchPermissionsResult(Object host, int requestCode, String[] permissions, int[] grantResults) {
        Request request = pending.remove(requestCode);
        if (request == null || request.listener == null) {
            return;
        }
        if (grantResults.length == 0) {
            request.listener.onCancelled(requestCode);
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                request.listener.onDenied(requestCode);
                return;
            }
        }
        request.listener.onGranted(requestCode);
    }

    /**
     * An activity result for a pending request (its permissions were sent to another screen)
     * settles it from the permissions held now.
     */
    public static void dispatchActivityResult(Object host, int requestCode, int resultCode, Intent data) {
        Request request = pending.get(requestCode);
        if (request != null) {
            int[] results = new int[request.permissions.size()];
            for (int i = 0; i < results.length; i++) {
                results[i] = ContextCompat.checkSelfPermission(request.activity, request.permissions.get(i));
            }
            dispatchPermissionsResult(host, requestCode, null, results);
        }
    }

    public static boolean hasPermission(Context context, Permission permission) {
        return ContextCompat.checkSelfPermission(context, permission.name) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Fragment fragment, Permission permission) {
        return hasPermission(fragment.requireContext(), permission);
    }

    public static boolean hasAllPermissions() {
        for (Permission p : Permission.values()) {
            if (!hasPermission(MeowApp.getContext(), p)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for every permission of the app again; the answer goes to no listener.
     */
    public static void requestAllPermissions(Activity activity) {
        String[] all = new String[Permission.values().length];
        for (int i = 0; i < all.length; i++) {
            all[i] = Permission.values()[i].name;
        }
        ActivityCompat.requestPermissions(activity, all, REQUEST_ALL);
    }

    /**
     * Opens the system page of this app's settings, where refused permissions can be turned on.
     */
    public static void openAppSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
