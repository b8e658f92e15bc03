/*
 * Formats an amount with two decimals and a comma separator; for example, 3.5f gives "3,50".
 */
package com.base.consult.utils;

import java.util.Locale;

public class CurrencyUtils {

    public static String formatCurrency(Float input) {

        return String.format(Locale.GERMAN, "%.2f", input).replace(".", ",");
    }

}
