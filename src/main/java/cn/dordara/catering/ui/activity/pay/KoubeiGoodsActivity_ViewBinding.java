/*
 * Binds KoubeiGoodsActivity's three text views and sends clicks on the back view and the confirm
 * button to its onClick. That method tells them apart by view id. The two click views are kept in
 * fields so unbind can detach their listeners and clear every reference.
 */
package cn.dordara.catering.ui.activity.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class KoubeiGoodsActivity_ViewBinding implements Unbinder {
    private KoubeiGoodsActivity target;

    /**
     * Holds the back view, kept only so unbind can remove its listener.
     */
    private View view2131296300;
    /**
     * Holds the confirm button, kept for the same reason.
     */
    private View view2131296336;

    public KoubeiGoodsActivity_ViewBinding(KoubeiGoodsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public KoubeiGoodsActivity_ViewBinding(final KoubeiGoodsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, with the quoted field name in its message, if the id is missing or
        // the view has the wrong type.
        target.mTvName = Utils.findRequiredViewAsType(source,
                R.id.tv_goods_name, "field 'mTvName'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source,
                R.id.tv_goods_price, "field 'mTvPrice'", TextView.class);
        target.mTvOutDate = Utils.findRequiredViewAsType(source,
                R.id.tv_goods_out_date, "field 'mTvOutDate'", TextView.class);
        view = Utils.findRequiredView(source,
                R.id.back, "method 'onClick'");
        view2131296300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source,
                R.id.btn_sure, "method 'onClick'");
        view2131296336 = view;
        // Goes to the same onClick as the back view; the switch there on R.id.btn_sure starts the
        // consume request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        KoubeiGoodsActivity target = this.target;
        // Guards against a second unbind, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvPrice = null;
        target.mTvOutDate = null;

        view2131296300.setOnClickListener(null);
        view2131296300 = null;
        view2131296336.setOnClickListener(null);
        view2131296336 = null;
    }
}
