/*
 * Attaches KitchenPrintActivity's back button, RecyclerView and title text to its fields, and
 * routes clicks on back and the title to onViewClicked. unbind clears those fields and listeners
 * and throws if it is called a second time.
 */
package cn.dordara.catering.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class KitchenPrintActivity_ViewBinding implements Unbinder {
    private KitchenPrintActivity target;

    /**
     * Stored only so unbind can remove the listeners set here.
     */
    private View view2131296300;
    private View view2131297050;

    @UiThread
    public KitchenPrintActivity_ViewBinding(KitchenPrintActivity target) {
        // Searches the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KitchenPrintActivity_ViewBinding(final KitchenPrintActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        view2131296300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The title view is both a field and a click target; tapping it opens the purchase page
        // through onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_print_title, "field 'tvPrintTitle' and method 'onViewClicked'");
        target.tvPrintTitle = Utils.castView(view, R.id.tv_print_title, "field 'tvPrintTitle'", TextView.class);
        view2131297050 = view;
        // Debounced, so repeated quick taps collapse into one call.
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
        KitchenPrintActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared here, so a repeat call reaches the exception above.
        this.target = null;

        target.back = null;
        target.recyclerView = null;
        target.tvPrintTitle = null;

        view2131296300.setOnClickListener(null);
        view2131296300 = null;
        view2131297050.setOnClickListener(null);
        view2131297050 = null;
    }
}
