package cn.dordara.catering.bean;

/**
 * Envelope of a /pos answer: code 200 is success, 410 an invalid session; msg is the server's text. Typed answers extend it with their values.
 */
public class BaseResp {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
