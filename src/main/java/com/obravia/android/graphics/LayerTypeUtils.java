/*
 * Wraps View.setLayerType so callers need no API level check of their own.
 */
package com.obravia.android.graphics;

import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class LayerTypeUtils {

    /**
     * View.setLayerType, which exists from Honeycomb; does nothing before.
     */
    public static void setLayerType(@NonNull View view, int layerType, @Nullable Paint paint) {
        // View.setLayerType does not exist below Honeycomb, so calling it there would fail at run
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setLayerType(layerType, paint);
        }
    }
}
