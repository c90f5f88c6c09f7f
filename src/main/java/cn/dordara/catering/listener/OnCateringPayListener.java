package cn.dordara.catering.listener;

import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.bean.VipCenterResultBean;

/**
 * Results of paying a table-service order on the pay screen.
 */
public interface OnCateringPayListener {

    void paySuccess(DishCartResultBean cartResultBean);

    void bankPaySuccess(DishCartResultBean cartResultBean, String orderCount, String orderAmt);

    void onError(String err, String orderId);

    void showMbInfo(VipCenterResultBean centerResultBean);
}
