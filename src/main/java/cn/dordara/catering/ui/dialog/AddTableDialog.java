/*
 * One dialog collects a table's name and sort order. The caller sets the title through the
 * "dialog_title" argument and receives both trimmed strings in one bundle. Neither field is
 * checked here, so an empty name or sort reaches the caller as "".
 */
package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;

/**
 * Asks for a table's name and its sort number under the "dialog_title" argument, and hands them
 * back through onBackBundle as "cart_name" and "sort".
 */
public class AddTableDialog extends BaseDialog {

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_table, null);
        final EditText cartName = view.findViewById(R.id.et_cart_name);
        final EditText sort = view.findViewById(R.id.et_sort);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getArguments().getString("dialog_title"));
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("cart_name", cartName.getText().toString().trim());
                bundle.putString("sort", sort.getText().toString().trim());
                // onDialogListener comes from BaseDialog and has to be set by the caller before
                // the confirm button is tapped.
                onDialogListener.onBackBundle(bundle);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
