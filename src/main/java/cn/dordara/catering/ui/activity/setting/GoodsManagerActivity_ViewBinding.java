/*
 * Connects GoodsManagerActivity's views to its fields and click handler through ButterKnife's
 * Unbinder contract. The constructor looks up back, tablayout and fragment_container and stores
 * them on the activity. It also sends clicks on back and iv_add_goods_class to onViewClicked.
 * unbind reverses all of this and may be called only once.
 */
package cn.dordara.catering.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class GoodsManagerActivity_ViewBinding implements Unbinder {
    private GoodsManagerActivity target;

    /**
     * Kept so unbind can detach the click listeners installed here.
     */
    private View view2131296300;
    private View view2131296490;

    @UiThread
    public GoodsManagerActivity_ViewBinding(GoodsManagerActivity target) {
        // With no explicit source, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsManagerActivity_ViewBinding(final GoodsManagerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails, quoting this description, when the id is absent from source.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        view2131296300 = view;
        // Debounced, so a rapid second tap is dropped before reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", VerticalTabLayout.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        // This view has no field on the activity; it is held only for its click listener.
        view = Utils.findRequiredView(source, R.id.iv_add_goods_class, "method 'onViewClicked'");
        view2131296490 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GoodsManagerActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.tablayout = null;
        target.fragmentContainer = null;

        view2131296300.setOnClickListener(null);
        view2131296300 = null;
        view2131296490.setOnClickListener(null);
        view2131296490 = null;
    }
}
