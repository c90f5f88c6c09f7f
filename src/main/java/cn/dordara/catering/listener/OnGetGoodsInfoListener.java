package cn.dordara.catering.listener;

import cn.dordara.catering.bean.GoodsClassListResultBean;
import cn.dordara.catering.bean.GoodsResultBean;

/**
 * Results of loading goods and goods classes and of adding or changing a class.
 */
public interface OnGetGoodsInfoListener {

    void getGoodsListSuccess(GoodsResultBean goodsResultBean);

    void addGoodsClassSuccess();

    void modifyGoodsClassSuccess();

    void getGoodsClassListSuccess(GoodsClassListResultBean goodsClassListResultBean);

    void getGoodsClassListError(String msg);

    void baseError(String msg);

    void netError(String msg);
}
