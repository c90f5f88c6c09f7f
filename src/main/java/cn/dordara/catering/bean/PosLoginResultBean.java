/*
 * Holds the reply to a POS login as thirty-six text fields, each with a getter and setter that
 * store or return it unchanged. The fields cover response status and signature, terminal and
 * merchant identity, key material, batch and trace numbers, server and download addresses, app
 * version data, member card settings, advertising text and three parameter strings. Even values
 * that read as numbers, times or rates are kept as text, so any parsing, comparison or validation
 * happens outside this class. Every field is null until set.
 */
package cn.dordara.catering.bean;

public class PosLoginResultBean {

    /**
     * resp_code and resp_msg are set independently; nothing here keeps the message matched to the
     * code.
     */
    private String resp_code;//pos 返回码
    private String resp_msg;//pos 返回说明
    /**
     * The signature is stored as given and is never compared with the other fields in this class.
     */
    private String sign;//返回报文签名
    private String pos_code;//pos终端编号
    private String agent_code;//代理商编号
    private String mcc_code;//商户类别码
    /**
     * pin_key, track_key, work_key and sign_work_key are four separate fields, so setting one key
     * leaves the others and the signature fields untouched.
     */
    private String pin_key;//pin密钥
    private String track_key;//track秘钥
    private String work_key;//work密钥
    /**
     * app_version_update and app_current_version are both text, so deciding which is newer needs a
     * caller-side comparison: String.compareTo orders by characters, so "10".compareTo("9") is
     * negative.
     */
    private String app_version_update;//app升级版本号
    private String sign_work_key;//work密钥签名
    /**
     * batch_no and batch_start_time are independent fields, so updating the batch number does not
     * reset or refresh its start time.
     */
    private String batch_no;//批次号
    private String batch_start_time;//批次开始时间
    /**
     * The addresses in this group are stored as given, with no check that they are well-formed.
     */
    private String app_update_url;//app最新版下载地址
    private String service_buy_url;//服务购买地址
    private String mch_web_url;//mch_web_server地址
    private String app_web_server_url;//app web地址
    private String app_order_server_url;//app订单地址
    private String app_current_version;//app当前版本号
    private String business_server_url;//商户服务地址
    /**
     * mb_auth_key and card_mifare_key are held as Strings like every other field here, with no
     * conversion to bytes.
     */
    private String mb_auth_key;//会员验证密钥
    private String card_prefix;//会员卡前缀
    /**
     * point_exchange_rate is text, so a caller must parse it before use: Double.parseDouble throws
     * NullPointerException on null and NumberFormatException on a non-numeric value.
     */
    private String point_exchange_rate;//积分兑换率
    private String ad_title;//广告标题
    private String ad_qr_code;//广告二维码
    /**
     * mch_code, mch_sort_name, pos_name, mch_name and mch_addr repeat field names found in
     * PosInitResultBean, but the two classes share no supertype, so neither can stand in for the
     * other.
     */
    private String mch_code;//商户编号
    private String mch_sort_name;//商户简称
    private String pos_name;//终端名称
    private String mch_name;//商户名称
    private String mch_addr;//商户地址
    private String card_mifare_key;//mifare卡密钥
    /**
     * trace_no is text, so leading zeros in a value such as "000123" are kept; parsing it to an
     * int would give 123 and drop them.
     */
    private String trace_no;//流水号
    private String app_update_file;//文件下载地址
    /**
     * software_params, pos_params and mch_params are each one String; any structure inside them is
     * left for callers to parse.
     */
    private String software_params;//系统参数
    private String pos_params;//终端参数
    private String mch_params;//商户参数

    /**
     * Accessor order below differs from field order, so find a field's getter and setter by name,
     * not by position.
     */
    public String getMch_params() {
        return mch_params;
    }

    public void setMch_params(String mch_params) {
        this.mch_params = mch_params;
    }

    public String getApp_update_url() {
        return app_update_url;
    }

    public void setApp_update_url(String app_update_url) {
        this.app_update_url = app_update_url;
    }

    public String getService_buy_url() {
        return service_buy_url;
    }

    public void setService_buy_url(String service_buy_url) {
        this.service_buy_url = service_buy_url;
    }

    public String getMch_web_url() {
        return mch_web_url;
    }

    public void setMch_web_url(String mch_web_url) {
        this.mch_web_url = mch_web_url;
    }

    public String getBatch_start_time() {
        return batch_start_time;
    }

    public void setBatch_start_time(String batch_start_time) {
        this.batch_start_time = batch_start_time;
    }

