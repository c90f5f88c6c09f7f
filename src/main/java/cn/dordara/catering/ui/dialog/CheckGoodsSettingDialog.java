/*
 * A sheet of four rows for a dish: stock purchase, stock balance, revise goods and cancel. Every
 * tap closes the dialog first. The first three rows then each call their own method on the
 * listener set by setListener, and cancel calls none.
 */
package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;

/**
 * The choices for a stock-tracked dish: a stock purchase, a stock adjustment or editing the dish.
 * The dialog closes and then hands the choice to OnCheckGoodsSettingListener.
 */
public class CheckGoodsSettingDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Needed before any of the three action rows is tapped; cancel never reads it.
     */
    private OnCheckGoodsSettingListener listener;

    public void setListener(OnCheckGoodsSettingListener listener) {
        this.listener = listener;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_check_goods_setting, null);
        view.findViewById(R.id.tv_stock_purchase).setOnClickListener(this);
        view.findViewById(R.id.tv_stock_balance).setOnClickListener(this);
        view.findViewById(R.id.tv_revise_goods).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume, once the dialog has a window. The width fills the screen and the height
        // comes from the layout.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View view) {
        // Closing comes before the callback, so the listener can open the next screen or dialog
        // while this one is already going away.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_stock_purchase:
                listener.addStockPurchase();
                break;
            case R.id.tv_stock_balance:
                listener.addStockBalance();
                break;
            case R.id.tv_revise_goods:
                // An id outside these three cases, that is tv_cancel, only gets the dismiss above.
                listener.revise_goods();
                break;
        }
    }

    public interface OnCheckGoodsSettingListener {
        void addStockPurchase();

        void addStockBalance();

        void revise_goods();
    }
}
