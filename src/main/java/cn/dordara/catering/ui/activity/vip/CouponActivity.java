/*
 * Shows two coupon pages in a ViewPager with a linked TabLayout: existing coupons through
 * CouponFragment and issuing new ones through CouponTplFragment. initView registers the activity
 * on the default EventBus, builds the pager adapter, and defers indicator spacing until the tab
 * strip has been laid out. String events posted on the bus switch the tab: the "new coupon sent"
 * message selects page 0 and the "go to issue coupon" message selects page 1. onDestroy
 * unregisters from the bus.
 */
package cn.dordara.catering.ui.activity.vip;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.ui.fragment.CouponFragment;
import cn.dordara.catering.ui.fragment.CouponTplFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponActivity extends BaseActivity {

    /**
     * Filled by CouponActivity_ViewBinding and set back to null when it unbinds.
     */
    ImageView ivBack;
    TabLayout tlCoupon;
    ViewPager vpCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_coupon);

    }



    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        // post runs the spacing after the view has been attached and laid out, when the tab strip
        // already holds its tab children.
        tlCoupon.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tlCoupon, 50, 50);
            }
        });
        // Pairs with the unregister in onDestroy, and lets refreshInfo receive posted String
        // events.
        EventBus.getDefault().register(this);
        initTabLayout();

    }

    /**
     * Titles and fragments are matched by position, so the two lists must stay the same length.
     * getCount counts the fragments, and getPageTitle indexes the titles.
     */
    private void initTabLayout() {
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("已有劵");
        titleList.add("发新劵");
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new CouponFragment());
        fragmentList.add(new CouponTplFragment());
        MyViewPageAdapter adapter = new MyViewPageAdapter(getSupportFragmentManager(), titleList, fragmentList);
        vpCoupon.setAdapter(adapter);
        tlCoupon.setupWithViewPager(vpCoupon);
        // Rebuilds the tabs from the adapter's page titles.
        tlCoupon.setTabsFromPagerAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    /**
     * Keeps the lists it is given rather than copies, so any change to them changes the pages.
     */
    public class MyViewPageAdapter extends FragmentPagerAdapter {

        private ArrayList<String> titleList;//tab名的列表
        private ArrayList<Fragment> fragmentList;

        public MyViewPageAdapter(FragmentManager fm, ArrayList<String> titleList, ArrayList<Fragment> fragmentList) {
            super(fm);
            this.titleList = titleList;
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * 重写这个方法，将设置每个Tab的标题
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed activity and keep calling
        // refreshInfo.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads TabLayout's private slidingTabIndicator field by reflection and gives each tab equal width
     * (weight 1) with side margins in dp. For example, 50dp at density 2.0 gives 100px. It uses
     * the system display metrics, not the activity's.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // applyDimension returns a float and the cast truncates it; for example, 50dp at density
        // 1.33 gives 66.5, which becomes 66px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so that only the margins set the spacing between tabs.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 shares the strip evenly; for example, two tabs each get half
            // of it before margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Wired to the back view by CouponActivity_ViewBinding.
     */
    public void onViewClicked() {
        defFinish();
    }

    /**
     * Runs on the main thread because selecting a tab touches views. Any event string other than
     * the two checked here is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(String event) {
       if(event.equals("新劵发送成功")){
           tlCoupon.getTabAt(0).select();
       }else if(event.equals("跳转发新劵")){
           tlCoupon.getTabAt(1).select();
       }
    }
}
