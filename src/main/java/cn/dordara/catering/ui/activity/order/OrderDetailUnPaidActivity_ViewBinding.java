/*
 * Connects OrderDetailUnPaidActivity's view fields to the views of a layout and routes clicks on
 * nine of those views to its onClick. The constructor finds each id in source and assigns the
 * typed field. For each clickable view it also keeps the view in a private field and attaches a
 * DebouncingOnClickListener that forwards to target.onClick. unbind reverses this by clearing the
 * activity's fields and the stored listeners, and it may run only once.
 */
package cn.dordara.catering.ui.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class OrderDetailUnPaidActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null means the bindings were already cleared, which makes a second unbind
   * throw.
   */
  private OrderDetailUnPaidActivity target;

  /**
   * This and the other private View fields keep each clickable view so unbind can detach its
   * listener after the activity's own fields are cleared.
   */
  private View view2131297111;

  private View view2131297110;

  private View view2131296983;

  private View view2131296926;

  private View view2131296549;

  private View view2131296597;

  private View view2131296612;

  private View view2131297091;

  private View view2131296300;

  public OrderDetailUnPaidActivity_ViewBinding(OrderDetailUnPaidActivity target) {
    // Uses the activity window's decor view as the search root, so lookups only succeed once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailUnPaidActivity_ViewBinding(final OrderDetailUnPaidActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view is not of the given class.
    target.rl_search_mb = Utils.findRequiredViewAsType(source, R.id.rl_search_mb, "field 'rl_search_mb'", RelativeLayout.class);
    target.ll_scan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'll_scan'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.tv_operator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'tv_operator'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_table_num = Utils.findRequiredViewAsType(source, R.id.tv_table_num, "field 'tv_table_num'", TextView.class);
    // Clickable views are fetched untyped first, so the same view can be cast for the field and
    // also stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_update_table_num, "field 'tv_update_table_num' and method 'onClick'");
    target.tv_update_table_num = Utils.castView(view, R.id.tv_update_table_num, "field 'tv_update_table_num'", TextView.class);
    view2131297111 = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another handled
    // click, which keeps rapid taps from repeating navigation or network calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_people_num = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tv_people_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_update_people_num, "field 'tv_update_people_num' and method 'onClick'");
    target.tv_update_people_num = Utils.castView(view, R.id.tv_update_people_num, "field 'tv_update_people_num'", TextView.class);
    view2131297110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_mb_info = Utils.findRequiredViewAsType(source, R.id.rl_mb_info, "field 'rl_mb_info'", RelativeLayout.class);
    target.tv_mb_name = Utils.findRequiredViewAsType(source, R.id.tv_mb_name, "field 'tv_mb_name'", TextView.class);
    target.tv_mb_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mb_mobile, "field 'tv_mb_mobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mb_detail, "field 'tv_mb_detail' and method 'onClick'");
    target.tv_mb_detail = Utils.castView(view, R.id.tv_mb_detail, "field 'tv_mb_detail'", TextView.class);
    view2131296983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_mb, "field 'tv_del_mb' and method 'onClick'");
    target.tv_del_mb = Utils.castView(view, R.id.tv_del_mb, "field 'tv_del_mb'", TextView.class);
    view2131296926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_price_totle = Utils.findRequiredViewAsType(source, R.id.tv_price_totle, "field 'tv_price_totle'", TextView.class);
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_cancle_cart, "field 'll_cancle_cart' and method 'onClick'");
    target.ll_cancle_cart = Utils.castView(view, R.id.ll_cancle_cart, "field 'll_cancle_cart'", LinearLayout.class);
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_print_cart, "field 'll_print_cart' and method 'onClick'");
    target.ll_print_cart = Utils.castView(view, R.id.ll_print_cart, "field 'll_print_cart'", LinearLayout.class);
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_cart, "field 'll_update_cart' and method 'onClick'");
    target.ll_update_cart = Utils.castView(view, R.id.ll_update_cart, "field 'll_update_cart'", LinearLayout.class);
    view2131296612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure_pay, "field 'tv_sure_pay' and method 'onClick'");
    target.tv_sure_pay = Utils.castView(view, R.id.tv_sure_pay, "field 'tv_sure_pay'", TextView.class);
    view2131297091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view has no field in the activity. It is only stored here so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailUnPaidActivity target = this.target;
    // Guards against unbinding twice. target is nulled before the fields so the check holds on any
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set in the constructor, including the non-clickable ones such as
    // ll_scan, et_search and ll_pay.
    target.rl_search_mb = null;
    target.ll_scan = null;
    target.et_search = null;
    target.ll_search = null;
    target.tv_operator = null;
    target.tv_order_time = null;
    target.tv_table_num = null;
    target.tv_update_table_num = null;
    target.tv_people_num = null;
    target.tv_update_people_num = null;
    target.rl_mb_info = null;
    target.tv_mb_name = null;
    target.tv_mb_mobile = null;
    target.tv_mb_detail = null;
    target.tv_del_mb = null;
    target.recyclerView = null;
    target.tv_price_totle = null;
    target.ll_pay = null;
    target.ll_cancle_cart = null;
    target.ll_print_cart = null;
    target.ll_update_cart = null;
    target.tv_sure_pay = null;

    // Detaches the listeners so the views no longer hold a reference to the activity.
    view2131297111.setOnClickListener(null);
    view2131297111 = null;
    view2131297110.setOnClickListener(null);
    view2131297110 = null;
    view2131296983.setOnClickListener(null);
    view2131296983 = null;
    view2131296926.setOnClickListener(null);
    view2131296926 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131297091.setOnClickListener(null);
    view2131297091 = null;
    view2131296300.setOnClickListener(null);
    view2131296300 = null;
  }
}
