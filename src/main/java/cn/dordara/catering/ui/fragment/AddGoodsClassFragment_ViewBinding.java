/*
 * Binds AddGoodsClassFragment's view fields from a source view and routes clicks on tv_sure to
 * onViewClicked. unbind undoes all of this and may run only once.
 */
package cn.dordara.catering.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class AddGoodsClassFragment_ViewBinding implements Unbinder {
    private AddGoodsClassFragment target;

    private View view2131297089;

    public AddGoodsClassFragment_ViewBinding(final AddGoodsClassFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has another type, so the layout
        // must contain all four views.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etInputClassName = Utils.findRequiredViewAsType(source, R.id.et_input_class_name, "field 'etInputClassName'", EditText.class);
        target.etInputNum = Utils.findRequiredViewAsType(source, R.id.et_input_num, "field 'etInputNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        // The clicked view is kept so unbind can remove its listener.
        view2131297089 = view;
        // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap triggers
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AddGoodsClassFragment target = this.target;
        // A second call throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etInputClassName = null;
        target.etInputNum = null;
        target.tvSure = null;

        view2131297089.setOnClickListener(null);
        view2131297089 = null;
    }
}
