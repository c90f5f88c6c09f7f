/*
 * Shows the dish classes as vertical tabs, each backed by a NewMenuFragment, plus a final tab for
 * adding a class. The class list is fetched through GoodsRepository in initData and again on every
 * onResume. The async callbacks route back into this activity through its OnGetGoodsInfoListener
 * methods. Add and modify requests arrive as EventBus events whose types are nested in
 * AddGoodsClassDialog and ModifyGoodsClassDialog, and each success triggers a fresh fetch so the
 * tabs rebuild. EventBus registration happens in initData and is undone in onDestroy, so the
 * subscriber methods fire only between those calls.
 */
package cn.dordara.catering.ui.activity.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.GoodsClassListResultBean;
import cn.dordara.catering.bean.GoodsResultBean;
import cn.dordara.catering.listener.OnGetGoodsInfoListener;
import cn.dordara.catering.net.repository.GoodsRepository;
import cn.dordara.catering.ui.dialog.AddGoodsClassDialog;
import cn.dordara.catering.ui.dialog.ModifyGoodsClassDialog;
import cn.dordara.catering.ui.fragment.AddGoodsClassFragment;
import cn.dordara.catering.ui.fragment.NewMenuFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 菜品管理
 */
public class GoodsManagerActivity extends BaseActivity implements OnGetGoodsInfoListener {


    /**
     * Assigned by GoodsManagerActivity_ViewBinding and null until then.
     */
    ImageView back;
    VerticalTabLayout tablayout;
    FrameLayout fragmentContainer;


    /**
     * Parallel lists: index i of mTitles names the tab for fragment i. MyTabAdapter takes its
     * count from mTitles, so both lists must grow together.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();




    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_goods_manager);
    }

    @Override
    protected void initData() {
        // Subscribes to the class add/modify events and the String messages handled below; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        getGoodsList(this);
    }


    /**
     * Enqueues the fetch asynchronously. A null body goes to netError, which covers non-2xx
     * replies since Retrofit gives them no body. Code 200 goes to getGoodsListSuccess, any other
     * code goes to baseError with the server message, and a transport failure also goes to
     * netError.
     */
    private void getGoodsList(final OnGetGoodsInfoListener listener) {
        GoodsRepository.getInstance().getGoods().enqueue(new Callback<GoodsResultBean>() {
            @Override
            public void onResponse(Call<GoodsResultBean> call, Response<GoodsResultBean> response) {
                if (response.body() == null) {
                    listener.netError("网络错误");
                } else if (response.body().getCode() == 200) {
                    listener.getGoodsListSuccess(response.body());
                } else {
                    listener.baseError(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<GoodsResultBean> call, Throwable t) {
                listener.netError("网络错误");
            }
        });
    }



    /**
     * Same three-way routing as getGoodsList; on success only addGoodsClassSuccess is signalled,
     * and that method reloads the list.
     */
    private void addGoodsClass(final OnGetGoodsInfoListener listener,String classStr,String sort) {
        GoodsRepository.getInstance().addGoodsClass(classStr,sort).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if (response.body() == null) {
                    listener.netError("网络错误");
                } else if (response.body().getCode() == 200) {
                    listener.addGoodsClassSuccess();
                } else {
                    listener.baseError(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                listener.netError("网络错误");
            }
        });
    }

    /**
     * Same routing again, carrying classId so the server knows which class to change; success
     * reloads through modifyGoodsClassSuccess.
     */
    private void modifyGoodsClass(final OnGetGoodsInfoListener listener, String classStr,String sort, String classId) {
        GoodsRepository.getInstance().modifyGoodsClass(classStr,sort,classId).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if (response.body() == null) {
                    listener.netError("网络错误");
                } else if (response.body().getCode() == 200) {
                    listener.modifyGoodsClassSuccess();
                } else {
                    listener.baseError(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                listener.netError("网络错误");
            }
        });
    }

