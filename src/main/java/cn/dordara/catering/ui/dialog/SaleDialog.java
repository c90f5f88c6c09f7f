/*
 * Lets the user cut an order total either by a rate out of 10 or by a fixed reduction amount, and
 * keeps both fields and the amount-to-pay label in step. initView reads the total and any existing
 * reduction from the arguments. It then installs focus listeners that record which field is being
 * edited, and text watchers that recompute sale and saleAmt. Only the watcher of the focused field
 * writes into the other field, so a setText there does not echo back. Every change ends in SetUi,
 * which shows amt minus saleAmt.
 */
package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.utils.EditTextUtils;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;

public class SaleDialog extends BaseDialog {


    TextView tvInputNeedPayAmt;
    EditText etInputSale;
    EditText etInputSaleAmt;
    /**
     * True while the matching field holds input focus; each text watcher reads its own flag to
     * decide whether it may drive the other field.
     */
    private boolean amtFocusChangeFlag;
    private boolean saleFocusChangeFlag;

    /**
     * Reduction in the same integer units as amt, either parsed through StringUtil.changeY2F or
     * rounded from the rate.
     */
    private double saleAmt = 0d;
    /**
     * Share of the total still to be paid, from 0 to 1; the rate field shows it times 10, so 0.85
     * displays as "8.50".
     */
    private double sale = 1d;
    private int needPay;
    private double amt;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_sale, null);
        // getInt returns 0 for a missing key, so without "sale_amt" the dialog opens with no
        // reduction.
        amt = getArguments().getInt("need_pay");
        saleAmt = getArguments().getInt("sale_amt");

        Log.d("dev_debug", "etInputSale:" + etInputSale);

        tvInputNeedPayAmt = (TextView) view.findViewById(R.id.tv_input_need_pay_amt);
        etInputSaleAmt = (EditText) view.findViewById(R.id.et_input_sale_amt);
        etInputSale = (EditText) view.findViewById(R.id.et_input_sale);

        // Both fields get the same key restriction, filter and EditTextUtils watcher before the
        // dialog's own watchers are added.
        etInputSale.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        etInputSale.setFilters(new InputFilter[]{EditTextUtils.inputFilter});
        etInputSale.addTextChangedListener(EditTextUtils.getTextWatcher(etInputSale));

        etInputSaleAmt.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        etInputSaleAmt.setFilters(new InputFilter[]{EditTextUtils.inputFilter});
        etInputSaleAmt.addTextChangedListener(EditTextUtils.getTextWatcher(etInputSaleAmt));

        etInputSale.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                saleFocusChangeFlag = hasFocus;
            }
        });
        etInputSaleAmt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                amtFocusChangeFlag = hasFocus;
            }
        });
        etInputSale.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty rate counts as no reduction (sale 1); typing "8" gives sale 0.8.
                if (s.toString().length() > 0) {
                    // A rate above 10 is replaced by "10"; that setText re-enters this watcher,
                    // which sets sale to 1.0 before the outer call goes on.
                    if (Double.parseDouble(s.toString()) > 10) {
                        showShortToast("折扣不能大于10");
                        etInputSale.setText("10");
                    } else {
                        sale = Double.parseDouble(s.toString()) / 10;
                    }
                } else {
                    sale = 1;
                }
                // While the rate field has focus, the reduction is worked out from the rate and
                // written to the amount field. While the amount field has focus, that field drives
                // the rate instead.
                if (saleFocusChangeFlag) {
                    // Example: amt 1000 and rate 8 give saleAmt = round(1000 × 0.2) = 200. The
                    // amount field's watcher runs on the setText below but, lacking focus, only
                    // updates saleAmt.
                    saleAmt = Math.round(amt * (1 - sale));
                    etInputSaleAmt.setText(StringUtil.changeF2Y((int) saleAmt));
                }
                SetUi();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etInputSaleAmt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    try {
                        saleAmt = Integer.parseInt(StringUtil.changeY2F(s.toString()));
                        // A reduction above the total, or text that does not parse, resets the
                        // field to "0"; the re-entered watcher then sets saleAmt from that text.
                        if (saleAmt > amt) {
                            showShortToast("抹零金额不能大于订单总计金额！");
                            etInputSaleAmt.setText("0");
                        }
                    } catch (NumberFormatException e) {
                        showShortToast("输入金额有误");
                        etInputSaleAmt.setText("0");
                    }
                } else {
                    saleAmt = 0;
                }
                if (amtFocusChangeFlag) {
                    // Example: amt 1000 and saleAmt 150 give sale 0.85, shown as "8.50" in the
                    // rate field.
                    sale = Double.valueOf((amt - saleAmt) / amt);
                    LogUtil.d("sale:" + sale);

                    etInputSale.setText(String.format("%.2f", sale * 10));
                }
                SetUi();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Seeds both fields before either has focus, so each watcher only updates its own variable
        // here. Example: amt 1000 and saleAmt 100 show "9.00" and the reduction.
        sale = Double.valueOf((amt - saleAmt) / amt);
        LogUtil.d("sale:" + sale);
        etInputSale.setText(String.format("%.2f", sale * 10));
        etInputSaleAmt.setText(StringUtil.changeF2Y((int) saleAmt));

        SetUi();


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once the dialog is showing, so the window spans the full width and its height fits
        // the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reached through SaleDialog_ViewBinding, which forwards clicks on each listed id; the switch
     * chooses by the clicked view's id.
     */
    @OnClick({R.id.tv_6_discount, R.id.tv_7_discount, R.id.tv_8_discount, R.id.tv_9_discount, R.id.tv_9_5_discount, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_6_discount:

                break;
            case R.id.tv_7_discount:

                break;
            case R.id.tv_8_discount:

                break;
            case R.id.tv_9_discount:

                break;
            case R.id.tv_9_5_discount:

                break;
            case R.id.tv_sure:


                break;
        }
    }

    /**
     * Called after each field change and once at setup, so the label always reflects the current
     * saleAmt.
     */
    private void SetUi() {
        tvInputNeedPayAmt.setText(StringUtil.changeF2Y((int) needPay()));
        LogUtil.d("saleFocusChangeFlag:" + saleFocusChangeFlag + "---amtFocusChangeFlag:" + amtFocusChangeFlag);

    }


    //抹零
    private double needPay() {
        return amt - saleAmt;
    }
}
