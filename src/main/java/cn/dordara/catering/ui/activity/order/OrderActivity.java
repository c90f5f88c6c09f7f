package cn.dordara.catering.ui.activity.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.TabAdapter;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.ui.fragment.ListCollectFragment;
import cn.dordara.catering.ui.fragment.ListRechargeFragment;
import cn.dordara.catering.ui.fragment.ListRetailFragment;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sales records, a tab each: dine-in and takeaway orders, collect orders and recharge orders; of
 * the whole store, or of one member when opened with the extra mbId.
 */
public class OrderActivity extends BaseActivity {

    /** The member whose records the list tabs ask for; "" for the whole store. */
    public static String mbId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_order);
    }

    @Override
    protected void initData() {
        Bundle bundle = getPrevIntentBundle();
        mbId = bundle == null ? "" : bundle.getString("mbId", "");
    }

    @Override
    protected void initView() {
        List<Fragment> fragments = new ArrayList<Fragment>(Arrays.asList(new ListRetailFragment(0),
                new ListRetailFragment(1), new ListCollectFragment(), new ListRechargeFragment()));
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitleList(Arrays.asList("堂食", "外卖", "收款", "充值"));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        ((SlidingTabLayout) findViewById(R.id.tab)).setViewPager(viewPager);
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
}
