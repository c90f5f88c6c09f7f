package cn.dordara.catering.bean.event;

/**
 * A scanned pay code on its way to the collect-money screen: code is the scan result code (2001
 * WeChat, 2002 Alipay), msg the auth code, object the order it pays.
 */
public class NewCommonEvent {

    private int code;
    private String msg;
    private Object object;

    public NewCommonEvent(int code, String msg, Object object) {
        this.code = code;
        this.msg = msg;
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObject() {
        return object;
    }
}
