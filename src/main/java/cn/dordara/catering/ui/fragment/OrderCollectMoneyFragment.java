/*
 * Supplies only its layout resource to BaseFragment; the view, data and listener setup hooks are
 * all left empty.
 */
package cn.dordara.catering.ui.fragment;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseFragment;

/**
 * 订单收款界面
 */

public class OrderCollectMoneyFragment extends BaseFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_collect_money;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
