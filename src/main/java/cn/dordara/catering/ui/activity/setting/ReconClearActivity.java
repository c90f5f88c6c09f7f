/*
 * Shows the goods list as vertical tabs, one per goods class, each backed by its own
 * UpdateMenuStatusFragment. initData asks the presenter for the list, and the presenter answers
 * through getGoosListSuccess or getGoosListError. The success path fills the titles and the
 * fragments in step and then wires both into the tab layout. mTitles and mFragments are shared
 * with MyTabAdapter, which reads a title by the same index as its fragment. The success path needs
 * tablayout, which initView sets.
 */
package cn.dordara.catering.ui.activity.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.dordara.catering.R;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.GoodsListResultBean;
import cn.dordara.catering.presenter.ReconClearPresenter;
import cn.dordara.catering.presenter.view.ReconClearView;
import cn.dordara.catering.ui.fragment.UpdateMenuStatusFragment;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

/**
 * 菜品估清: the goods list, one tab per class, each an UpdateMenuStatusFragment in which a tap
 * marks a dish or takes the mark off.
 */
public class ReconClearActivity extends MvpActivity<ReconClearPresenter> implements ReconClearView {

    VerticalTabLayout tablayout;

    /**
     * Parallel to mTitles: index i of both lists is the same goods class, so the two must always
     * grow together.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_recon_clear);
    }

    @Override
    protected ReconClearPresenter createPresenter() {
        return new ReconClearPresenter(this);
    }

    @Override
    protected void initData() {
        mvpPresenter.getGoodsList();
    }

    @Override
    protected void initView() {
        tablayout = findViewById(R.id.tablayout);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defFinish();
            }
        });
    }

    @Override
    public void getGoosListSuccess(GoodsListResultBean bean) {
        // Each class adds one title and one fragment at the same index. An empty class list gives
        // a layout with no tabs.
        for (GoodsListResultBean.ValuesBean.TypeBean typeBean : bean.getValues().getList()) {
            mTitles.add(typeBean.getClass_name());
            Bundle bundle = new Bundle();
            // The whole class bean travels to the fragment as a serializable argument under
            // "goods_bean".
            bundle.putSerializable("goods_bean", typeBean);
            Fragment fragment = new UpdateMenuStatusFragment();
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        // By this point mTitles and mFragments have the same size, so the adapter's count matches
        // the attached fragments.
        tablayout.setupWithFragment(getSupportFragmentManager(), R.id.fragment_container, mFragments);
        tablayout.setTabAdapter(new MyTabAdapter());
    }

    @Override
    public void getGoosListError(GoodsListResultBean bean) {
        // On an error the toast shows the message the bean carries, and no tabs are built.
        showShortToast(bean.getMsg());
    }

    private class MyTabAdapter implements TabAdapter {

        @Override
        public int getCount() {
            // This is the same count as mFragments, since both lists are filled in the same loop.
            return mTitles.size();
        }

        @Override
        public ITabView.TabTitle getTitle(int position) {
            return new ITabView.TabTitle.Builder()
                    .setContent(mTitles.get(position))
                    .setTextColor(0xFFFF6600, 0xFF4A4A4A)
                    .build();
        }

        @Override
        public int getBackground(int position) {
            return R.drawable.grayline_side_bottom_white_bg;
        }

        @Override
        public ITabView.TabIcon getIcon(int position) {
            // Tabs carry text only, with no icon and no badge.
            return null;
        }

        @Override
        public ITabView.TabBadge getBadge(int position) {
            return null;
        }
    }
}
