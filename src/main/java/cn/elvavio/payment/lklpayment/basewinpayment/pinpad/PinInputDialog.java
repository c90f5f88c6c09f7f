package cn.elvavio.payment.lklpayment.basewinpayment.pinpad;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elvavio.android.R;

/**
 * The screen of the terminal's secure PIN pad: it shows the card, the title and the amount, the
 * entered PIN as dots, and twelve keys (three a row: nine digits, cancel, a digit, confirm). The
 * PIN pad itself reads the touches; it tells the dialog which digit each key shows (setKeyShow)
 * and how many digits were entered (setPins), and learns where the keys are from getKeyLayout.
 * The dialog shows itself when it is made.
 */
public class PinInputDialog extends Dialog {

    private static final int KEYS = 12, CANCEL = 9, CONFIRM = 11;

    private final String maskedPan, title, money;
    private final OnPinDialogListener listener;
    private final Button[] keys = new Button[KEYS];
    private TextView pins;

    public PinInputDialog(AppCompatActivity context, String maskedPan, String title, String money,
                          OnPinDialogListener listener) {
        super(context);
        this.maskedPan = maskedPan;
        this.title = title;
        this.money = money;
        this.listener = listener;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setContentView(R.layout.dialog_pin_input);
        ((TextView) findViewById(R.id.tv_pin_title)).setText(title);
        ((TextView) findViewById(R.id.tv_pin_card)).setText(maskedPan);
        ((TextView) findViewById(R.id.tv_pin_money)).setText(money);
        pins = findViewById(R.id.tv_pin_dots);
        LinearLayout pad = findViewById(R.id.ll_pin_keys);
        for (int row = 0; row < KEYS / 3; row++) {
            LinearLayout line = new LinearLayout(getContext());
            pad.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            for (int col = 0; col < 3; col++) {
                Button key = new Button(getContext());
                key.setClickable(false);
                line.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                keys[row * 3 + col] = key;
            }
        }
        keys[CANCEL].setText(R.string.pin_cancel);
        keys[CONFIRM].setText(R.string.pin_confirm);
        pad.post(new Runnable() {
            @Override
            public void run() {
                listener.OnCreateOver();
            }
        });
    }

    /**
     * len digits entered; key is the position of the key just pressed.
     */
    public void setPins(int len, int key) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < len; i++) dots.append('●');
        pins.setText(dots);
        listener.OnPinInput(key);
    }

    /**
     * Writes the digits (ASCII, in key order) on the ten digit keys, and tells the listener once
     * they are laid out.
     */
    public void setKeyShow(byte[] keyValues, final OnGetLayoutSucListener sucListener) {
        for (int i = 0, k = 0; i < keyValues.length && k < KEYS; k++) {
            if (k == CANCEL || k == CONFIRM) continue;
            keys[k].setText(String.valueOf((char) keyValues[i++]));
        }
        keys[0].post(new Runnable() {
            @Override
            public void run() {
                sucListener.onSuc();
            }
        });
    }

    /**
     * The screen rectangles of the twelve keys in key order, 8 bytes each: left, top, right and
     * bottom as 16-bit big-endian numbers.
     */
    public byte[] getKeyLayout() {
        byte[] layout = new byte[KEYS * 8];
        int[] at = new int[2];
        for (int k = 0; k < KEYS; k++) {
            View key = keys[k];
            key.getLocationOnScreen(at);
            int[] rect = {at[0], at[1], at[0] + key.getWidth(), at[1] + key.getHeight()};
            for (int j = 0; j < 4; j++) {
                layout[k * 8 + j * 2] = (byte) (rect[j] >> 8);
                layout[k * 8 + j * 2 + 1] = (byte) rect[j];
            }
        }
        return layout;
    }
}
