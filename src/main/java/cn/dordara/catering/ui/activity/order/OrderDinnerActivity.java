/*
 * Builds a dish cart from a menu split into categories. The presenter fetches the goods list, and
 * the result becomes one MenuFragment per category behind a vertical tab bar, while the cart lives
 * in shopMap keyed by dish id. Menu fragments report count changes through ToShopCartEvent, and
 * edits made in the cart bottom sheet go back to the menu as sticky ShopCartToMenuEvent posts, so
 * both views agree. Every change goes through updateShopData, which rebuilds the list copy, the
 * totals and the per-tab badges. The hang-order button chooses between table selection, adding
 * dishes to a placed order, or returning the cart by event, and confirm opens payment with the
 * computed total.
 */
package cn.dordara.catering.ui.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.DishBean;
import cn.dordara.catering.bean.GoodsListResultBean;
import cn.dordara.catering.bean.OrderDetailResultBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.bean.event.CommonEvent;
import cn.dordara.catering.bean.event.ShopCartToMenuEvent;
import cn.dordara.catering.bean.event.ToShopCartEvent;
import cn.dordara.catering.presenter.OrderDinnerPresenter;
import cn.dordara.catering.presenter.view.OrderDinnerView;
import cn.dordara.catering.third.print.PrinterDataManager;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.ui.activity.pay.CateringPayActivity;
import cn.dordara.catering.ui.fragment.MenuFragment;
import cn.dordara.catering.ui.widget.SwipeItemLayout;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;

import com.flipboard.bottomsheet.BottomSheetLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

/**
 * 点餐
 */
public class OrderDinnerActivity extends MvpActivity<OrderDinnerPresenter> implements OrderDinnerView {

    /**
     * Shows the total dish count. It is hidden while the cart is empty.
     */
    TextView mTvShopCartAllCount;
    /**
     * Shows the total cost of all cart dishes, including their selected sub-items.
     */
    TextView mTvShopCartAllCost;
    /**
     * One tab per goods category, in the order the categories arrive. Tab badges show the dish
     * count per category.
     */
    VerticalTabLayout verticalTabLayout;
    /**
     * Hosts the cart sheet that the cart bar toggles.
     */
    BottomSheetLayout bottomSheetLayout;

