package cn.elvavio.payment.lklpayment.basewinpayment.pinpad;

/**
 * Hears that the PIN dialog has laid out its keys, so that getKeyLayout gives their positions.
 */
public interface OnGetLayoutSucListener {
    void onSuc();
}
