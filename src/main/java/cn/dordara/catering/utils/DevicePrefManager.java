/*
 * Keeps the terminal's settings in the app's preference store and exposes each one through a
 * static getter and setter pair, so every screen reads and writes the same values for merchant,
 * store, terminal, keys, printing, operator and VIP data. The class holds no fields of its own:
 * each accessor hands one storage key to PreferenceUtils. A few methods combine several entries.
 * logout blanks the session identity fields, getMbAuthKey picks the normal or the trial key by the
 * trial-mode flag, and setVip and clearVip write the four VIP entries together. The hardware
 * serial comes live from DeviceUtils rather than from the store.
 */
package cn.dordara.catering.utils;

import cn.elvavio.android.utils.DeviceUtils;

public class DevicePrefManager {
    /**
     * Storage keys. The string literal is what identifies an entry in the store, not the constant
     * name. Renaming a constant is harmless, but editing a literal makes values already saved
     * under the old literal unreachable.
     */
    private static final String PRINT_URL = "print_url";
    private static final String PRINT_EXT = "print_ext";
    private static final String MCH_CODE = "mch_code";
    private static final String MCH_NAME = "mch_name";
    private static final String PLATFORM_NO = "platform_no";
    private static final String AUTH_KEY = "auth_key";
    private static final String STORE_NAME = "store_name";
    private static final String STORE_CODE = "store_code";
    private static final String POS_CODE = "pos_code";
    private static final String POS_NAME = "pos_name";
    private static final String IS_TEST = "is_test";
    private static final String PAY_DIRECTLY = "pay_directly";
    private static final String AUTO_PRINT_ORDER = "auto_print_order";
    private static final String LOGO_URL = "logo_url";
    private static final String MOBILE = "mobile";
    private static final String KUAIQIAN_MCH_ID = "kuaiqian_mch_id";
    private static final String KUAIQIAN_POS_CODE = "kuaiqian_pos_code";
    private static final String KUAIQIAN_MCH_NAME = "kuaiqian_mch_name";
    private static final String TRIAL_POS_CODE = "trial_pos_code";
    private static final String TRIAL_MODE = "trial_mode";
    private static final String MAIN_KEY = "main_key";
    private static final String SIGN_MAIN_KEY = "sign_main_key";
    private static final String MCH_NAME_SHORT = "mch_sort_name";
    private static final String MCH_ADDR = "mch_addr";
    private static final String BUSSINESS_SERVER_URL = "business_server_url";
    private static final String POSP_PUSH_APIKEY = "posp_push_apikey";
    private static final String KITCHEN_PRINTER_SN = "kitchen_printer_sn";
    private static final String NET_PRINTER_SN = "net_printer_sn";
    private static final String BLUETOOTH_PRINT_DEVICE = "bluetooth_printer_device";
    /**
     * These two literals look like method names but are plain storage keys like the rest. They
     * must stay unchanged so that existing activation and login flags are still found.
     */
    private static final String IS_ACTIVATE = "setIsActivate";
    private static final String IS_LOGIN = "setIsLogin";
    private static final String INIT_URL = "init_url";
    private static final String INIT_CODE = "init_code";
    private static final String REG_STATUS = "reg_status";
    private static final String BATCH_NO = "batch_no";
    private static final String TRACE_NO = "trace_no";
    private static final String IS_TRACE_SUCCESS = "is_trace_success";
    private static final String WORK_KEY = "work_key";
    private static final String TRACK_KEY = "track_key";
    private static final String PIN_KEY = "pin_key";
    private static final String SIGN_WORK_KEY = "sign_work_key";
    private static final String SIGN_WORK_KEY_AES = "sign_work_key_aes";
    private static final String MB_AUTH_KEY = "mb_auth_key";
    private static final String TRIAL_MB_AUTH_KEY = "trial_mb_auth_key";
    private static final String BATCH_START_TIME = "batch_start_time";
    private static final String CARD_MIFARE_KEY = "card_mifare_key";
    private static final String CARD_PREFIX = "card_prefix";
    private static final String POINT_EXCHANGE_RATE = "point_exchange_rate";
    private static final String POS_PARAMS = "pos_params";
    private static final String MCH_PARAMS = "mch_params";
    private static final String MCC_TYPE = "mcc_type";
    private static final String OPERATOR = "operator";
    private static final String OPERATOR_PWD = "operator_pwd";
    private static final String IS_REMBER_OPERATOR = "is_rember_operator";
    private static final String IS_REMBER_OPERATOR_PWD = "is_rember_perator_pwd";
    private static final String AUTO_PRINT_TABLE = "auto_print_table";
    private static final String AUTO_PRINT_KITCHEN = "auto_print_kitchen";
    private static final String AUTO_PRINT_TABLE_CUSTOMER = "auto_print_table_customer";
    private static final String AUTO_PRINT_SIGN = "auto_print_sign";
    private static final String VIP_NAME = "vip_name";
    private static final String VIP_CARD_NO = "vip_caro_no";
    private static final String VIP_CARD_PWD = "vip_card_pwd";
    private static final String VIP_MOBILE = "vip_mobile";
    private static final String PUSH_SN = "push_sn";