    /**
     * Category titles, indexed the same way as mFragments and the tabs.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * The adapter's backing list. creatListData refills it in place from shopMap, so the adapter
     * never needs to be replaced.
     */
    private ArrayList<DishBean> mShopCartList;
    private RecyclerView recyclerView;
    /**
     * The cart, keyed by dish id. It is a LinkedHashMap, so iteration order is insertion order,
     * and getKeyByIndex relies on that order matching mShopCartList positions.
     */
    private HashMap<String,DishBean> shopMap;
    /**
     * Maps a category id to its tab position. It is filled in initFragment and used to place
     * badges.
     */
    private Map<String,Integer> indexMap;
    private ShopCartRecyclerViewAdapter adapter;
    /**
     * Cart total as computed by the last updateShopCartBottom. It is passed to payment on confirm.
     */
    private int order_amt;
    public static final int SEL_TABLE = 325;
    private String cart_name;
    /**
     * Dishes passed in from an earlier screen. When this is non-null, the page is editing an
     * existing cart or order rather than starting a new one.
     */
    private  List<DishBean> addedList;
    private String order_no, desk_id, people_num;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_order_dinner);
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers receive
        // events for the activity's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        
    }

    @Override
    protected OrderDinnerPresenter createPresenter() {
        return new OrderDinnerPresenter(this);
    }

    @Override
    protected void initData() {
        // The loading indicator stays up until getGoosListSuccess or getGoosListError cancels it.
        showProgress();
        mvpPresenter.getGoodsList();
        mShopCartList = new ArrayList<>();
        shopMap = new LinkedHashMap<>();
        indexMap = new HashMap<>();
        // The passed bundle may carry preselected dishes and, for a placed order, its order
        // number, desk id and people count, which addDish needs later.
        if (getPrevIntentBundle()!=null){
            if (getPrevIntentBundle().getSerializable("dish_bean")!=null){
                addedList = (ArrayList<DishBean>) getPrevIntentBundle().getSerializable("dish_bean");
            }
        }
        if (getPrevIntentBundle()!=null){
            if (getPrevIntentBundle().getString("desk_name")!=null){
                cart_name = getPrevIntentBundle().getString("desk_name");
            }
            order_no = getPrevIntentBundle().getString("order_no");
            desk_id = getPrevIntentBundle().getString("desk_id");
            people_num = getPrevIntentBundle().getString("people_num");
        }
    }

    /**
     * The cart must be seeded before the fragments are built, so that each MenuFragment receives
     * category beans whose dishes already carry the restored counts and remarks. The final
     * updateShopData then sets the badges and totals for those restored dishes.
     */
    private void initFragment(GoodsListResultBean mData){
        List<GoodsListResultBean.ValuesBean.TypeBean> mList = mData.getValues().getList();
        addToShopCart(mList);
        int i = 0;
        for (GoodsListResultBean.ValuesBean.TypeBean goodsList : mList){
            mTitles.add(goodsList.getClass_name());
            Bundle bundle = new Bundle();
            bundle.putSerializable("goods_bean",goodsList);
            MenuFragment detailFragment = new MenuFragment();
            detailFragment.setArguments(bundle);
            mFragments.add(detailFragment);
            // Stores the category id against its tab position. A dish's class_id is later looked
            // up here to find which tab gets its badge.
            indexMap.put(goodsList.getId(),i);
            i++;
        }
        // The fragments attach to the container and switch with the tabs. The tab adapter supplies
        // only the titles and the background.
        verticalTabLayout.setupWithFragment(getSupportFragmentManager(), R.id.fragment_container, mFragments);
        verticalTabLayout.setTabAdapter(new MyTabAdapter());
        updateShopData();
    }

    /**
     * Restores passed-in dishes by matching ids against every dish of every category. On a match,
     * the count and remark are copied onto the menu's own bean, and that bean goes into the cart.
     * If one id appears in two categories, the later category's bean is the one that stays in
     * shopMap.
     */
    private void addToShopCart(List<GoodsListResultBean.ValuesBean.TypeBean> mList){
        if (addedList!=null && addedList.size()!=0){
            for (DishBean dish : addedList){
                Iterator<GoodsListResultBean.ValuesBean.TypeBean> it = mList.iterator();
                while(it.hasNext()){
                    GoodsListResultBean.ValuesBean.TypeBean dishBean = it.next();
                    List<DishBean> dishBeanList = dishBean.getList();
                    for (DishBean dishBeans : dishBeanList){
                            if (dish.getId().equals(dishBeans.getId())){
                                dishBeans.setRemark(dish.getRemark());
                                dishBeans.setCount(dish.getCount());
                                shopMap.put(dishBeans.getId(),dishBeans);
                            }
                    }
                }
            }
        }
    }

    /**
     * 购物车弹窗
     */

    private void showBottomSheet(){
        // The cart bar acts as a toggle. When the cart is empty, nothing opens.
        if (bottomSheetLayout.isSheetShowing()){
            bottomSheetLayout.dismissSheet();
        }else {
            if (shopMap.size()!=0){
                View sheetView = createBottomSheetView();
                bottomSheetLayout.showWithSheetView(sheetView);
            }
        }
    }

    /**
     * The sheet view is rebuilt on every open. The adapter reads mShopCartList directly, so
     * notifyDataSetChanged reflects each updateShopData.
     */
    private View createBottomSheetView(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_shopping_cart,(ViewGroup)getWindow().getDecorView(),false);
         recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        adapter = new ShopCartRecyclerViewAdapter(this,R.layout.item_shopping_cart,mShopCartList);
        recyclerView.setAdapter(adapter);
         view.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clear flag tells the menu to reset all counts. It is posted before shopMap
                // is emptied so the menu and the cart change together.
                postToMenuFragment(null,true);
                shopMap.clear();
                updateShopData();
                adapter.notifyDataSetChanged();
            }
        });
        return view;
    }


    private class ShopCartRecyclerViewAdapter extends CommonAdapter<DishBean> {

        private ShopCartRecyclerViewAdapter(Context context, int layoutId, List<DishBean> mShopCartList) {
            super(context, layoutId, mShopCartList);
        }

        /**
         * Line price is count × (base price + selected sub-item prices). For example, base 1200
         * with one 300 sub-item at count 2 gives 3000, which is passed through
         * StringUtil.changeF2Y for display.
         */
        @Override
        protected void convert(ViewHolder holder, final DishBean dishBean, final int point) {
            holder.setText(R.id.tv_dish_name, dishBean.getGoods_name());
            holder.setText(R.id.tv_dish_note, TextUtils.isEmpty(dishBean.getRemark())? "无" : dishBean.getRemark());
            holder.setText(R.id.tv_dish_all_price, "\uFFE5" + StringUtil.changeF2Y(dishBean.getCount() * (dishBean.getPrice()+getAllSubPrice(dishBean))));
            holder.setText(R.id.tv_dish_count, dishBean.getCount() + "");
            holder.setOnClickListener(R.id.iv_sub, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Decrementing from 1 reaches 0, which drops the dish from the cart. The bean
                    // is still posted with count 0 so the menu clears it there as well.
                    int count = dishBean.getCount();
                    count--;
                    dishBean.setCount(count);
                    // point is the row's position in mShopCartList. getKeyByIndex turns it back
                    // into the shopMap key by walking the map in the same order.
                    shopMap.put(getKeyByIndex(point),dishBean);
                    if(count==0){
                        shopMap.remove(getKeyByIndex(point));
                    }
                    updateShopData();
                    postToMenuFragment(dishBean);
                    adapter.notifyDataSetChanged();
                }
            });
            holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int count = dishBean.getCount();
                    count++;
                    dishBean.setCount(count);
                    // Re-putting an existing key leaves a LinkedHashMap's order unchanged, so the
                    // row positions stay stable.
                    shopMap.put(getKeyByIndex(point),dishBean);
                    updateShopData();
                    postToMenuFragment(dishBean);
                    adapter.notifyDataSetChanged();
                }
            });

            holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count is zeroed on the map's bean before posting, so the menu sees this
                    // dish at 0 before the entry is removed.
                    DishBean dishBean1 = shopMap.get(getKeyByIndex(point));
                    dishBean1.setCount(0);
                    postToMenuFragment(dishBean);
                    shopMap.remove(getKeyByIndex(point));
                    updateShopData();
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Each cart change calls this, so the list copy and the footer and badges are always refreshed
     * together.
     */
    private void updateShopData() {
        creatListData();
        updateShopCartBottom();
    }

    /*
     * 更改购物车数据
     */
    private void creatListData() {
        mShopCartList.clear();
        for (DishBean dishBean : shopMap.values()){
            mShopCartList.add(dishBean);
        }
    }


    /**
     * Adds the prices of only the selected sub-items. The result is 0 when none are selected or
     * the sub list is empty.
     */
    private int getAllSubPrice(DishBean dishBean){
        int subAll = 0;
        for (DishBean.SubBean subBean : dishBean.getSub_list()){
            if (subBean.isSeleced()){
                subAll += subBean.getPrice();
            }
        }
        return subAll;
    }

    /**
     * Computes the total count and cost and groups the cart dishes by class_id to set tab badges.
     * For example, two dishes of one class at counts 2 and 3 give that tab a badge of 5.
     */
    private void updateShopCartBottom(){
        Map<String,List<DishBean>> listMap = new HashMap<>();
        int mAllCount = 0;
        int mAllCost = 0;
        if (shopMap.size() != 0 ){
            mTvShopCartAllCount.setVisibility(View.VISIBLE);
            for (DishBean dishBean : shopMap.values()){
                mAllCost = mAllCost+(dishBean.getPrice()+getAllSubPrice(dishBean)) *dishBean.getCount();
                mAllCount = mAllCount + dishBean.getCount();
                if (listMap.containsKey(dishBean.getClass_id())){
                    List<DishBean> tempList = listMap.get(dishBean.getClass_id());
                    tempList.add(dishBean);
                    listMap.put(dishBean.getClass_id(),tempList);
                }else {
                    List<DishBean> tempList = new ArrayList<>();
                    tempList.add(dishBean);
                    listMap.put(dishBean.getClass_id(),tempList);
                }
            }
            // Every badge is reset to 0 first, so that a category whose dishes all left the cart
            // loses its badge.
            for (int i = 0;i<indexMap.size();i++){
                verticalTabLayout.setTabBadge(i,0);
            }
            for (Map.Entry<String,List<DishBean>> entry : listMap.entrySet()){
                int badgeN = 0;
                List<DishBean> list = entry.getValue();
                for (DishBean ds : list){
                    badgeN +=ds.getCount();
                }
                // The badge index comes from indexMap, so each dish's class_id must be one of the
                // loaded category ids.
                verticalTabLayout.setTabBadge(getClassIndexById(entry.getKey()),badgeN);
            }

        }else {
            mTvShopCartAllCount.setVisibility(View.GONE);
            for (int i = 0;i<indexMap.size();i++){
                verticalTabLayout.setTabBadge(i,0);
            }
        }
        // Runs in both branches, so an empty cart shows 0 and a cost of 0. order_amt is updated at
        // the same time.
        mTvShopCartAllCount.setText(mAllCount + "");
        mTvShopCartAllCost.setText("￥ "+StringUtil.changeF2Y(mAllCost));
        order_amt = mAllCost;
    }

    private int getClassIndexById(String id){
        // The Integer is unboxed on return. An id that is not in indexMap throws
        // NullPointerException here.
        return indexMap.get(id);
    }

    /**
     * Returns the key at the given position in shopMap's iteration order, which matches the
     * mShopCartList position, or an empty string if the index is past the end.
     */
    private String getKeyByIndex(int index){
        int j = -1;
        for (String a : shopMap.keySet()){
            j++;
            if (j == index){
                return a;
            }
        }
        return "";
    }

    private class MyTabAdapter implements TabAdapter {

        /**
         * The tab count follows mTitles, which initFragment fills once per category.
         */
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
        public ITabView.TabBadge getBadge(int position) {
            // Returns no badge object here. Badge numbers are set directly through setTabBadge in
            // updateShopCartBottom.
            return null;
        }

        @Override
        public ITabView.TabIcon getIcon(int position) {
            return null;
        }
    }

    /**
     * Receives clicks for the four views bound by OrderDinnerActivity_ViewBinding.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                defFinish();
                break;
            case R.id.rl_shop_cart:
                 showBottomSheet();
                break;
            case R.id.tv_hung_order:
                // A fresh snapshot of the cart values, so later edits to shopMap do not change
                // what is sent.
                ArrayList<DishBean> list = new ArrayList<>();
                list.addAll(shopMap.values());
                // With no dishes passed in, this is a new order and goes on to table selection.
                // A placed table order (order_no) gets its dishes saved; otherwise the edited cart is
                // sent back by event and the page closes.
                if (addedList==null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dish_bean",list);
                    openActivity(SelectTableNumActivity.class,bundle);
                }else if (!TextUtils.isEmpty(order_no)){
                    showProgress();
                    mvpPresenter.addDish(order_no,desk_id,people_num,list);
                }else {
                    EventBus.getDefault().post(new CommonEvent("加减菜完成",list));
                    defFinish();
                }
                break;
            case R.id.tv_sure_order:
                // Payment is not opened for an empty cart.
                if (shopMap.size()==0){
                    showShortToast("请添加商品");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("order_amt",order_amt);
                // The payment page receives the cart lines as goods info and the desk name, or an
                // empty string when none was passed in.
                OrderDetailResultBean.ValuesBean valuesBean = new OrderDetailResultBean.ValuesBean();
                if (TextUtils.isEmpty(cart_name)){
                    valuesBean.setCart_name("");
                }else {
                    valuesBean.setCart_name(cart_name);
                }
                valuesBean.setGoods_info(mShopCartList);
                bundle.putSerializable("goods_info",valuesBean);
                openActivity(CateringPayActivity.class,bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void getGoosListSuccess(GoodsListResultBean data) {
        initFragment(data);
        cancelProgress();
    }

    @Override
    public void getGoosListError(GoodsListResultBean data) {
        cancelProgress();
        showShortToast(data.getMsg());
    }

    /**
     * When automatic table printing is enabled, navigation to MainActivity waits for the printer's
     * onFinish. Otherwise it happens at once after the toast.
     */
    @Override
    public void addDishSuccess(SubmitOrderResultBean data) {
        cancelProgress();
        if (DevicePrefManager.getIsAutoPrintTable()){
            printTable(data.getValues().getOrder_no());
        }else {
            cancelProgress();
            showShortToast("修改订单成功");
            openActivity(MainActivity.class);
        }
    }

    @Override
    public void addDishError(SubmitOrderResultBean data) {
        cancelProgress();
        showLongToast(data.getMsg());
    }

    /**
     * 接收来自菜单的购物车事件
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFromMenu(ToShopCartEvent event){
        if (event.getDishBean().getCount()>0){
            shopMap.put(event.getDishBean().getId(),event.getDishBean());
            LogUtil.i(event.getDishBean().getGoods_name());
        }else if (event.getDishBean().getCount()==0){
            shopMap.remove(event.getDishBean().getId());
        }
        updateShopData();
    }

    /**
     * 接收下单成功事件
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFromMenu(CommonEvent event){
            if (event.getMsg().equals("点餐成功了")){
                String table_name = (String) event.getData();
                Bundle bundle = new Bundle();
                bundle.putString("desk_name",table_name);
                openActivity(OrderDetailUnPaidActivity.class,bundle);
                defFinish();
            }
    }

    /**
     * 发送粘性事件，通知菜单页
     * @param dishBean
     */
    private void postToMenuFragment(DishBean dishBean,boolean isClear){
        if (isClear){
            ShopCartToMenuEvent mTotalEvent = new ShopCartToMenuEvent(true);
            EventBus.getDefault().postSticky(mTotalEvent);
        }else {
            ShopCartToMenuEvent event = new ShopCartToMenuEvent(dishBean.getClass_id(),dishBean);
            EventBus.getDefault().postSticky(event);
        }
    }
    private void postToMenuFragment(DishBean dishBean){
        postToMenuFragment(dishBean,false);
    }

    /**
     * 开台打印
     */
    private void printTable(String orderNo){
        showProgress();
            PrinterDataManager.getInstance().getTablePrintData(new PrinterDataManager.OnPrintDataListener() {
                @Override
                public void onGetPrintDataSuccess(PrinterData data) {
                    PrinterManager.getInstance().print(new PrinterManager.PrinterListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {
                            cancelProgress();
                            showShortToast("修改订单成功");
                            openActivity(MainActivity.class);
                        }

                        @Override
                        public void onError(String message) {
                            cancelProgress();
                            showShortToast(message);
                        }
                    },OrderDinnerActivity.this,data,PrinterManager.PRINT_TABLE);
                }

                @Override
                public void onGetPrintDataError(String error) {
                    cancelProgress();
                    showShortToast(error);
                }
            },orderNo);
    }


}
