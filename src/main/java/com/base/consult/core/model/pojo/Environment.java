/*
 * Describes one backend environment read from configuration: its id, display name, two base URLs,
 * and cache durations in minutes per section, keyed by the section constants.
 */
package com.base.consult.core.model.pojo;

import android.support.annotation.NonNull;

import java.util.HashMap;

public class Environment {

    public static final String FEELGOOD = "feelgood";
    public static final String USERINFO = "userinfo";
    public static final String CONSULT = "consult";
    public static final String DATAGUARD = "dataguard";
    public static final String SERVICES = "services";
    public static final String TOPUPS = "topups";
    public static final String MESSAGES = "messages";
    public static final String INVOICE = "invoice";

    public String id;
    public String displayName;

    public String url_core;
    public String url_feelgood;

    public HashMap<String, Integer> cache;

    /**
     * Returns the configured minutes for a section, or 5 when there is no map or no entry; for
     * example {"consult":10} gives 10 for consult and 5 for invoice.
     */
    public int getCacheMinsFor(@NonNull String section) {
        if (cache != null && cache.containsKey(section)) {
            return cache.get(section);
        }
        return 5;
    }

    @Override
    public String toString() {
        return displayName;
    }

}
