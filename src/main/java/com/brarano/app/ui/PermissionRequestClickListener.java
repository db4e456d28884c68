/*
 * Dialog button listener for MainActivity: it dismisses the dialog, then asks
 * ActivityResultDispatcher to request all permissions on the given activity.
 */
package com.brarano.app.ui;

import android.content.DialogInterface;

import com.brarano.app.util.permission.ActivityResultDispatcher;

class PermissionRequestClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    PermissionRequestClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityResultDispatcher.requestAllPermissions(activity);
    }
}
