/*
 * Holds the server's reply of feel-good messages as a tree that GSON fills, and checks it from the
 * top down. validate on the root walks every message. Each message checks its annotations and then
 * its Data. Data checks its Image and Button. A single failing node makes the root return false,
 * so callers only need to call validate on the root.
 */
package com.base.consult.module.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.base.consult.data.Annotation.Required;
import com.base.consult.data.api.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeelGoodResponse extends ApiResponse {

    @Required
    @SuppressWarnings("unused") //Required by GSON
    public List<FeelGoodMessageResponse> messages;

    @Override
    public boolean validate() {
        // A missing list fails, but an empty list passes because the loop body never runs.
        if (messages == null) {
            return false;
        } else {
            for (FeelGoodMessageResponse response: messages) {
                // A null entry fails before any method is called on it. Both the annotation check
                // and the message's own validate must pass, and the first failure ends the loop.
                if (response == null || !response.validateAnnotations() || !response.validate()) {
                    return false;
                }
            }
        }
        return true;
    }

    public static class FeelGoodMessageResponse extends ApiResponse {

        @Required
        public String id;
        @Required
        public String start;
        @Required
        public String end;
        @Required
        public String lastUpdated;
        @Required
        public String type;
        @Required
        public Data data;

        @Override
        public boolean validate() {
            // data is null-checked first because data.validate() would throw on null. The && order
            // stops at the first failing check.
            return data != null && validateAnnotations() && data.validate();
        }

        @SuppressWarnings("unused") //Required by GSON
        public class Data extends ApiResponse {
            @Required
            @NonNull
            public String title;
            @Nullable
            public String body;
            @Nullable
            public Image image;
            @Nullable
            public Button button;

            @Override
            public boolean validate() {
                // Returns false when image or button is null. The null checks come before the
                // calls, so neither validate runs on null. validateAnnotations is evaluated last.
                return image != null && button != null && image.validate() && button.validate() && validateAnnotations();
            }

            @SuppressWarnings("unused") //Required by GSON
            public class Image extends ApiResponse {
                @Required
                @SerializedName("480")
                public String m480;
                @Required
                @SerializedName("640")
                public String m640;
                @Required
                @SerializedName("720")
                public String m720;
                @Required
                @SerializedName("1080")
                public String m1080;

                @Override
                public boolean validate() {
                    return validateAnnotations();
                }
            }

            @SuppressWarnings("unused") //Required by GSON
            public class Button extends ApiResponse {
                @Required
                public String text;
                @Required
                public String link;

                @Override
                public boolean validate() {
                    return validateAnnotations();
                }
            }
        }
    }
}
