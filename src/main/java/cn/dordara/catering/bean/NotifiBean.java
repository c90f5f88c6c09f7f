/*
 * Holds one notification record as eight plain fields, seven text values and an int count, each
 * read and written through an accessor that stores or returns it unchanged. It implements
 * Serializable, and all its fields are String or int, so a whole instance can go through Java
 * serialization.
 */
package cn.dordara.catering.bean;

import java.io.Serializable;

public class NotifiBean implements Serializable {
    private String title;
    private String content;
    private String voice;
    private String push_type;
    private String refer_id;
    private String order_id;
    private String mb_id;
    /**
     * counts starts at 0 when never set and is the only non-text field.
     */
    private int counts;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }

    public String getRefer_id() {
        return refer_id;
    }

    public void setRefer_id(String refer_id) {
        this.refer_id = refer_id;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public String getMb_id() {
        return mb_id;
    }

    public void setMb_id(String mb_id) {
        this.mb_id = mb_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
