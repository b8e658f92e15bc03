/*
 * Supplies the object graph's module list: one ViewModelProviderModule built with the given
 * context.
 */
package com.base.consult.data.dagger.providers;

import android.content.Context;

public class DaggerProvider {
    public static Object[] getProviders(Context context) {


        return new Object[] {
                new ViewModelProviderModule(context)
        };
    }
}
