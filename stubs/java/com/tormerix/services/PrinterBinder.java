/* Stand-in for the P2000 ("ShengBen") terminal's printer (not rebuilt): prints a receipt in its JSON form on standin.Paper. */
package com.tormerix.services;

import android.graphics.Bitmap;

import com.tormerix.aidl.OnPrinterListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.Paper;

/**
 * print takes {"spos":[item...]}; an item with "content-type" "txt" prints its "content" as
 * text, "two-dimension" as a QR code, "jpg" the image of that index in images; it skips other
 * items. It answers onStart
 * and onFinish at once, or onError(-40002) without paper and onError(-40005) for JSON it cannot
 * read.
 */
public class PrinterBinder {

    public static final int ERROR_NO_PAPER = -40002, ERROR_OTHER = -40005;
    private String font;
    private int gray, lineSpace;

    public void setPrintFont(String font) {
        this.font = font;
    }

    public void setPrintGray(int gray) {
        this.gray = gray;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public void print(String json, Bitmap[] images, OnPrinterListener listener) {
        listener.onStart();
        if (Paper.out) {
            listener.onError(ERROR_NO_PAPER, "no paper");
            return;
        }
        try {
            JSONArray items = new JSONObject(json).getJSONArray("spos");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String type = item.optString("content-type");
                if ("two-dimension".equals(type)) Paper.qr(item.getString("content"));
                else if ("jpg".equals(type)) Paper.image(images[item.getInt("content")]);
                else if ("txt".equals(type)) Paper.text(item.getString("content"));
            }
        } catch (JSONException | RuntimeException e) {
            listener.onError(ERROR_OTHER, String.valueOf(e.getMessage()));
            return;
        }
        listener.onFinish();
    }
}
