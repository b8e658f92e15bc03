package com.base.consult.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Process-wide Gson instance for turning objects into JSON text and back.
 */
public class GsonParser {

    private static GsonParser mInstance;

    private final Gson mGson;

    private GsonParser() {
        mGson = new Gson();
    }

    public static GsonParser get() {
        if (mInstance == null)
            mInstance = new GsonParser();
        return mInstance;
    }

    /**
     * A null object gives "null".
     */
    public String GsonDataToString(Object data) {
        return mGson.toJson(data);
    }

    /**
     * Throws a JsonParseException when the text does not fit the type; a null or empty text gives
     * null.
     */
    public <T> T parseFromJsonString(String json, Type type) {
        return mGson.fromJson(json, type);
    }
}
