/*
 * Spaces out numbers that start with "+" for display; other numbers pass through untouched, and a
 * null number throws.
 */
package com.base.consult.utils;

public class PhoneUtils {

    /**
     * If the number starts with "+", return the formated version.
     * @param number
     * @return
     */
    public static String formatNumber(String number){
        if(number.startsWith("+")) {
            return formatPhoneNumber(number);
        }else{
            return number;
        }
    }

    private static String formatPhoneNumber(String input){
        String output = "";
        String buffer = input;

        // Example: "+3212345678" loses three pairs from the end, giving "+3212 34 56 78", and a
        // space after the first three characters then gives "+32 12 34 56 78". A pair is only
        // split off while more than two characters remain.
        for(int i = 0; i < 3; i++) {
            if (buffer.length() > 2) {
                output = " " + buffer.substring(buffer.length() - 2) + output;
                buffer = buffer.substring(0, buffer.length() - 2);
            }
        }

        output = buffer + output;

        if (output.length() >= 3) {
            output = output.substring(0, 3) + " " +  output.substring(3);
        }

        return output.trim();
    }
}
