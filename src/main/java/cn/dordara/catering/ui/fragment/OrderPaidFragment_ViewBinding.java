/*
 * Assigns the paid-order fragment's list view and empty-state text from the inflated layout, and
 * clears both on unbind. Each lookup throws if its id is missing or the view has another type.
 */
package cn.dordara.catering.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class OrderPaidFragment_ViewBinding implements Unbinder {
    private OrderPaidFragment target;


    public OrderPaidFragment_ViewBinding(OrderPaidFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderPaidFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mNoData = null;


    }
}
