/*
 * Shows the store's tables in a four-column grid and lets the user either open a table's QR screen
 * or attach a pending dish order to a table. The presenter loads the table list.
 * getTableListSuccess filters it into allList, which the grid shows, and copies the result into
 * mFullList, which the search box filters. When the launching bundle carries dishes, a tap on a
 * table leads to one of three paths: submit to the current cart, pick a people count first, or
 * confirm a table change. The people count returns through an EventBus CommonEvent, and a
 * successful submit or replace posts another CommonEvent and finishes the activity.
 */
package cn.dordara.catering.ui.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.MultiItemTypeAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.CartQrResultBean;
import cn.dordara.catering.bean.DishBean;
import cn.dordara.catering.bean.QrCodeBean;
import cn.dordara.catering.bean.TableListResultBean;
import cn.dordara.catering.bean.event.CommonEvent;
import cn.dordara.catering.net.repository.GoodsRepository;
import cn.dordara.catering.presenter.SelectTablePresenter;
import cn.dordara.catering.presenter.view.SelectTableView;
import cn.dordara.catering.ui.activity.setting.QrActivity;
import cn.dordara.catering.ui.dialog.AddTableDialog;
import cn.dordara.catering.ui.dialog.NoticeDialog;
import cn.dordara.catering.ui.dialog.TableContrDialog;
import cn.dordara.catering.utils.LogUtil;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectTableNumActivity extends MvpActivity<SelectTablePresenter> implements SelectTableView {

    /**
     * Filled in by SelectTableNumActivity_ViewBinding from the layout.
     */
    RecyclerView recyclerView;
    EditText mEtTableNum;
    TextView tvAddTable;

    /**
     * Given to the adapter at construction; item taps index into it by position, and
     * getTableListSuccess refills it before calling notifyDataSetChanged.
     */
    List<TableListResultBean.ValuesBean> allList = new ArrayList<>();
    TableListRecyclerAdapter adapter;
    /**
     * Non-null only when the launching bundle holds "dish_bean"; its presence switches item taps
     * from browsing QR codes to placing the order.
     */
    private ArrayList<DishBean> dishBeanList;
    /**
     * Table the order goes to; empty means no table is chosen yet. It is set from the bundle, from
     * a tap on a free table, or from the temporary-table dialog.
     */
    private String mCartName;
    private String mPeopleNum;
    private String mbName;
    private String mbId;
    private String mbMobile;
    /**
     * Target table of a table change; when non-empty it is reported in the success event instead
     * of mCartName.
     */
    private String newCartName;
    /**
     * True while the people-count screen is open for a freshly chosen table; receiveFromSelPeople
     * and onResume clear it.
     */
    private boolean mAwaitingPeople;
    /**
     * Copy of the last filtered table list that searches run against, so a narrowed search result
     * never becomes the source of the next search.
     */
    private final List<TableListResultBean.ValuesBean> mFullList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_select_table_num);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A flag still set on resume means no people count arrived, so the tentatively chosen
        // table is dropped and the next tap starts over.
        if (mAwaitingPeople) {
            mAwaitingPeople = false;
            mCartName = "";
        }
        // Reloads on every return to the screen so occupancy changes made elsewhere show up.
        mvpPresenter.getTableList();
    }

    @Override
    protected SelectTablePresenter createPresenter() {
        return new SelectTablePresenter(this);
    }

    @Override
    protected void initData() {
        showProgress();
        mvpPresenter.getTableList();
        // Without a bundle, all order fields stay null and dishBeanList stays null, so the screen
        // works in browse mode.
        if (getPrevIntentBundle() != null) {
            dishBeanList = (ArrayList<DishBean>) getPrevIntentBundle().getSerializable("dish_bean");
            mCartName= getPrevIntentBundle().getString("desk_name", "");
            mPeopleNum= getPrevIntentBundle().getString("people_num", "");
            mbName= getPrevIntentBundle().getString("vip_name", "");
            mbId= getPrevIntentBundle().getString("mbId", "");
            mbMobile=  getPrevIntentBundle().getString("vip_phone_num", "");
        }
        // Needed for receiveFromSelPeople; onDestroy unregisters.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initView() {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TableListRecyclerAdapter(this, R.layout.item_select_num, allList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Browse mode: a tap opens QrActivity with the table's name and id.
                if (dishBeanList == null) {
                    TableListResultBean.ValuesBean valuesBean= allList.get(position);
                    if (valuesBean!=null){
                        Bundle bundle= new Bundle();
                        bundle.putString("cart_name",valuesBean.getCart_name());
                        bundle.putString("id",valuesBean.getId());
                        openActivity(QrActivity.class,bundle);
                    }
                } else { //从点菜模块过来
                    // When a cart is set, getTableListSuccess keeps only that cart among occupied
                    // tables, so an occupied tap with mCartName set is the current table and the
                    // dishes go straight to it.
                    if (allList.get(position).isUsing()) { //被使用了
                        if (TextUtils.isEmpty(mCartName)){ //临时添加的
                            openTemporaryTableDialog();
                        }else { //直接点菜
                            showProgress();
                            String json = JSON.toJSONString(dishBeanList);
                            mvpPresenter.putCateringCart(mCartName,mPeopleNum,json,mbName,mbId,mbMobile);
                        }
                    } else if (TextUtils.isEmpty(mCartName)){ //选择人数
                        mCartName = allList.get(position).getCart_name();
                        mAwaitingPeople = true;
                        openActivity(SelectPeopleNumActivity.class);
                    }else {
                        newCartName= allList.get(position).getCart_name();
                        openReplaceCartDialog();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initListener() {
        mEtTableNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchTable(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * An empty key reloads from the server rather than restoring mFullList. Otherwise it keeps
     * case-sensitive substring matches on the cart name; for example, key "1" keeps "1" and "A12"
     * but drops "B3".
     */
    private void searchTable(String key) {
        LogUtil.d("key:" + key);
        if (TextUtils.isEmpty(key)) {
            mvpPresenter.getTableList();
        } else {
            List<TableListResultBean.ValuesBean> searchList = new ArrayList<>();
            for (TableListResultBean.ValuesBean valuesBean : mFullList) {
                if (valuesBean.getCart_name().contains(key)) {
                    searchList.add(valuesBean);
                }
            }
            adapter.setList(searchList);
        }
    }

    /**
     * Wired by the binding class to the back and add-table views.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;
            case R.id.tv_add_table:
                openAddTableDialog();
                break;
        }
    }

    /**
     * Per-table options: downloading the QR goes through getCartQr and deleting goes through
     * deleteCart, while buyCard does nothing.
     */
    private void showContrTableDialog(TableListResultBean.ValuesBean valuesBean) {
        TableContrDialog dialog = new TableContrDialog();
        dialog.setListener(new TableContrDialog.OnTableContrlDialogListener() {
            @Override
            public void buyCard() {

            }

            @Override
            public void dowloadTableQr() {
                getCartQr(valuesBean.getCart_name(), valuesBean);
            }

            @Override
            public void deleteTable() {
                deleteCart(valuesBean.getId());
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Success needs a non-null body with code 200, and then the grid reloads. On failure the
     * server message is shown, or a fallback when there is no body. Each branch cancels the
     * progress indicator.
     */
    private void deleteCart(String id) {
        showProgress();
        GoodsRepository.getInstance().deleteCartById(id).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    showShortToast("删除成功");
                    mvpPresenter.getTableList();
                } else {
                    showShortToast(response.body() != null ? response.body().getMsg() : "网络错误");
                }
                cancelProgress();
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                showShortToast("网络错误");
                cancelProgress();
            }
        });
    }

    private void getCartQr(final String cartName, final TableListResultBean.ValuesBean valuesBean) {
        showProgress();
        // Checks that the camera folder exists before any request; if it is missing, the method
        // stops with a toast and makes no network call.
        File path = new File("/sdcard/DCIM/Camera");
        if (!path.exists()) {
            showShortToast("设备不支持");
            cancelProgress();
        } else {
            GoodsRepository.getInstance().getCartQr(cartName).enqueue(new Callback<CartQrResultBean>() {
                @Override
                public void onResponse(Call<CartQrResultBean> call, Response<CartQrResultBean> response) {
                    if (response.body() != null && response.body().getCode() == 200) {
                        CartQrResultBean resultBean = response.body();
                        if (!TextUtils.isEmpty(resultBean.getValues().getQr())) {
                            try {

                                QrCodeBean codeBean = resultBean.getValues();
                                if (codeBean != null) {
                                    Bundle bundle = new Bundle();
                                    // Only the text after the first comma is passed on, so
                                    // "prefix,payload" yields "payload". A value without a comma
                                    // throws, and the catch below turns that into a toast.
                                    bundle.putString("qr_base64", codeBean.getQr().split(",")[1]);
                                    bundle.putString("cart_name", codeBean.getCart_name());
                                    bundle.putString("store_name", codeBean.getStore_name());
                                    bundle.putBoolean("using", codeBean.isUsing());
                                    bundle.putString("id", valuesBean.getId());

                                    openActivity(QrActivity.class, bundle);
                                }
                            } catch (Exception e) {
                                showShortToast("获取失败");
                                e.printStackTrace();
                            }
                        } else {
                            showShortToast("无桌台码");
                        }
                    } else {
                        showShortToast(response.body() != null ? response.body().getMsg() : "网络错误");
                    }
                    cancelProgress();
                }

                @Override
                public void onFailure(Call<CartQrResultBean> call, Throwable t) {
                    showShortToast("网络错误" + t.getMessage());
                    cancelProgress();
                }
            });
        }
    }


    @Override
    public void getTableListSuccess(TableListResultBean tableListResultBean) {
        cancelProgress();
        List<TableListResultBean.ValuesBean> tableList = tableListResultBean.getValues();
        allList.clear();
        if (!TextUtils.isEmpty(mCartName)) {
            for (TableListResultBean.ValuesBean valuesBean : tableList) {
                if (valuesBean.isUsing()) {
                    if (valuesBean.getCart_name().equals(mCartName)) {
                        allList.add(valuesBean);
                    }
                } else {
                    allList.add(valuesBean);
                }
            }
        } else {
            allList.addAll(tableList);
        }
        // Resets the search source to the freshly filtered list.
        mFullList.clear();
        mFullList.addAll(allList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void fetchError(String msg) {
        cancelProgress();
        showShortToast(msg);
    }

    @Override
    public void netError(String msg) {
        cancelProgress();
        showShortToast(msg);
    }

    @Override
    public void addTableSuccess() {
        mvpPresenter.getTableList();
        cancelProgress();
    }

    @Override
    public void putOrReplaceSuccess(String msg) {
        cancelProgress();
        showLongToast(msg);
        EventBus.getDefault().post(new CommonEvent("点餐成功了", TextUtils.isEmpty(newCartName)?mCartName:newCartName));
        defFinish();
    }

    /**
     * The dialog returns "cart_name" and "sort" in a bundle, which go to the presenter's addTable.
     */
    private void openAddTableDialog() {
        AddTableDialog dialog = new AddTableDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "添加桌台");
        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
            }

            @Override
            public void onBackBundle(Bundle retBundle) {
                showProgress();
                mvpPresenter.addTable(retBundle.getString("cart_name"), retBundle.getString("sort"));
            }
        });
        dialog.show(getFragmentManager(), "MemberLevelDialog");
    }

    /**
     * The name entered becomes mCartName, after which the same people-count path as a free table
     * follows.
     */
    private void openTemporaryTableDialog() {
        AddTableDialog dialog = new AddTableDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "桌台正在使用，是否增开临时台？");
        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
            }

            @Override
            public void onBackBundle(Bundle retBundle) {
                mCartName = retBundle.getString("cart_name");
                mAwaitingPeople = true;
                openActivity(SelectPeopleNumActivity.class);
            }
        });
        dialog.show(getFragmentManager(), "addTableDialog");
    }

    private void openReplaceCartDialog() {
        NoticeDialog dialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "是否换桌台？");
        dialog.setArguments(bundle);
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                // Only the confirm message acts. The new table name is passed before the current
                // one.
                if (msg.equals(NoticeDialog.SURE)){
                    showProgress();
                    String json = JSON.toJSONString(dishBeanList);
                    mvpPresenter.replaceCateringCart(newCartName,mCartName,mPeopleNum,json,mbName,mbId,mbMobile);
                }
            }

            @Override
            public void onBackBundle(Bundle retBundle) {

            }
        });
        dialog.show(getFragmentManager(), "noticeDialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFromSelPeople(CommonEvent commonEvent) {
        if (commonEvent.getMsg().equals("人数选择成功")) {
            mPeopleNum = (String) commonEvent.getData();
            mAwaitingPeople = false;
            showProgress();
            String json = JSON.toJSONString(dishBeanList);
            mvpPresenter.putCateringCart(mCartName,mPeopleNum,json,mbName,mbId,mbMobile);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Grid adapter that shows each table's name and an in-use badge.
     */
    public static class TableListRecyclerAdapter extends CommonAdapter<TableListResultBean.ValuesBean> {


        public TableListRecyclerAdapter(Context context, int layoutId, List<TableListResultBean.ValuesBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void setList(List<TableListResultBean.ValuesBean> list) {
            mDatas.clear();
            mDatas.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, TableListResultBean.ValuesBean valuesBean, int position) {
            // The in-use badge follows isUsing for every row, since recycled views can carry the
            // previous row's state.
            if (valuesBean.isUsing()) {
                holder.setVisible(R.id.iv_used, true);
            } else {
                holder.setVisible(R.id.iv_used, false);
            }
            holder.setText(R.id.tv_num, valuesBean.getCart_name());
        }



    }
}
