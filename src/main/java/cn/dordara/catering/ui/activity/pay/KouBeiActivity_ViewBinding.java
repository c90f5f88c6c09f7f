/*
 * Connects KouBeiActivity to its layout: it looks up the scanner view into zbarview and sends
 * clicks on the back view to onClick. unbind reverses both steps.
 */
package cn.dordara.catering.ui.activity.pay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.dordara.catering.R;

public class KouBeiActivity_ViewBinding implements Unbinder {
    private KouBeiActivity target;

    private View view2131296300;

    public KouBeiActivity_ViewBinding(KouBeiActivity target) {
        // Binds against the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public KouBeiActivity_ViewBinding(final KouBeiActivity target, View source) {
        this.target = target;

        View view;
        target.zbarview = Utils.findRequiredViewAsType(source,
                R.id.zbarview, "field 'zbarview'", QRCodeView.class);
        view = Utils.findRequiredView(source,
                R.id.back, "method 'onClick'");
        view2131296300 = view;
        // The debouncing listener ignores rapid repeat taps, so defFinish is not triggered twice
        // by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        KouBeiActivity target = this.target;
        // A second unbind call throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zbarview = null;

        view2131296300.setOnClickListener(null);
        view2131296300 = null;
    }
}
