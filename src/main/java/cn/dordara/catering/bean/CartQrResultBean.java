package cn.dordara.catering.bean;

/**
 * A table's QR code: values is the QrCodeBean.
 */
public class CartQrResultBean extends BaseResp {

    private QrCodeBean values;

    public QrCodeBean getValues() {
        return values;
    }

    public void setValues(QrCodeBean values) {
        this.values = values;
    }
}
