/*
 * Gives the milliseconds left of a delay since a previous call; the result is negative once the
 * delay has passed.
 */
package com.base.consult.utils;

public class CallUtils {


    public static long hasToWait(
            long previousCallTimeStamp,
            long delayCall){
        return delayCall - (System.currentTimeMillis() - previousCallTimeStamp);
    }
}
