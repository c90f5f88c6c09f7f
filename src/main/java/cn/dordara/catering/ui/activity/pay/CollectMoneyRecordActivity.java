/*
 * Shows a list of collect-money records fetched by CollectMoneyRecordPresenter and opens the
 * detail screen for a tapped record. initData asks the presenter for the list, and the presenter
 * reports back through the OrderView callbacks. getOrderListSuccess stores the returned list and
 * builds the RecyclerView and its adapter from it. The list field and the adapter share that one
 * list, and the item click handler reads from the field by position. Of the OrderView callbacks,
 * only the two order-list ones act.
 */
package cn.dordara.catering.ui.activity.pay;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.MultiItemTypeAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.OrderResultBean;
import cn.dordara.catering.bean.OrderResultUnPaidBean;
import cn.dordara.catering.bean.SubmitOrderResultBean;
import cn.dordara.catering.presenter.CollectMoneyRecordPresenter;
import cn.dordara.catering.presenter.view.OrderView;
import cn.dordara.catering.ui.activity.order.OrderDetailUnPaidActivity;
import cn.dordara.catering.utils.StringUtil;

import java.util.List;

public class CollectMoneyRecordActivity extends MvpActivity<CollectMoneyRecordPresenter>
    implements OrderView {

  /**
   * Filled in by CollectMoneyRecordActivity_ViewBinding.
   */
  RecyclerView recyclerView;
  /**
   * Null until the first successful load; it is the same list object the adapter draws its rows
   * from.
   */
  List<OrderResultBean.ValuesBean.ListBean> list;
  CollectMoneyRecordRecyclerAdapter adapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding(R.layout.activity_collect_money_record);
  }

  @Override protected void initView() {

  }

  @Override protected void initListener() {

  }

  @Override protected void initData() {
    mvpPresenter.getCollectMoneyRecordList();
  }

  @Override protected CollectMoneyRecordPresenter createPresenter() {
    return new CollectMoneyRecordPresenter(this);
  }

  private void initRecycler() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // A new adapter is built on every successful load, so a repeated load replaces the whole
    // adapter instead of refreshing the old one.
    adapter =
        new CollectMoneyRecordRecyclerAdapter(this, R.layout.item_vip_order, list);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Bundle bundle = new Bundle();
        // position indexes the field list, which was handed to the adapter together with it, so
        // the tapped row and the looked-up order come from the same response.
        bundle.putString("order_no", list.get(position).getOrder_no());
        // The detail screen is told the order is paid and is not a member order; these flags are
        // fixed for every record in this list.
        bundle.putBoolean("is_paid", true);
        bundle.putBoolean("is_vip", false);
        openActivity(OrderDetailUnPaidActivity.class, bundle);
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
      }
    });
  }

  @Override public void getOrderListSuccess(OrderResultBean response) {
    // getValues() must be non-null or this throws; an empty list still builds the recycler, just
    // with no rows.
    list = response.getValues().getList();
    initRecycler();
  }

  @Override public void getOrderListError(OrderResultBean errorResp) {
    // Only a toast is shown and the recycler is left as it was, so after a failed first load it
    // has no adapter.
    showShortToast(errorResp.getMsg());
  }

  @Override public void getUnPaidOrderListSuccess(OrderResultUnPaidBean response) {
  }

  @Override public void getUnPaidOrderListError(OrderResultUnPaidBean errorResp) {

  }

  @Override public void getUnPaidOrderListLoadSuccess(OrderResultUnPaidBean response) {

  }

  @Override public void printKitchenOrderSuccess(CommonResultBean response) {

  }

  @Override public void printKitchenOrderError(CommonResultBean errorResp) {

  }

  @Override
  public void mergeOrderSuccess(SubmitOrderResultBean response) {

  }

  @Override
  public void mergeOrderError(SubmitOrderResultBean errorResp) {

  }

  private class CollectMoneyRecordRecyclerAdapter
      extends CommonAdapter<OrderResultBean.ValuesBean.ListBean> {

    private CollectMoneyRecordRecyclerAdapter(Context context, int layoutId,
        List<OrderResultBean.ValuesBean.ListBean> datas) {
      super(context, layoutId, datas);
    }

    @Override protected void convert(ViewHolder holder, OrderResultBean.ValuesBean.ListBean bean,
        int position) {
      // Each row label gets a fixed caption in front of its value: order number, amount and time.
      holder.setText(R.id.tv_order_num, "订单号：" + bean.getOrder_no());
      // order_amt is parsed as whole fen and changeF2Y turns it into yuan, so "1250" shows as an
      // amount of 12.5 yuan; a value that is not an integer string throws NumberFormatException
      // while binding the row.
      holder.setText(R.id.tv_order_cost, "金额：" + StringUtil.changeF2Y(Integer.valueOf(bean.getOrder_amt())));
      holder.setText(R.id.tv_order_time,
          "时间：" + bean.getOrder_date() + " " + bean.getOrder_time());
      // The paid badge in the shared item layout is hidden for every row.
      holder.setVisible(R.id.tv_is_paid, false);
      // Source code 1 is shown as "B端" on yellow; any other value, including 0, falls to "C端" on
      // blue.
      if (bean.getOrder_source() == 1) {
        holder.setText(R.id.tv_order_source, "B端");
        holder.setBackgroundRes(R.id.tv_order_source, R.color.yellow);
      } else {
        holder.setText(R.id.tv_order_source, "C端");
        holder.setBackgroundRes(R.id.tv_order_source, R.color.blue);
      }
    }
  }

  /**
   * Called by the binding's debounced listener on the back view; any other id is ignored.
   */
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        defFinish();
        break;
    }
  }
}
