package com.obravia.android.device;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;

public class ScreenUtils {

    /**
     * Converts density-independent pixels to pixels, e.g. 2 dp is 6 px on a 3.0 density screen.
     */
    public static float dp2px(@NonNull Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
