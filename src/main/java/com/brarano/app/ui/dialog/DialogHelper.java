package com.brarano.app.ui.dialog;

import android.app.Activity;

import com.brarano.app.R;
import com.brarano.app.logic.AppUpdateManager;

/**
 * Ready-made dialogs: the hint dialog, the confirm dialog and the permission dialogs. Each is
 * shown before it is returned.
 */
public class DialogHelper {

    /**
     * Hint dialog with msg, OK and (when twoButtons) Cancel. OK reports 0; Cancel only closes it.
     */
    public static CommonHintDialog show(Activity activity, String msg, boolean twoButtons, OnHintClickListener listener) {
        CommonHintDialog dialog = new CommonHintDialog.Builder(activity, twoButtons, msg).setListener(listener).build();
        dialog.show();
        return dialog;
    }

    /**
     * Alert with content and two buttons (string ids) reporting to onAlertClick: 0 ok, 1 cancel.
     */
    public static CommonDialog showConfirmDialog(Activity activity, ActionSheetListener listener, String content,
                                                 int okRes, int cancelRes, int code) {
        return ChoiceDialog.showAlert(activity, listener, content, activity.getString(okRes),
                activity.getString(cancelRes), code);
    }

    /**
     * Told after the camera or microphone was refused, with message (which of them is off): OK (0)
     * leads on, Cancel (1) leaves it off.
     */
    public static PermissionDialog showPermissionHintDialog(Activity activity, String message, OnHintClickListener listener) {
        return show(new PermissionDialog(activity, activity.getString(R.string.perm_dialog_title),
                message, activity.getString(R.string.ok),
                activity.getString(R.string.cancel), listener));
    }

    /**
     * Asks before the permissions are requested: one button, Allow (0).
     */
    public static PermissionDialog showPermissionRequestDialog(Activity activity, OnHintClickListener listener) {
        return show(new PermissionDialog(activity, activity.getString(R.string.perm_dialog_title),
                activity.getString(R.string.perm_request_content), activity.getString(R.string.perm_allow), null, listener));
    }

    /**
     * Offers a newer release: its version and notes, Download (0) and Cancel.
     */
    public static CommonHintDialog showUpdateDialog(Activity activity, AppUpdateManager.UpdateCheckEvent event,
                                                    OnHintClickListener listener) {
        CommonHintDialog dialog = new CommonHintDialog.Builder(activity, true,
                activity.getString(R.string.update_found, event.versionName, event.desc))
                .setOkText(activity.getString(R.string.update_download)).setListener(listener).build();
        dialog.show();
        return dialog;
    }

    private static PermissionDialog show(PermissionDialog dialog) {
        dialog.show();
        return dialog;
    }
}
