/*
 * Builds requests for network printers: listing them, binding one, setting print parameters,
 * updating the print count and printing an order. Each method clears the shared map, adds posCode
 * and sign, and passes a relative path to the Api. getNetPrinterList, printerSet and printerParams
 * read posCode and sign from DevicePrefManager. updatePrintCounts and printOrder read them from
 * PreferenceManager.
 */
package cn.dordara.catering.net.repository;

import android.text.TextUtils;
import android.util.Log;

import cn.dordara.catering.bean.BaseResp;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.NetPrinterListResultBean;
import cn.dordara.catering.bean.PrintCountsBean;
import cn.dordara.catering.net.Network;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class NetPrinterListRepository {
    private static NetPrinterListRepository mInstance = null;
    /**
     * One map for every request, cleared at the start of each method so keys such as printerId do
     * not carry over.
     */
    private Map<String, String> mParams = new HashMap<>();

    public static NetPrinterListRepository getInstance() {
        if (null == mInstance) {
            mInstance = new NetPrinterListRepository();
        }
        return mInstance;
    }

    public Call<NetPrinterListResultBean> getNetPrinterList() {
        mParams.clear();

        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        // The logged posCode comes from PreferenceManager, not from DevicePrefManager, whose value
        // is the one sent.
        Log.d("devlog_printer", "posCode:" + PreferenceManager.getPosCode());

        return Network.instance().getApi().getNetPrinterList("/pos/printerList", mParams);
    }

    public Call<NetPrinterListResultBean> printerSet(String printerId, String bind) {
        mParams.clear();

        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());

        mParams.put("printerId", printerId);
        // bind is passed through as given, so the caller chooses whether the printer is switched
        // on or off for this terminal.
        mParams.put("bind", bind);

        return Network.instance().getApi().printerSet("/pos/printerSwitch", mParams);
    }

    public Call<BaseResultBean> printerParams(String printExt, String printUrl) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        // Both null and empty become "", so both keys are always sent with a non-null value.
        mParams.put("printExt", TextUtils.isEmpty(printExt) ? "" : printExt);
        mParams.put("printUrl", TextUtils.isEmpty(printUrl) ? "" : printUrl);


        return Network.instance().getApi().baseApi("/pos/printerParams", mParams);
    }


    public Call<PrintCountsBean> updatePrintCounts(int printCounts) {


        mParams.clear();
        mParams.put("posCode", PreferenceManager.getPosCode());
        mParams.put("sign", PreferenceManager.getAuthKey());
        // The count is sent as decimal text; for example, 3 becomes "3".
        mParams.put("printCounts", "" + printCounts);

        return Network.instance().getApi().updatePrintCounts("/pos/updatePrintCounts", mParams);
    }

    public Call<BaseResp> printOrder(String orderId, String orderType) {
        mParams.clear();
        mParams.put("posCode", PreferenceManager.getPosCode());
        mParams.put("sign", PreferenceManager.getAuthKey());
        mParams.put("orderId", orderId);
        mParams.put("orderType", orderType);

        return Network.instance().getApi().printOrder("/pos/printOrder", mParams);

    }
}
