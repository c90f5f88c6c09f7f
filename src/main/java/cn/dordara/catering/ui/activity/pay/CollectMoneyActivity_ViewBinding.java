/*
 * Binds CollectMoneyActivity's member-panel views and click targets to the activity's fields and
 * its onClick method. The constructor looks up ten views as typed fields. It then attaches a
 * debouncing listener to five clickable views, each forwarding to target.onClick, and keeps each
 * of those views so unbind can detach it. unbind may run at most once; it nulls the activity
 * fields and removes every listener it set.
 */
package cn.dordara.catering.ui.activity.pay;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;

public class CollectMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the binding as already
   * released.
   */
  private CollectMoneyActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener; the activity itself holds
   * no field for these five.
   */
  private View viewBack;

  private View viewTradeList;

  private View viewScan;

  private View viewCard;

  private View viewSearch;

  public CollectMoneyActivity_ViewBinding(CollectMoneyActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public CollectMoneyActivity_ViewBinding(final CollectMoneyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type, so a layout change surfaces here rather than as a later
    // NullPointerException.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.rlMbInfo = Utils.findRequiredViewAsType(source, R.id.rl_mb_info, "field 'rlMbInfo'", RelativeLayout.class);
    target.rlSearchMb = Utils.findRequiredViewAsType(source, R.id.rl_search_mb, "field 'rlSearchMb'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before clicks are re-enabled after
    // the previous one, so one tap yields one onClick; the same pattern repeats for the four views
    // below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trade_list, "method 'onClick'");
    viewTradeList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan, "method 'onClick'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card, "method 'onClick'");
    viewCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectMoneyActivity target = this.target;
    // A second unbind throws here instead of dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;
    target.etSearch = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvDeposit = null;
    target.tvPoint = null;
    target.rlMbInfo = null;
    target.rlSearchMb = null;

    // Listeners are removed before the view references are dropped, because each anonymous
    // listener captures target and would otherwise keep the activity reachable from its view.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTradeList.setOnClickListener(null);
    viewTradeList = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewCard.setOnClickListener(null);
    viewCard = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
