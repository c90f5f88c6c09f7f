package com.newland.smartpos.porting.impl;

import android.graphics.Bitmap;

/**
 * One item of a print job: text (content_type "txt") with size "1" to "3", position left,
 * center or right and bold "1"; or an image ("jpg") taken from the bitmaps handed to print.
 */
public class PrinterObj {
    private String content_type;
    private String content;
    private String size;
    private String position;
    private String bold;
    private Bitmap bitmap;
    private int mOffset;

    /**
     * The printer script of a text item: its font line, then the text line; "jpg" for an image,
     * whose script DeviceControllerImpl builds; null for an item with no content.
     */
    public String getScript() {
        if ("jpg".equals(content_type)) {
            return "jpg";
        }
        if (content == null) {
            return null;
        }
        String font = "3".equals(size) ? "24" : "1".equals(size) ? "16" : "20";
        String align = "center".equals(position) ? "c" : "right".equals(position) ? "r" : "l";
        return "!NLFONT " + font + " " + font + " " + ("1".equals(bold) ? "1" : "3") + "\n*text " + align + " " + content + "\n";
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBold() {
        return bold;
    }

    public void setBold(String bold) {
        this.bold = bold;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setmOffset(int offset) {
        this.mOffset = offset;
    }
}
