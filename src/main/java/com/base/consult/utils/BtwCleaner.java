/*
 * Normalises a numeric text by turning its first dot into a comma and dropping everything from the
 * first space on; for example "21.5 %" becomes "21,5 %" and then "21,5".
 */
package com.base.consult.utils;

import android.support.annotation.NonNull;

public class BtwCleaner {

    private BtwCleaner() {}

    @NonNull
    public static String cleanBtw(@NonNull String btw) {
        String trimmedBtw = cleanNumberDot(btw);
        int spaceIndex = trimmedBtw.indexOf(" ");
        // A space at index 0 is not cut, so a string with a leading space comes back whole.
        return spaceIndex > 0 ? trimmedBtw.substring(0, spaceIndex) : trimmedBtw;
    }

    /* replaces the first "." by "," */
    @NonNull
    public static String cleanNumberDot(@NonNull String btw) {
        int firstDot = btw.indexOf(".");
        return firstDot > -1 ? btw.substring(0, firstDot) + "," + btw.substring(firstDot + 1) : btw;
    }
}
