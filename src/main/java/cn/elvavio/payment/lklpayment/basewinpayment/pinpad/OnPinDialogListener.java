package cn.elvavio.payment.lklpayment.basewinpayment.pinpad;

/**
 * Hears the PIN dialog: OnCreateOver once its keys are on screen, OnPinInput with the position of
 * each key the PIN pad reports pressed.
 */
public interface OnPinDialogListener {
    void OnPinInput(int code);

    void OnCreateOver();
}
