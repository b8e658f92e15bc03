package com.base.consult.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import com.base.consult.R;

/**
 * Dialogs for permissions the user denied.
 */
public class PermissionUtil {

    /**
     * Builds, without showing it, a dialog that explains why a permission is needed. Its OK button
     * opens this app's page in the system settings, where the permission can be granted.
     */
    @NonNull
    public static AlertDialog generatePermissionDialog(@NonNull final Context context, @StringRes int message) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.permission_required_title)
                .setMessage(message)
                .setPositiveButton(R.string.permission_ok, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {

                        // The "package:" URI scopes the settings screen to this app.
                        Intent goToSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        goToSettings.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(goToSettings);
                    }
                })
                .setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
    }
}
