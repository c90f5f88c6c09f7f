/*
 * Plain holder for one QR code entry with its store name, cart name and a using flag; unlike
 * PushBean it is not Serializable.
 */
package cn.dordara.catering.bean;

public class QrCodeBean {

    private String qr;
    private String store_name;
    private String cart_name;
    /**
     * Reads false until setUsing(true) is called.
     */
    private boolean using;

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getCart_name() {
        return cart_name;
    }

    public void setCart_name(String cart_name) {
        this.cart_name = cart_name;
    }

    public boolean isUsing() {
        return using;
    }

    public void setUsing(boolean using) {
        this.using = using;
    }

    /**
     * Null strings print as the word null inside the quotes, e.g. qr='null', while the flag prints
     * bare, as using=false.
     */
    @Override
    public String toString() {
        return "QrCodeBean{" +
                "qr='" + qr + '\'' +
                ", store_name='" + store_name + '\'' +
                ", cart_name='" + cart_name + '\'' +
                ", using=" + using +
                '}';
    }
}
