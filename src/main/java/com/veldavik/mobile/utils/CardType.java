/*
 * Holds the card-type JSON array in a static field, null until setDefinedCardTypes runs. The array
 * is stored by reference, not copied, so later edits to it show through the getter.
 */
package com.veldavik.mobile.utils;

import org.json.JSONArray;

public class CardType {

    private static JSONArray definedCardTypes;

    public static void setDefinedCardTypes(JSONArray cardTypes) {
        definedCardTypes = cardTypes;
    }

    public static JSONArray getDefinedCardTypes() {
        return definedCardTypes;
    }
}
