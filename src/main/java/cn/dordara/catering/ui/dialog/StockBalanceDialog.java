/*
 * Collects a stock adjustment: a quantity, a remark, and whether it is a loss or a gain entry,
 * chosen from a two-item spinner. onCreateView binds the annotated fields with ButterKnife and
 * fills the spinner. The confirm button checks the quantity, hands the three values to the
 * listener and dismisses. The Unbinder kept in onCreateView is released in onDestroyView.
 */
package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.Retail;

public class StockBalanceDialog extends BaseDialog {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sp_check_balance)
    Spinner spCheckBalance;
    @BindView(R.id.et_input_num)
    EditText etInputNum;
    @BindView(R.id.et_input_remark)
    EditText etInputRemark;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private OnStockBalanceListener listener;
    /**
     * Spinner entries in order; on confirm the first maps to type 1 and the second to type 2.
     */
    String[] spinnerItems = new String[]{"损单", "益单"};


    /**
     * Must be called before the confirm button is pressed, since confirming calls the listener
     * directly.
     */
    public void setListener(OnStockBalanceListener listener) {
        this.listener = listener;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_stock_balance, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binding to the view returned by super fills the annotated fields and the click handler;
        // the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Retail.getContext(), R.layout.item_contral_dialog, spinnerItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCheckBalance.setAdapter(adapter);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.tv_sure:
                // Only an empty quantity is rejected; the text is passed on unparsed, as is the
                // remark, which may be empty.
                if (TextUtils.isEmpty(etInputNum.getText().toString())) {
                    showShortToast("请输入数量");
                    return;
                }
                // Example: with "益单" selected, the listener receives type 2.
                listener.sure(etInputNum.getText().toString(),etInputRemark.getText().toString(),spCheckBalance.getSelectedItem().toString().equals("损单")?1:2);
                this.dismiss();
                break;
        }
    }


    public interface OnStockBalanceListener {
        void sure(String num,String remark,int type);
    }
}
