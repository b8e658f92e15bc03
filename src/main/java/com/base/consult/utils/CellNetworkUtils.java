/*
 * Accepts a network code only when it is exactly the string "20"; null gives false.
 */
package com.base.consult.utils;

public class CellNetworkUtils {

    public static boolean isNetworkCodeLegal(String networkCode) {
        return "20".equals(networkCode);
    }
}
