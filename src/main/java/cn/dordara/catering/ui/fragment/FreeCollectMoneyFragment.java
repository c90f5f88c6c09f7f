/*
 * Fragment that only provides the fragment_free_collect_money layout; its view, listener and data
 * hooks are empty.
 */
package cn.dordara.catering.ui.fragment;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseFragment;

public class FreeCollectMoneyFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_free_collect_money;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

}
