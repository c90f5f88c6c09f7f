/*
 * Reports which of three table actions was chosen through OnTableContrlDialogListener:
 * deleteTable, buyCard or dowloadTableQr. The layout comes from initView, ButterKnife binds it in
 * onCreateView, and the Unbinder is released in onDestroyView. Each handled click calls one
 * listener method and then dismisses the dialog.
 */
package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;

public class TableContrDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_dowload_table_qr)
    TextView tvDowloadTableQr;
    @BindView(R.id.tv_buy_card)
    TextView tvBuyCard;
    @BindView(R.id.tv_delete_table)
    TextView tvDeleteTable;

    OnTableContrlDialogListener listener;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; the
     * listener is supplied afterwards through setListener.
     */
    public TableContrDialog() {
    }

    /**
     * Must be set before any action is clicked, as onViewClicked calls the listener directly.
     */
    public void setListener(OnTableContrlDialogListener listener) {
        this.listener = listener;
    }


    /**
     * 创建 dialog 布局
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_table_control, null);
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied once the dialog is showing: full width, height fitted to the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.tv_dowload_table_qr, R.id.tv_buy_card, R.id.tv_delete_table})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dowload_table_qr:
                listener.dowloadTableQr();
                break;
            case R.id.tv_buy_card:
                listener.buyCard();
                break;
            case R.id.tv_delete_table:
                listener.deleteTable();
                break;
        }
        // Runs after whichever action fired, so the dialog closes on every handled click.
        dismiss();
    }

    public interface OnTableContrlDialogListener {
        void deleteTable();

        void buyCard();

        void dowloadTableQr();
    }
}
