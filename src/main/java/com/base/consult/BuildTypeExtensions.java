/*
 * Per-build hook that receives a context; here apply does nothing.
 */
package com.base.consult;

import android.content.Context;
import android.support.annotation.NonNull;

public class BuildTypeExtensions {
    public static void apply(@NonNull Context context) {
    }
}
