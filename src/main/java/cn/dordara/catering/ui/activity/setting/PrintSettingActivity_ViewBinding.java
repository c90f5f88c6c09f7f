/*
 * Attaches the views of PrintSettingActivity's layout to its fields and sends taps on five of them
 * to its onViewClicked method, then reverses both in unbind. The constructor looks up each view by
 * id under a root view, casts it to the field's type, and keeps its own reference to every view
 * that got a listener, because unbind needs those references to detach the listeners. Each lookup
 * is required, so a layout missing any of these ids fails at bind time, and unbind may run only
 * once.
 */
package cn.dordara.catering.ui.activity.setting;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class PrintSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private PrintSettingActivity target;

    /**
     * These five fields keep the views that received click listeners, one per clickable view;
     * views bound only as fields need no listener cleanup.
     */
    private View view2131296707;

    private View view2131296547;

    private View view2131296552;

    private View view2131297050;

    private View view2131296336;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set.
     */
    public PrintSettingActivity_ViewBinding(PrintSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrintSettingActivity_ViewBinding(final PrintSettingActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerview_net_printer = Utils.findRequiredViewAsType(source, R.id.recyclerview_net_printer, "field 'recyclerview_net_printer'", RecyclerView.class);
        target.ll_no_printer = Utils.findRequiredViewAsType(source, R.id.ll_no_printer, "field 'll_no_printer'", LinearLayout.class);
        target.ll_net_printer = Utils.findRequiredViewAsType(source, R.id.ll_net_printer, "field 'll_net_printer'", LinearLayout.class);
        // rl_back is both a field and a click target: the view is fetched untyped, cast for the
        // field, then saved and given a listener, and the other views that are both follow the
        // same three steps.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onViewClicked'");
        target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        view2131296707 = view;
        // ButterKnife's debouncing listener drops taps on any debounced view until the main thread
        // has run the re-enable step posted by the previous tap, then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same onViewClicked with the tapped view, so that
                // method must branch on the view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_buy_print, "field 'll_buy_print' and method 'onViewClicked'");
        target.ll_buy_print = Utils.castView(view, R.id.ll_buy_print, "field 'll_buy_print'", LinearLayout.class);
        view2131296547 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_chef_print, "field 'll_chef_print' and method 'onViewClicked'");
        target.ll_chef_print = Utils.castView(view, R.id.ll_chef_print, "field 'll_chef_print'", LinearLayout.class);
        view2131296552 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two SwitchCompat toggles are bound as fields only; this binding attaches no listener
        // to them.
        target.sc_auto_print = Utils.findRequiredViewAsType(source, R.id.sc_auto_print, "field 'sc_auto_print'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.tv_print_title, "field 'tv_print_title' and method 'onViewClicked'");
        target.tv_print_title = Utils.castView(view, R.id.tv_print_title, "field 'tv_print_title'", TextView.class);
        view2131297050 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPrintUrl = Utils.findRequiredViewAsType(source, R.id.et_print_url, "field 'etPrintUrl'", EditText.class);
        target.etInputPrintext = Utils.findRequiredViewAsType(source, R.id.et_input_printext, "field 'etInputPrintext'", EditText.class);
        target.ll_bluetooth_printer = Utils.findRequiredViewAsType(source, R.id.ll_bond_bluetooth_printer, "field 'll_bluetooth_printer'", LinearLayout.class);
        target.sc_bluetooth_print = Utils.findRequiredViewAsType(source, R.id.sc_bluetooth_print, "field 'sc_bluetooth_print'", SwitchCompat.class);
        target.recyclerview_bluetooth_printer = Utils.findRequiredViewAsType(source, R.id.recyclerview_bond_bluetooth_printer, "field 'recyclerview_bluetooth_printer'", RecyclerView.class);
        target.ll_all_bluetooth_printer = Utils.findRequiredViewAsType(source, R.id.ll_all_bluetooth_printer, "field 'll_all_bluetooth_printer'", LinearLayout.class);
        target.recyclerview_all_bluetooth_printer = Utils.findRequiredViewAsType(source, R.id.recyclerview_all_bluetooth_printer, "field 'recyclerview_all_bluetooth_printer'", RecyclerView.class);
        // btn_sure is a click target with no field, so this saved reference is the only handle
        // unbind has on it.
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
        view2131296336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading and nulling target before anything else makes a second unbind throw instead of
        // touching the views again.
        PrintSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field lets the activity drop its references to the layout's views
        // after unbind.
        target.recyclerview_net_printer = null;
        target.ll_no_printer = null;
        target.ll_net_printer = null;
        target.rl_back = null;
        target.ll_buy_print = null;
        target.ll_chef_print = null;
        target.sc_auto_print = null;
        target.tv_print_title = null;
        target.etPrintUrl = null;
        target.etInputPrintext = null;
        target.ll_bluetooth_printer = null;
        target.sc_bluetooth_print = null;
        target.recyclerview_bluetooth_printer = null;
        target.ll_all_bluetooth_printer = null;
        target.recyclerview_all_bluetooth_printer = null;

        // Listeners are detached because each one holds the activity through target; the saved
        // view references are dropped afterwards.
        view2131296707.setOnClickListener(null);
        view2131296707 = null;
        view2131296547.setOnClickListener(null);
        view2131296547 = null;
        view2131296552.setOnClickListener(null);
        view2131296552 = null;
        view2131297050.setOnClickListener(null);
        view2131297050 = null;
        view2131296336.setOnClickListener(null);
        view2131296336 = null;
    }
}
