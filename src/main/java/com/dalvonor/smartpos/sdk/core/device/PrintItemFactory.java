package com.dalvonor.smartpos.sdk.core.device;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a "spos" print job: content-type txt or jpg, content, size ("1" to "3"),
 * position (left, center, right) and bold.
 */
public class PrintItemFactory {

    public static JSONObject textItem(String size, String content) throws JSONException {
        return alignedTextItem(size, content, "left");
    }

    public static JSONObject alignedTextItem(String size, String content, String position) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("content-type", "txt");
        item.put("content", content);
        item.put("size", size);
        item.put("position", position);
        return item;
    }

    public static JSONObject styledTextItem(String size, String content, String position, String bold) throws JSONException {
        return alignedTextItem(size, content, position).put("bold", bold);
    }

    /** The signature image, taken from the bitmaps handed to the print call. */
    public static JSONObject signatureItem(String position) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("content-type", "jpg");
        item.put("position", position);
        return item;
    }
}
