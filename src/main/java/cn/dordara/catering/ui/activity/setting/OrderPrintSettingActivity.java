/*
 * Settings screen with three switches for automatic printing: orders, table tickets and sign
 * slips, each stored in DevicePrefManager. initData sets each switch from its stored value first
 * and then attaches listeners, so every later toggle writes the new value straight back. The back
 * button finishes the screen.
 */
package cn.dordara.catering.ui.activity.setting;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.utils.DevicePrefManager;

public class OrderPrintSettingActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.sc_auto_print)
    SwitchCompat scAutoPrint;

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_order_print_setting);
    }

    @Override
    protected void initData() {
        // The switch is set before the listener is attached, so restoring the saved state does not
        // write it back to preferences.
        scAutoPrint.setChecked(DevicePrefManager.getAutoPrintOrder());
        scAutoPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                DevicePrefManager.setAutoPrintOrder(b);
                // Reads the stored value back; if it equals the current state, setChecked does not
                // fire this listener again, so there is no loop.
                refurbishUI();
            }
        });
        // The table ticket (after ordering) and sign slip (after paying) switches, kept the same way.
        SwitchCompat scTable = findViewById(R.id.sc_auto_print_table);
        SwitchCompat scSign = findViewById(R.id.sc_auto_print_sign);
        scTable.setChecked(DevicePrefManager.getIsAutoPrintTable());
        scSign.setChecked(DevicePrefManager.getIsAutoPrintSign());
        // One shared listener serves both switches; any id other than sc_auto_print_table is
        // treated as the sign switch.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.getId() == R.id.sc_auto_print_table) {
                    DevicePrefManager.setIsAutoPrintTable(b);
                } else {
                    DevicePrefManager.setIsAutoPrintSign(b);
                }
            }
        };
        scTable.setOnCheckedChangeListener(listener);
        scSign.setOnCheckedChangeListener(listener);

    }

    /**
     * 刷新UI
     */
    private void refurbishUI() {
        // Makes the switch show what DevicePrefManager holds, not just what the user last tapped.
        scAutoPrint.setChecked(DevicePrefManager.getAutoPrintOrder());
    }

    @Override
    protected void initListener() {

    }

    @butterknife.OnClick(R.id.back)
    public void onViewClicked() {
        defFinish();
    }
}