    /**
     * Resets the session by writing false, empty strings or 0 over the login, merchant, store,
     * terminal, logo, mobile, test and platform entries. Keys, printer settings, operator data and
     * VIP data stay stored; use clearData to wipe everything. Because IS_TEST is written as 0,
     * getIsTest returns 0 afterwards, not its fallback of 1.
     */
    public static void logout() {
        setIsLogin(false);
        setAuthKey("");
        setPosName("");
        setPosCode("");
        setStoreName("");
        setStoreCode("");
        setMchName("");
        setMchCode("");
        setLogoUrl("");
        setMobile("");
        setIsTest(0);
        setPlatformNo("");

    }



    /**
     * Judges login only by whether getPrefString yields non-null for the literal key "token". It
     * reads neither the IS_LOGIN flag written by setIsLogin nor any field that logout blanks. A
     * stored empty string still gives true. The result is a boxed Boolean, although it is always
     * true or false.
     */
    public static Boolean getLoginStatus() {
        if (PreferenceUtils.getPrefString("token") != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Empties the whole preference store through PreferenceUtils. Unlike logout, this also removes
     * keys, printer settings and flags.
     */
    public static void clearData() {
        PreferenceUtils.clearPreference();
    }

    /**
     * Takes the raw key string. The key constants are private, so callers must pass the literal
     * itself, for example "push_sn".
     */
    public static void removeData(String key) {
        PreferenceUtils.removeData(key);
    }

    public static String getKuaiqianMchId() {
        return PreferenceUtils.getPrefString(KUAIQIAN_MCH_ID);
    }

    /**
     * Print URL and print extension are separate entries. setPrintExt writes PRINT_EXT despite its
     * parameter name.
     */
    public static void setPrintUrl(String printUrl) {
        PreferenceUtils.setPrefString(PRINT_URL, printUrl);
    }

    public static String getPrintExt() {
        return PreferenceUtils.getPrefString(PRINT_EXT);
    }

    public static void setPrintExt(String printUrl) {
        PreferenceUtils.setPrefString(PRINT_EXT, printUrl);
    }

    public static String getPrintUrl() {
        return PreferenceUtils.getPrefString(PRINT_URL);
    }

    public static void setKuaiqianMchId(String kuaiqianMchId) {
        PreferenceUtils.setPrefString(KUAIQIAN_MCH_ID, kuaiqianMchId);
    }

    public static String getKuaiqianMchName() {
        return PreferenceUtils.getPrefString(KUAIQIAN_MCH_NAME);
    }

    public static void setLogoUrl(String logoUrl) {
        PreferenceUtils.setPrefString(LOGO_URL, logoUrl);
    }

    public static String getLogoUrl() {
        return PreferenceUtils.getPrefString(LOGO_URL);
    }

    /**
     * Boolean flag read back by getAutoPrintOrder. It is separate from the table, kitchen,
     * customer and sign auto-print flags further down.
     */
    public static void setAutoPrintOrder(boolean isAutoPrintOrder) {
        PreferenceUtils.setPrefBoolean(AUTO_PRINT_ORDER, isAutoPrintOrder);
    }

    public static boolean getAutoPrintOrder() {
        return PreferenceUtils.getPrefBoolean(AUTO_PRINT_ORDER);
    }

    /**
     * Passes 1 as the value used when nothing is stored, so the setting reads 1 until
     * setPayDirectly writes another int.
     */
    public static int getPayDirectly() {
        return PreferenceUtils.getPrefInt(PAY_DIRECTLY,1);
    }

    /**
     * Reads 1 on a store where IS_TEST was never written. After logout it reads 0, because logout
     * stores 0 explicitly.
     */
    public static int getIsTest() {
        return PreferenceUtils.getPrefInt(IS_TEST,1);
    }

    public static void setPayDirectly(int payDirectly) {
       PreferenceUtils.setPrefInt(PAY_DIRECTLY,payDirectly);
    }

    public static void setIsTest(int isTest) {
        PreferenceUtils.setPrefInt(IS_TEST,isTest);
    }

    /**
     * Auth key is one of the entries logout overwrites with an empty string.
     */
    public static void setAuthKey(String authKey) {
        PreferenceUtils.setPrefString(AUTH_KEY, authKey);
    }

    public static String getAuthKey() {
        return PreferenceUtils.getPrefString(AUTH_KEY);
    }

    public static void setStoreName(String storeName) {
        PreferenceUtils.setPrefString(STORE_NAME, storeName);
    }

    public static String getStoreName() {
        return PreferenceUtils.getPrefString(STORE_NAME);
    }

    public static void setStoreCode(String storeCode) {
        PreferenceUtils.setPrefString(STORE_CODE, storeCode);
    }

    public static String getStoreCode() {
        return PreferenceUtils.getPrefString(STORE_CODE);
    }

    public static void setMobile(String mobile) {
        PreferenceUtils.setPrefString(MOBILE, mobile);
    }

    public static String getMobile() {
        return PreferenceUtils.getPrefString(MOBILE);
    }

    public static void setKuaiqianMchName(String kuaiqianMchName) {
        PreferenceUtils.setPrefString(KUAIQIAN_MCH_NAME, kuaiqianMchName);
    }

    public static String getKuaiqianPosCode() {
        return PreferenceUtils.getPrefString(KUAIQIAN_POS_CODE);
    }

    public static void setKuaiqianPosCode(String kuaiqianPosCode) {
        PreferenceUtils.setPrefString(KUAIQIAN_POS_CODE, kuaiqianPosCode);
    }

    /**
     * Besides being read directly, this flag decides which entry getMbAuthKey returns.
     */
    public static boolean getIsTrialMode() {
        return PreferenceUtils.getPrefBoolean(TRIAL_MODE);
    }

    public static void setIsTrialMode(boolean isTrialMode) {
        PreferenceUtils.setPrefBoolean(TRIAL_MODE, isTrialMode);
    }

    public static String getPosCode() {
        return PreferenceUtils.getPrefString(POS_CODE);
    }

    public static void setPosCode(String posCode) {
        PreferenceUtils.setPrefString(POS_CODE, posCode);
    }

    /**
     * Trial terminal code is stored apart from POS_CODE, and logout does not clear it.
     */
    public static String getTrialPosCode() {
        return PreferenceUtils.getPrefString(TRIAL_POS_CODE);
    }

    public static void setTrialPosCode(String trialPosCode) {
        PreferenceUtils.setPrefString(TRIAL_POS_CODE, trialPosCode);
    }

    public static String getMchCode() {
        return PreferenceUtils.getPrefString(MCH_CODE);
    }

    public static void setMchCode(String mchCode) {
        PreferenceUtils.setPrefString(MCH_CODE, mchCode);
    }

    public static String getPosName() {
        return PreferenceUtils.getPrefString(POS_NAME);
    }

    public static void setPosName(String posName) {
        PreferenceUtils.setPrefString(POS_NAME, posName);
    }


    /**
     * Main key and sign main key are separate string entries with no relation enforced here. Both
     * survive logout.
     */
    public static String getMainKey() {
        return PreferenceUtils.getPrefString(MAIN_KEY);
    }

    public static void setMainKey(String mainKey) {
        PreferenceUtils.setPrefString(MAIN_KEY, mainKey);

    }

    public static String getSignMainKey() {
        return PreferenceUtils.getPrefString(SIGN_MAIN_KEY);
    }

    public static void setSignMainKey(String mainKey) {
        PreferenceUtils.setPrefString(SIGN_MAIN_KEY, mainKey);
    }



    public static String getMchName() {
        return PreferenceUtils.getPrefString(MCH_NAME);
    }

    public static void setMchName(String mchName) {
        PreferenceUtils.setPrefString(MCH_NAME, mchName);
    }


    /**
     * Short name is stored under the literal "mch_sort_name"; the getter and the setter both use
     * that same key.
     */
    public static String getMchShortName() {
        return PreferenceUtils.getPrefString(MCH_NAME_SHORT);
    }

    public static void setMchShortName(String mchuShortName) {
        PreferenceUtils.setPrefString(MCH_NAME_SHORT, mchuShortName);
    }

    public static String getMchAddr() {
        return PreferenceUtils.getPrefString(MCH_ADDR);
    }

    public static void setMchAddr(String mchAddr) {
        PreferenceUtils.setPrefString(MCH_ADDR, mchAddr);
    }


    public static String getBussinessServerUrl() {
        // Supplies a built-in server address as the fallback. Callers therefore get a usable base
        // address before setBussinessServerUrl has ever run.
        return PreferenceUtils.getPrefString(BUSSINESS_SERVER_URL,"https://server.example");
    }

    public static void setBussinessServerUrl(String url) {
        PreferenceUtils.setPrefString(BUSSINESS_SERVER_URL, url);
    }

    public static String getPospPushApikey() {
        return PreferenceUtils.getPrefString(POSP_PUSH_APIKEY);
    }

    public static void setPospPushApikey(String apikey) {
        PreferenceUtils.setPrefString(POSP_PUSH_APIKEY, apikey);
    }

    /**
     * Asks DeviceUtils for the device identifier on every call and never reads the store. A value
     * saved by setHardWareSn is therefore not returned here.
     */
    public static String getHardWareSn() {
        return DeviceUtils.getDeviceId();
    }

    /**
     * Writes under the literal key "hardware_sn", which has no constant and no reader in this
     * class.
     */
    public static void setHardWareSn(String hardware_sn) {
        PreferenceUtils.setPrefString("hardware_sn", hardware_sn);
    }

    public static String getKitchenPrinterSn() {
        return PreferenceUtils.getPrefString(KITCHEN_PRINTER_SN);
    }

    public static void setKitchenPrinterSn(String printerSn) {
        PreferenceUtils.setPrefString(KITCHEN_PRINTER_SN, printerSn);
    }

    public static String getNetPrinterSn() {
        return PreferenceUtils.getPrefString(NET_PRINTER_SN);
    }

    public static void setNetPrinterSn(String printerSn) {
        PreferenceUtils.setPrefString(NET_PRINTER_SN, printerSn);
    }

    public static String getBluetoothPrintDevice() {
        return PreferenceUtils.getPrefString(BLUETOOTH_PRINT_DEVICE);
    }

    /**
     * Stores the Bluetooth printer's MAC address as a plain string under BLUETOOTH_PRINT_DEVICE.
     */
    public static void setBluetoothPrintDevice(String macAddress) {
        PreferenceUtils.setPrefString(BLUETOOTH_PRINT_DEVICE, macAddress);
    }

    public static void setPlatformNo(String platformNo) {
        PreferenceUtils.setPrefString(PLATFORM_NO, platformNo);
    }

    /**
     * Unlike every other accessor, this is an instance method, so it is only reachable through a
     * DevicePrefManager object.
     */
    public  String getPlatform_no() {
        return PreferenceUtils.getPrefString(PLATFORM_NO);
    }

    /**
     * The activation flag is independent of the login flag, and logout does not reset it.
     */
    public static boolean getIsActivate() {
        return PreferenceUtils.getPrefBoolean(IS_ACTIVATE);
    }

    /**
     * Written as false by logout. getLoginStatus does not read it; getIsLogin does.
     */
    public static void setIsLogin(boolean isLogin) {
        PreferenceUtils.setPrefBoolean(IS_LOGIN, isLogin);
    }

    public static boolean getIsLogin() {
        return PreferenceUtils.getPrefBoolean(IS_LOGIN);
    }

    public static void setIsActivate(boolean isActivate) {
        PreferenceUtils.setPrefBoolean(IS_ACTIVATE, isActivate);
    }

    public static String getInitUrl() {
        return PreferenceUtils.getPrefString(INIT_URL);
    }

    public static void setInitUrl(String initUrl) {
        PreferenceUtils.setPrefString(INIT_URL, initUrl);
    }

    public static String getInitCode() {
        return PreferenceUtils.getPrefString(INIT_CODE);
    }

    public static void setInitCode(String initCode) {
        PreferenceUtils.setPrefString(INIT_CODE, initCode);
    }

    /*
    *   -10 初始值
    * */
    public static int getRegStatus() {
        return PreferenceUtils.getPrefInt(REG_STATUS, -10);
    }

    /**
     * Any int may be stored. Only the -10 fallback has a meaning established in this class.
     */
    public static void setRegStatus(int regStatus) {
        PreferenceUtils.setPrefInt(REG_STATUS, regStatus);
    }

    public static String getBatchNo() {
        return PreferenceUtils.getPrefString(BATCH_NO);
    }

    public static void setBatchNo(String batchNo) {
        PreferenceUtils.setPrefString(BATCH_NO, batchNo);
    }

    public static int getTraceNo() {
        // Returns -1 as the fallback when no trace number has been stored, so callers can tell
        // "never set" apart from 0.
        return PreferenceUtils.getPrefInt(TRACE_NO, -1);
    }

    public static void setTraceNo(int TraceNo) {
        PreferenceUtils.setPrefInt(TRACE_NO, TraceNo);
    }

    /**
     * Boolean stored alongside the trace number; each is written independently, with no ordering
     * between them.
     */
    public static boolean getIsTraceSuccess() {
        return PreferenceUtils.getPrefBoolean(IS_TRACE_SUCCESS);
    }

    public static void setIsTraceSuccess(boolean isTraceSuccess) {
        PreferenceUtils.setPrefBoolean(IS_TRACE_SUCCESS, isTraceSuccess);
    }

    /**
     * Work, track, PIN and sign work keys are each kept as a separate string entry. No encoding is
     * applied here, and logout leaves them in place.
     */
    public static String getWorkKey() {
        return PreferenceUtils.getPrefString(WORK_KEY);
    }

    public static void setWorkKey(String WorkKey) {
        PreferenceUtils.setPrefString(WORK_KEY, WorkKey);
    }

    public static String getTrackKey() {
        return PreferenceUtils.getPrefString(TRACK_KEY);
    }

    public static void setTrackKey(String TrackKey) {
        PreferenceUtils.setPrefString(TRACK_KEY, TrackKey);
    }

    public static String getPinKey() {
        return PreferenceUtils.getPrefString(PIN_KEY);
    }

    public static void setPinKey(String PinKey) {
        PreferenceUtils.setPrefString(PIN_KEY, PinKey);
    }

    public static String getSignWorkKey() {
        return PreferenceUtils.getPrefString(SIGN_WORK_KEY);
    }

    public static void setSignWorkKey(String SignWorkKey) {
        PreferenceUtils.setPrefString(SIGN_WORK_KEY, SignWorkKey);
    }

    public static String getSignWorkKeyAes() {
        return PreferenceUtils.getPrefString(SIGN_WORK_KEY_AES);
    }

    public static void setSignWorkKeyAes(String signWorkKeyAes) {
        PreferenceUtils.setPrefString(SIGN_WORK_KEY_AES, signWorkKeyAes);
    }


    /**
     * Chooses the source from the trial-mode flag. When getIsTrialMode is true it returns the
     * TRIAL_MB_AUTH_KEY entry, otherwise the MB_AUTH_KEY entry. The empty initial value is always
     * replaced by one of the two branches.
     */
    public static String getMbAuthKey() {
        String key = "";
        if (getIsTrialMode()) {
            key = getTrialMbAuthKey();
        } else {
            key = PreferenceUtils.getPrefString(MB_AUTH_KEY);
        }
        return key;
    }

    /**
     * Writes only the normal entry. While trial mode is on, getMbAuthKey ignores this value and
     * returns the one saved by setTrialMbAuthKey.
     */
    public static void setMbAuthKey(String MbAuthKey) {
        PreferenceUtils.setPrefString(MB_AUTH_KEY, MbAuthKey);
    }

    public static String getTrialMbAuthKey() {
        return PreferenceUtils.getPrefString(TRIAL_MB_AUTH_KEY);
    }

    public static void setTrialMbAuthKey(String MbAuthKey) {
        PreferenceUtils.setPrefString(TRIAL_MB_AUTH_KEY, MbAuthKey);
    }

    /**
     * Batch start time is kept as a string. Its format is whatever the caller supplies.
     */
    public static String getBatchStartTime() {
        return PreferenceUtils.getPrefString(BATCH_START_TIME);
    }

    public static void setBatchStartTime(String BatchStartTime) {
        PreferenceUtils.setPrefString(BATCH_START_TIME, BatchStartTime);
    }


    public static String getCardMifareKey() {
        return PreferenceUtils.getPrefString(CARD_MIFARE_KEY);
    }

    public static void setCardMifareKey(String cardKey) {
        PreferenceUtils.setPrefString(CARD_MIFARE_KEY, cardKey);
    }

    /**
     * Card prefix is a string entry under CARD_PREFIX.
     */
    public static String getCardPrefixrefix() {
        return PreferenceUtils.getPrefString(CARD_PREFIX);
    }

    public static void setCardPrefixrefix(String cardPrefixrefix) {
        PreferenceUtils.setPrefString(CARD_PREFIX, cardPrefixrefix);
    }



    /**
     * The exchange rate is stored as text, so callers must parse it themselves.
     */
    public static String getPointExchangeRate() {
        return PreferenceUtils.getPrefString(POINT_EXCHANGE_RATE);
    }

    public static void setPointExchangeRate(String params) {
        PreferenceUtils.setPrefString(POINT_EXCHANGE_RATE, params);
    }

    /**
     * POS parameters and merchant parameters are each stored as one string value. This class does
     * not split or validate them.
     */
    public static String getPosParams() {
        return PreferenceUtils.getPrefString(POS_PARAMS);
    }

    public static void setPosParams(String params) {
        PreferenceUtils.setPrefString(POS_PARAMS, params);
    }

    public static String getMchParams() {
        return PreferenceUtils.getPrefString(MCH_PARAMS);
    }

    public static void setMchParams(String params) {
        PreferenceUtils.setPrefString(MCH_PARAMS, params);
    }

    public static String getMccType() {
        return PreferenceUtils.getPrefString(MCC_TYPE);
    }

    public static void setMccType(String params) {
        PreferenceUtils.setPrefString(MCC_TYPE, params);
    }

    public static void setOperator(String operator) {
        PreferenceUtils.setPrefString(OPERATOR, operator);
    }

    public static String getOperator() {
        return PreferenceUtils.getPrefString(OPERATOR);
    }

    public static void setOperatorPwd(String operatorPwd) {
        PreferenceUtils.setPrefString(OPERATOR_PWD, operatorPwd);
    }

    public static String getOperatorPwd() {
        return PreferenceUtils.getPrefString(OPERATOR_PWD);
    }

    /**
     * The remember-operator flag and the remember-password flag are separate entries, so one can
     * be on while the other is off.
     */
    public static void setIsRemberOperator(boolean isSavePwd) {
        PreferenceUtils.setPrefBoolean(IS_REMBER_OPERATOR, isSavePwd);
    }

    public static boolean getIsRemberOperator() {
        return PreferenceUtils.getPrefBoolean(IS_REMBER_OPERATOR);
    }

    public static void setIsRemberOperatorPwd(boolean isSavePwd) {
        PreferenceUtils.setPrefBoolean(IS_REMBER_OPERATOR_PWD, isSavePwd);
    }

    public static boolean getIsRemberOperatorPwd() {
        return PreferenceUtils.getPrefBoolean(IS_REMBER_OPERATOR_PWD);
    }

    /**
     * Each auto-print flag (table, customer, sign, kitchen) has its own key, and they are set
     * independently.
     */
    public static boolean getIsAutoPrintTable() {
        return PreferenceUtils.getPrefBoolean(AUTO_PRINT_TABLE);
    }

    public static void setIsAutoPrintTable(boolean isAutoPrintTable) {
        PreferenceUtils.setPrefBoolean( AUTO_PRINT_TABLE,isAutoPrintTable);
    }

    public static boolean getIsAutoPrintTableCustomer() {
        return PreferenceUtils.getPrefBoolean(AUTO_PRINT_TABLE_CUSTOMER);
    }

    public static void setIsAutoPrintTableCustomer(boolean isAutoPrintTableCustomer) {
        PreferenceUtils.setPrefBoolean( AUTO_PRINT_TABLE_CUSTOMER,isAutoPrintTableCustomer);
    }

    public static boolean getIsAutoPrintSign() {
        return PreferenceUtils.getPrefBoolean(AUTO_PRINT_SIGN);
    }

    public static void setIsAutoPrintSign(boolean isAutoPrintSign) {
        PreferenceUtils.setPrefBoolean( AUTO_PRINT_SIGN,isAutoPrintSign);
    }

    public static boolean getIsAutoPrintKitchen() {
        return PreferenceUtils.getPrefBoolean(AUTO_PRINT_KITCHEN);
    }

    public static void setIsAutoPrintKitchen(boolean isAutoPrintKitchen) {
        PreferenceUtils.setPrefBoolean( AUTO_PRINT_KITCHEN,isAutoPrintKitchen);
    }

    public static String getVipName() {
        return PreferenceUtils.getPrefString(VIP_NAME);
    }

    public static void setVipName(String vipName) {
        PreferenceUtils.setPrefString(VIP_NAME, vipName);
    }

    public static String getVipCardNo() {
        return PreferenceUtils.getPrefString(VIP_CARD_NO);
    }

    public static void setVipCardNo(String vipCardNo) {
        PreferenceUtils.setPrefString(VIP_CARD_NO, vipCardNo);
    }

    /**
     * Reads the card password from the VIP_MOBILE entry. setVipCardPwd writes that same entry, so
     * a value saved here reads back unchanged.
     */
    public static String getVipCardPwd() {
        return PreferenceUtils.getPrefString(VIP_MOBILE);
    }

    public static void setVipCardPwd(String vipCardPwd) {
        PreferenceUtils.setPrefString(VIP_MOBILE, vipCardPwd);
    }

    /**
     * Reads the mobile number from the VIP_CARD_PWD entry. setVipMobile writes that same entry, so
     * the pair round-trips correctly.
     */
    public static String getVipMobile() {
        return PreferenceUtils.getPrefString(VIP_CARD_PWD);
    }

    public static void setVipMobile(String vipMobile) {
        PreferenceUtils.setPrefString(VIP_CARD_PWD, vipMobile);
    }


    public static void setPushSn(String sn) {
        PreferenceUtils.setPrefString(PUSH_SN, sn);
    }

    public static String getPushSn() {
        return PreferenceUtils.getPrefString(PUSH_SN);
    }

    /**
     * Blanks the four VIP entries by storing empty strings rather than removing them. The getters
     * then return an empty string, not whatever an absent entry would give.
     */
    public static void clearVip() {
        setVipCardNo("");
        setVipCardPwd("");
        setVipMobile("");
        setVipName("");
    }

    /**
     * Writes the four VIP fields one after another, each as a separate store call. Nothing makes
     * them atomic, so a failure partway leaves some fields updated and others not.
     */
    public static void setVip(String vipName, String vipCardNo, String vipCardPwd, String vipMobile) {
        setVipName(vipName);
        setVipCardNo(vipCardNo);
        setVipCardPwd(vipCardPwd);
        setVipMobile(vipMobile);
    }


    /**
     * Returns a fixed literal every time, without reading the store.
     */
    public static String getSign() {

        String ret = "111111";
        return ret;
    }

}
