/*
 * Takes a bank card payment on the terminal. The amount arrives in fen through the real_cost extra
 * and is shown after conversion with changeF2Y. A TormeRixPBOCListener, built from the terminal's
 * PBOC and PIN pad services, reads the card and answers through onNext. That answer ends the
 * activity with RESULT_OK and the card data, or with RESULT_CANCELED. initView and initListener
 * both use the money and pbocListener that initData sets.
 */
package cn.dordara.catering.third.pay.shengben;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.third.pay.BankEntity;
import cn.dordara.catering.utils.StringUtil;

import com.tormerix.services.ServiceManager;

/**
 * 圣本 (P2000) 银行卡支付: reads the bank card and its PIN on the terminal for real_cost fen, and
 * returns the card's data as the BankEntity "bean" (RESULT_OK), or RESULT_CANCELED.
 */
public class TormeRixBankPayActivity extends BaseActivity implements TormeRixPBOCListener.OnTormeRixListener {

    private TormeRixPBOCListener pbocListener;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_tormerix_bank_pay);
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, so reading starts for an amount of 0 rather than failing.
        int realCost = getIntent().getIntExtra("real_cost", 0);
        money = StringUtil.changeF2Y(realCost);
        Intent transAmt = new Intent();
        // The reader takes the amount as a long extra named amount, in the same units as
        // real_cost.
        transAmt.putExtra("amount", (long) realCost);
        ServiceManager services = ServiceManager.getInstence();
        pbocListener = new TormeRixPBOCListener(services.getPboc(), services.getPinpad(), this, transAmt,
                money, "银行卡消费", this);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_bank_pay_amount)).setText("¥" + money);
    }

    @Override
    protected void initListener() {
        // Reading starts as soon as listeners are set up, with no user action needed.
        pbocListener.startReadBankCardSb(0);
    }

    @Override
    public void onNext(BankEntity bankEntity) {
        // The reader is closed before the result is decided, and onDestroy calls this close again
        // after finish.
        pbocListener.closeReadBankCardSb();
        // Only an error_code equal to confirm counts as paid; any other value, including null,
        // returns RESULT_CANCELED without card data.
        if ("confirm".equals(bankEntity.error_code)) {
            setResult(RESULT_OK, new Intent().putExtra("bean", bankEntity));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the reader when the screen is left by any route, including back before a card was
        // read.
        pbocListener.closeReadBankCardSb();
        super.onDestroy();
    }
}
