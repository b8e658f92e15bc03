/*
 * Stand-in for the RxPermissions library, which no registry serves: only what this app calls.
 */
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Answers whether runtime permissions are held. It only checks them: it shows no system dialog.
 */
public class RxPermissions {

    private final Context mContext;

    private RxPermissions(@NonNull Context context) {
        mContext = context;
    }

    /**
     * It keeps no state, so each call gets a fresh instance bound to the given context.
     * @param context context whose permissions are checked
     * @return an instance for that context
     */
    public static RxPermissions getInstance(@NonNull Context context) {
        return new RxPermissions(context);
    }

    /**
     * Checks the permissions when subscribed to.
     * @param permissions permission names, e.g. Manifest.permission.READ_CONTACTS
     * @return emits true when every permission is granted, else false, then completes
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