    /**
     * Unlike the other requests, a non-200 code is routed to getGoodsClassListError rather than
     * baseError.
     */
    private void getGoodsClassList(final OnGetGoodsInfoListener listener) {
        GoodsRepository.getInstance().getGoodsClassList().enqueue(new Callback<GoodsClassListResultBean>() {
            @Override
            public void onResponse(Call<GoodsClassListResultBean> call, Response<GoodsClassListResultBean> response) {
                if (response.body() == null) {
                    listener.netError("网络错误");
                } else if (response.body().getCode() == 200) {
                    listener.getGoodsClassListSuccess(response.body());
                } else {
                    listener.getGoodsClassListError(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<GoodsClassListResultBean> call, Throwable t) {
                listener.netError("网络错误");
            }
        });
    }


    /**
     * Rebuilds both lists from scratch, so repeated fetches on each resume or add never duplicate
     * tabs. Example: a response with 3 classes yields 4 titles and 4 fragments, the fourth being
     * the add-class tab.
     */
    @Override
    public void getGoodsListSuccess(GoodsResultBean goodsResultBean) {
        mTitles.clear();
        mFragments.clear();
        List<GoodsResultBean.ValuesBean.ListBeanX> goodsList = goodsResultBean.getValues().getList();

        for (GoodsResultBean.ValuesBean.ListBeanX listBean : goodsList) {
            mTitles.add(listBean.getClass_name());
            Fragment fragment = new NewMenuFragment();
            Bundle bundle = new Bundle();
            // Each menu fragment receives its whole class bean under "goods_bean", which
            // putSerializable requires to be Serializable.
            bundle.putSerializable("goods_bean", listBean);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        // The last tab adds a class, its title handed on under the same key.
        mTitles.add("添加类别");
        Fragment addFragment = new AddGoodsClassFragment();
        Bundle addBundle = new Bundle();
        addBundle.putString("goods_bean", "添加类别");
        addFragment.setArguments(addBundle);
        mFragments.add(addFragment);
        // Fragments are attached to fragment_container before the adapter is set. The adapter then
        // sizes the tabs from mTitles, which matches mFragments one for one.
        tablayout.setupWithFragment(getSupportFragmentManager(), R.id.fragment_container, mFragments);
        tablayout.setTabAdapter(new MyTabAdapter());

    }



    /**
     * Reloads so the new class appears as a tab.
     */
    @Override
    public void addGoodsClassSuccess() {
        showShortToast("类别添加成功");
        getGoodsList(this);
    }

    @Override
    public void modifyGoodsClassSuccess() {
        showShortToast("类别修改成功");
        getGoodsList(this);
    }

    @Override
    public void baseError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void getGoodsClassListError(String msg) {
        showShortToast(msg);
    }



    @Override
    public void getGoodsClassListSuccess(GoodsClassListResultBean goodsClassListResultBean) {

    }



    @Override
    public void netError(String msg) {
        showShortToast(msg);
    }


    /**
     * Wired to back and iv_add_goods_class by the view binding; any other id falls through with no
     * action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;

            case R.id.iv_add_goods_class:
                openAddGoodsClassDialog();
                break;
        }
    }

    private void openAddGoodsClassDialog() {
        // Uses the framework fragment manager with an empty tag, not the support manager used for
        // the tabs.
        new AddGoodsClassDialog().show(getFragmentManager(), "");
    }


    /**
     * Reads mTitles at call time, so it always reflects the latest rebuild.
     */
    private class MyTabAdapter implements TabAdapter {

        @Override
        public int getCount() {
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
            // Tabs carry no icon and no badge; null is returned for each position.
            return null;
        }

        @Override
        public ITabView.TabBadge getBadge(int position) {
            return null;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on each resume, so the tabs are rebuilt every time the activity returns to the
        // foreground.
        getGoodsList(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }


    /**
     * Runs on the main thread and forwards the class name and sort from the event to the add
     * request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEventListener(AddGoodsClassDialog.GoodsClassBean goodsClassBean){
        addGoodsClass(this,goodsClassBean.getGoodsClass(),goodsClassBean.getSort());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEventListener(ModifyGoodsClassDialog.ModifyGoodsClassBean goodsClassBean){
        modifyGoodsClass(this,goodsClassBean.getGoodsClass(),goodsClassBean.getSort(),goodsClassBean.getClassId());
    }

    /**
     * Two exact messages, deletion success and dish-added success, trigger a reload. Every other
     * String event delivered while registered is shown as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEventFragmentListener(String message){
        if ("删除类别成功".equals(message)) {
            getGoodsList(this);
        } else if ("添加菜品成功".equals(message)) {
            getGoodsList(this);
        }else{
            showShortToast(message);
        }

    }
}
