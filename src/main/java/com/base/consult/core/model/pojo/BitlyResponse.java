/*
 * Holds a shortening response, with the shortened address in data.url.
 */
package com.base.consult.core.model.pojo;

public class BitlyResponse {

    public static class Data {
        public String url;
    }

    public Data data;

}
