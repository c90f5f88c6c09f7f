/*
 * Finds the tab strip and pager in the given root view and stores them in the activity's fields.
 * It also wires the back view so its clicks reach the activity's onClick. unbind undoes all of
 * this.
 */
package cn.dordara.catering.ui.activity.vip;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

import com.flyco.tablayout.SlidingTabLayout;

public class RecognizeVipActivity_ViewBinding implements Unbinder {
  private RecognizeVipActivity target;

  private View view2131296300;

  public RecognizeVipActivity_ViewBinding(RecognizeVipActivity target) {
    // The search starts at the window's decor view, so the activity's content must already be set.
    // A missing id makes findRequiredView throw rather than return null.
    this(target, target.getWindow().getDecorView());
  }

  public RecognizeVipActivity_ViewBinding(final RecognizeVipActivity target, View source) {
    this.target = target;

    View view;
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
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
    RecognizeVipActivity target = this.target;
    // The first call sets target to null, so a second unbind fails here instead of clearing views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;

    view2131296300.setOnClickListener(null);
    view2131296300 = null;
  }
}
