package com.obravia.android.services;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * Static service locator. Services are registered by type, optionally under a name, when the
 * application starts. {@link #get(Class)} never returns null: a concrete class with a public
 * no-argument constructor that nobody registered is created on first use and kept; an interface
 * or abstract class with nothing registered throws an IllegalStateException.
 */
public final class ServiceProvider {

    private static final HashMap<String, Object> sServices = new HashMap<>();

    private ServiceProvider() {
    }

    /**
     * Registers the default instance for a type, replacing any earlier one.
     * @param type type the callers ask for
     * @param service instance to hand out
     */
    public static <T> void register(@NonNull Class<T> type, @NonNull T service) {
        register(type, null, service);
    }

    /**
     * Registers a named instance for a type, replacing any earlier one under that name.
     * @param type type the callers ask for
     * @param name name of the instance, null for the default one
     * @param service instance to hand out
     */
    public static <T> void register(@NonNull Class<T> type, @Nullable String name, @NonNull T service) {
        synchronized (sServices) {
            sServices.put(key(type, name), service);
        }
    }

    /**
     * Returns the default instance of a type.
     * @param type type of the service
     * @return the registered instance, or one created on first use for a concrete class
     */
    @NonNull
    public static <T> T get(@NonNull Class<T> type) {
        return get(type, null);
    }

    /**
     * Returns the instance of a type registered under a name.
     * @param type type of the service
     * @param name name of the instance, null for the default one
     * @return the registered instance, or one created on first use for a concrete class
     */
    @NonNull
    public static <T> T get(@NonNull Class<T> type, @Nullable String name) {
        String key = key(type, name);
        synchronized (sServices) {
            Object service = sServices.get(key);
            if (service == null) {
                service = create(type);
                sServices.put(key, service);
            }
            return type.cast(service);
        }
    }

    private static <T> T create(Class<T> type) {
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
            throw new IllegalStateException("No service registered for " + type.getName());
        }
        try {
            return type.getConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("No service registered for " + type.getName()
                    + " and it cannot be created", e);
        }
    }

    private static String key(Class<?> type, String name) {
        return name == null ? type.getName() : type.getName() + "#" + name;
    }
}
