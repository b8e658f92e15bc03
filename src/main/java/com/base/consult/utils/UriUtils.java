/*
 * Reads a URI's query into an ordered key-to-value map, and rebuilds a URI without one chosen
 * parameter. getParameters splits the raw query on "&" and "=", URL-decodes and trims each pair,
 * keeps the first value for a repeated key and logs the others. removeParameterFromUri takes that
 * map, strips the old query from the URI text and appends the remaining pairs again.
 */
package com.base.consult.utils;

import android.net.Uri;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class UriUtils {

    private static final String TAG = "base_uri_utils";

    @Deprecated
    public static Map<String, String> getParameters(@Nullable Uri uri)
    {
        // LinkedHashMap keeps parameters in the order they appear, which lets
        // removeParameterFromUri rebuild the query in its original order.
        Map<String, String> map = new LinkedHashMap<>();

        if(uri != null && uri.getEncodedQuery() != null) {
            String[] parameters = uri.getEncodedQuery().split("&");

            for(String parameter : parameters)
            {
                // A pair containing more than one "=" gives three or more parts and is dropped.
                // "key=" splits to a key and an empty value.
                String[] splittedKeyValue = parameter.split("=", -1);
                if(splittedKeyValue.length == 2)
                {
                    try {
                        // URLDecoder also turns "+" into a space, so "a+b" is stored as "a b".
                        String key = URLDecoder.decode(splittedKeyValue[0], "UTF-8");

                        // remove whitespace
                        key = key.trim();

                        String val = URLDecoder.decode(splittedKeyValue[1], "UTF-8");

                        // remove whitespace
                        val = val.trim();

                        if(!map.containsKey(key)) {
                            map.put(key, val);
                        }
                        else{
                            ServiceProvider.get(LoggingService.class).log(TAG, "Query parameter with name \"" + key + "\" " + "already added !");
                        }
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        continue;
                    }
                }
                else if(splittedKeyValue.length == 1)
                {

                    // key without a value: add the key, and an empty string as value.
                    ServiceProvider.get(LoggingService.class).log(TAG, "Query parameter with only key, add value empty");
                    // This key is stored as written, without decoding or trimming; an empty
                    // segment, such as the one in "a=1&&b=2", yields an empty key.
                    map.put(splittedKeyValue[0], "");
                }
                else
                {
                    ServiceProvider.get(LoggingService.class).log(TAG, "Parsing query parameters with length not 2 ... not a key value pair.");
                }
            }
        }

        return map;
    }

    public static Uri removeParameterFromUri(Uri uri, String parameter){
        int counter = 0;

        Map<String, String> parameters = getParameters(uri);

        // Removes the encoded query text from the full URI string to get the part before it; a URI
        // without a query is kept whole.
        String newUri = uri.getEncodedQuery() == null ? uri.toString() : uri.toString().replace(uri.getEncodedQuery(), "").replace("?", "");

        if (parameters.containsKey(parameter)) {
            parameters.remove(parameter);
        }

        for(Map.Entry<String, String> entry : parameters.entrySet()){

            // The first remaining pair gets "?" and each later one "&"; with no pairs left, the
            // URI has no query at all.
            if(counter == 0){
                newUri += "?";
            }else{
                newUri += "&";
            }

            newUri += entry.getKey();
            newUri += "=";
            newUri += Uri.encode(entry.getValue());

            counter++;
        }

        return Uri.parse(newUri);
    }

}
