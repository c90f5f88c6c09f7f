/*
 * Fills CouponFragment's recyclerView and llShowHint from the source view and sends debounced
 * clicks on tv_add_coupon to onViewClicked. unbind clears these and may be called only once.
 */
package cn.dordara.catering.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class CouponFragment_ViewBinding implements Unbinder {
    private CouponFragment target;

    private View view2131296872;

    public CouponFragment_ViewBinding(final CouponFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llShowHint = Utils.findRequiredViewAsType(source, R.id.ll_show_hint, "field 'llShowHint'", LinearLayout.class);
        // tv_add_coupon is looked up only to attach the click handler; the fragment keeps no field
        // for it.
        view = Utils.findRequiredView(source, R.id.tv_add_coupon, "method 'onViewClicked'");
        // Kept so unbind can detach the listener.
        view2131296872 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CouponFragment target = this.target;
        // Throws on a second call, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.llShowHint = null;

        view2131296872.setOnClickListener(null);
        view2131296872 = null;
    }
}
