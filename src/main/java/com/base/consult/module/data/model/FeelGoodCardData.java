/*
 * Payload of a FeelGoodCard, holding only a string id.
 */
package com.base.consult.module.data.model;

public class FeelGoodCardData {

    public String id;

    public FeelGoodCardData(String id) {
        this.id = id;
    }
}
