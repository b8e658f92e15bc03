package com.base.consult.locale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.base.consult.app.ApplicationController;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.ModuleManager;

import javax.inject.Inject;

/**
 * Tells every module that the device language changed, so modules holding texts in the old
 * language can fetch them again.
 */
public class LocaleChangedBroadcastReceiver extends BroadcastReceiver {

    @Inject
    protected ModuleManager mModuleManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            ApplicationController.from(context).inject(this);

            for (AbstractModule module : mModuleManager.getModules()) {
                module.onLocaleChanged();
            }
        }
    }
}
