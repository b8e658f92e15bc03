/*
 * Describes one module by id with a map of named feature values; set adds an entry or overwrites
 * one with the same name.
 */
package com.base.consult;

import java.util.HashMap;

public class ModuleConfig {
    public String id;
    public HashMap<String, Object> features;

    public ModuleConfig(String anId) {
        id = anId;
        features = new HashMap<String, Object>();
    }

    public void set(String feature, Object enabled) {
        features.put(feature, enabled);
    }
}
