/*
 * onCreateView takes the view from the base class and binds the ButterKnife fields and the click
 * method to it; onDestroyView releases them. Confirm requires a quantity, then hands the quantity,
 * cost price and remark to the listener as raw text and closes. Cancel only closes.
 */
package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;

/**
 * Dialog for a stock purchase: a quantity, a cost price and a remark, passed to
 * OnStockPuchaseListener on confirm.
 */
public class StockPurchaseDialog extends BaseDialog {

    /**
     * Filled by ButterKnife.bind in onCreateView; they are null before that call and again after
     * unbind.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_input_num)
    EditText etInputNum;
    @BindView(R.id.et_input_cost_price)
    EditText etInputCostPrice;
    @BindView(R.id.et_input_remark)
    EditText etInputRemark;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Set by the caller before confirm; cancel never calls it.
     */
    private OnStockPuchaseListener listener;

    public void setListener(OnStockPuchaseListener listener) {
        this.listener = listener;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the window's size is set later, in onResume.
        return inflater.inflate(R.layout.dialog_stock_purchase, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Full screen width, with the height taken from the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so that onDestroyView can clear these bindings. A view built again
        // later is bound afresh.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are cleared, so nothing may touch them once the view is
        // gone.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.tv_sure:
                // An empty quantity stops here with a prompt and the dialog stays open; the cost
                // price may be left empty.
                if (TextUtils.isEmpty(etInputNum.getText().toString())) {
                    showShortToast("请输入数量");
                    return;
                }
                // All three values go out as typed, without parsing. The cost price and the remark
                // may be "", and the quantity is known to be non-empty but not known to be a
                // number.
                listener.sure(etInputNum.getText().toString(), etInputCostPrice.getText().toString(), etInputRemark.getText().toString());
                this.dismiss();
                break;
        }
    }

    public interface OnStockPuchaseListener {
        void sure(String number, String price, String remark);
    }
}
