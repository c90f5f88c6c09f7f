/*
 * Builds requests for binding printers, sending kitchen and shared-printer print jobs, and
 * fetching print data, and passes each map to the Network API as an unexecuted Call. Like the
 * other repositories, it is a singleton whose one mParams map is cleared and refilled on every
 * call. It signs requests in two ways. Some methods send DevicePrefManager.getAuthKey() as sign.
 * Others compute sign with SignUtil.calcSign from the map and getMbAuthKey(); in those, sign is
 * put last, so calcSign is handed the map with every other field already in it.
 */
package cn.dordara.catering.net.repository;

import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.PrinterListResultBean;
import cn.dordara.catering.bean.SignPrinterData;
import cn.dordara.catering.bean.TablePrinterData;
import cn.dordara.catering.net.Network;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.SignUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class PrintRepository {
    private static PrintRepository mInstance;
    /**
     * One map shared by all methods; clearing it first keeps fields such as tradeUid or printerSn
     * from leaking into a later request.
     */
    private Map<String, String> mParams = new HashMap<>();

    public static PrintRepository getInstance() {
        if (mInstance == null) {
            mInstance = new PrintRepository();
        }
        return mInstance;
    }

    /**
     * 绑定打印机
     */
    public Call<BaseResultBean> bindNetPrinter(String printerId, String classId) {
        // Binds a printer to a kitchen class, signed with the plain stored auth key.
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("printerId", printerId);
        mParams.put("classId", classId);
        mParams.put("sign", DevicePrefManager.getAuthKey());
        return Network.instance().getApi().baseApi("/pos/bindPrinterToKitchen", mParams);
    }

    /**
     * 解绑打印机
     */
    public Call<CommonResultBean> unBindNetPrinter(String printerSn, String unBindPrinterType) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("printerSn", printerSn);
        mParams.put("unBindPrinterType",unBindPrinterType);
        // The sign is computed over posCode, printerSn and unBindPrinterType as put above; a field
        // added after this line would not be in the map that calcSign received.
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().unBindPrinter("/pos/common/unBindPrinter", mParams);
    }

    /**
     * 按单下单到厨单
     */
    public Call<CommonResultBean> printKitchenOrder(String orderId) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("orderId", orderId);
        mParams.put("sign", DevicePrefManager.getAuthKey());
        // Kitchen ticket for one order, signed with the plain auth key.
        return Network.instance().getApi().printKitchen("/pos/printOrderToKitchen", mParams);
    }

    /**
     * 按餐车下单厨单
     */
    public Call<CommonResultBean> printCartToKitchen(String cartName) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("cartName", cartName);
        mParams.put("sign", DevicePrefManager.getAuthKey());
        // Same reply type and API method as printKitchenOrder, but the job is selected by cart
        // name instead of order id.
        return Network.instance().getApi().printKitchen("/pos/printCartToKitchen", mParams);
    }

    /** ====================================================共享打印机======================================================*/
    /**
     * 打印收银订单
     */
    public Call<CommonResultBean> printSignOrder(String orderNo, String tradeUid) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("orderNo", orderNo);
        mParams.put("tradeUid", tradeUid);
        // The target printer is the serial number stored on the device, not a value from the
        // caller.
        mParams.put("printerSn", DevicePrefManager.getNetPrinterSn());
        // calcSign is given posCode, orderNo, tradeUid and printerSn, so sign must stay last.
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().printKitchen("/pos/printSignPurchaseOrder", mParams);
    }

    /**
     * 打印压单
     */
    public Call<CommonResultBean> printTableOrder(String orderNo) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("orderNo", orderNo);
        mParams.put("printerSn", DevicePrefManager.getNetPrinterSn());
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        // Uses the same printer serial and signing order as printSignOrder, without tradeUid.
        return Network.instance().getApi().printKitchen("/pos/printPressureTableOrder", mParams);
    }

    /**
     * 打印结算单
     */
    public Call<CommonResultBean> printSettleOrder(String batchNo) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("batchNo", batchNo);
        mParams.put("printerSn", DevicePrefManager.getNetPrinterSn());
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        // Settlement slip for a batch number, sent to the device's stored printer.
        return Network.instance().getApi().printKitchen("/pos/printSettlementOrder", mParams);
    }

    /**
     * 获取压单数据
     */
    public Call<TablePrinterData> getTablePrinterData(String orderNo) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("orderNo", orderNo);
        // Only fetches data for a held order and sends no printer serial; the sign covers posCode
        // and orderNo.
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().getTablePrinterData("/pos/printInfo/pressureTableOrderInfo", mParams);
    }

    /**
     * 获取收银结账单数据
     * 按 tradeUid 查询
     */
    public Call<SignPrinterData> getSignPrinterDataByTrade(String tradeUid) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("tradeUid", tradeUid);
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        // Looks up by tradeUid only; getSignPrinterDataByOrderNo does the same by orderNo, at its
        // own path.
        return Network.instance().getApi().getSignPrinterData("/pos/printInfo/signPurchaseOrderInfoByTradeUid", mParams);
    }

    /**
     * 获取收银结账单数据
     * 按 orderNo 查询
     */
    public Call<SignPrinterData> getSignPrinterDataByOrderNo(String orderNo) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("orderNo", orderNo);
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().getSignPrinterData("/pos/printInfo/signPurchaseOrderInfoByOrderNo", mParams);
    }

    /**
     * 获取收银结账单数据
     */
    public Call<SignPrinterData> getSignPrinterData(String orderNo, String tradeUid) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("orderNo", orderNo);
        mParams.put("tradeUid", tradeUid);
        // Sends both keys to the combined lookup path; both are in the map when the sign is
        // computed.
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().getSignPrinterData("/pos/printInfo/signPurchaseOrderInfo", mParams);
    }

    /**
     * 获取打印机列表
     */
    public Call<PrinterListResultBean> printerList() {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        // Printer list request, signed with the plain auth key, not calcSign.
        mParams.put("sign", DevicePrefManager.getAuthKey());
        return Network.instance().getApi().printerList("/pos/printerList", mParams);
    }
}