    public String getPos_code() {
        return pos_code;
    }

    public void setPos_code(String pos_code) {
        this.pos_code = pos_code;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getApp_order_server_url() {
        return app_order_server_url;
    }

    public void setApp_order_server_url(String app_order_server_url) {
        this.app_order_server_url = app_order_server_url;
    }

    public String getTrace_no() {
        return trace_no;
    }

    public void setTrace_no(String trace_no) {
        this.trace_no = trace_no;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getPin_key() {
        return pin_key;
    }

    public void setPin_key(String pin_key) {
        this.pin_key = pin_key;
    }

    public String getPos_name() {
        return pos_name;
    }

    public void setPos_name(String pos_name) {
        this.pos_name = pos_name;
    }

    public String getMch_name() {
        return mch_name;
    }

    public void setMch_name(String mch_name) {
        this.mch_name = mch_name;
    }

    public String getCard_prefix() {
        return card_prefix;
    }

    public void setCard_prefix(String card_prefix) {
        this.card_prefix = card_prefix;
    }

    public String getBusiness_server_url() {
        return business_server_url;
    }

    public void setBusiness_server_url(String business_server_url) {
        this.business_server_url = business_server_url;
    }

    public String getAgent_code() {
        return agent_code;
    }

    public void setAgent_code(String agent_code) {
        this.agent_code = agent_code;
    }

    public String getMcc_code() {
        return mcc_code;
    }

    public void setMcc_code(String mcc_code) {
        this.mcc_code = mcc_code;
    }

    public String getPos_params() {
        return pos_params;
    }

    public void setPos_params(String pos_params) {
        this.pos_params = pos_params;
    }

    public String getAd_qr_code() {
        return ad_qr_code;
    }

    public void setAd_qr_code(String ad_qr_code) {
        this.ad_qr_code = ad_qr_code;
    }

    public String getApp_update_file() {
        return app_update_file;
    }

    public void setApp_update_file(String app_update_file) {
        this.app_update_file = app_update_file;
    }

    public String getSoftware_params() {
        return software_params;
    }

    public void setSoftware_params(String software_params) {
        this.software_params = software_params;
    }

    public String getBatch_no() {
        return batch_no;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public String getApp_current_version() {
        return app_current_version;
    }

    public void setApp_current_version(String app_current_version) {
        this.app_current_version = app_current_version;
    }

    public String getWork_key() {
        return work_key;
    }

    public void setWork_key(String work_key) {
        this.work_key = work_key;
    }

    public String getTrack_key() {
        return track_key;
    }

    public void setTrack_key(String track_key) {
        this.track_key = track_key;
    }

    public String getMch_code() {
        return mch_code;
    }

    public void setMch_code(String mch_code) {
        this.mch_code = mch_code;
    }

    public String getMch_sort_name() {
        return mch_sort_name;
    }

    public void setMch_sort_name(String mch_sort_name) {
        this.mch_sort_name = mch_sort_name;
    }

    public String getApp_web_server_url() {
        return app_web_server_url;
    }

    public void setApp_web_server_url(String app_web_server_url) {
        this.app_web_server_url = app_web_server_url;
    }

    public String getMb_auth_key() {
        return mb_auth_key;
    }

    public void setMb_auth_key(String mb_auth_key) {
        this.mb_auth_key = mb_auth_key;
    }

    public String getPoint_exchange_rate() {
        return point_exchange_rate;
    }

    public void setPoint_exchange_rate(String point_exchange_rate) {
        this.point_exchange_rate = point_exchange_rate;
    }

    public String getMch_addr() {
        return mch_addr;
    }

    public void setMch_addr(String mch_addr) {
        this.mch_addr = mch_addr;
    }

    public String getCard_mifare_key() {
        return card_mifare_key;
    }

    public void setCard_mifare_key(String card_mifare_key) {
        this.card_mifare_key = card_mifare_key;
    }

    public String getResp_code() {
        return resp_code;
    }

    public void setResp_code(String resp_code) {
        this.resp_code = resp_code;
    }

    public String getApp_version_update() {
        return app_version_update;
    }

    public void setApp_version_update(String app_version_update) {
        this.app_version_update = app_version_update;
    }

    public String getSign_work_key() {
        return sign_work_key;
    }

    public void setSign_work_key(String sign_work_key) {
        this.sign_work_key = sign_work_key;
    }

    public String getResp_msg() {
        return resp_msg;
    }

    public void setResp_msg(String resp_msg) {
        this.resp_msg = resp_msg;
    }
}
