/*
 * Builds the paged request for the push-notification list from one reused parameter map and
 * returns the Retrofit Call without running it.
 */
package cn.dordara.catering.net.repository;

import cn.dordara.catering.bean.NotifyListResp;
import cn.dordara.catering.net.Network;
import cn.dordara.catering.utils.DevicePrefManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class NotifyRepository {
    private static NotifyRepository notifyRepository;
    private Map<String, String> mParams = new HashMap<>();

    /**
     * Synchronized, so concurrent first calls still create only one shared instance.
     */
    public static synchronized NotifyRepository getInstance() {
        if (null == notifyRepository) {
            notifyRepository = new NotifyRepository();
        }
        return notifyRepository;
    }

    public Call<NotifyListResp> getNotify(int pageNum, int pageSize) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        // Page values are sent as decimal strings, so 2 becomes "2"; the sign is the stored auth
        // key as is.
        mParams.put("pageNum", "" + pageNum);
        mParams.put("pageSize", "" + pageSize);
        return Network.instance().getApi().getNotify("/pos/getPushList", mParams);
    }

}
