/*
 * Lets the user set up order printing: it lists network printers from the presenter and binds or
 * unbinds each one with a switch, saves two printer text fields with the confirm button, toggles
 * automatic order printing, and discovers and pairs Bluetooth printers. Network data flows from
 * the presenter into getNetPrinterListSuccess, then into netPrinterBeanList and its adapter, and
 * every bind toggle calls printerSet, whose success reloads the whole list. Bluetooth state lives
 * in two device lists shared with their adapters: one filled by the paired-device query, the other
 * by mReceiver during discovery. The receiver is registered only while the Bluetooth switch is on,
 * and isReceiverRegist tracks this, so turning the switch off or destroying the activity
 * unregisters it at most once.
 */
package cn.dordara.catering.ui.activity.setting;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.NetPrinterListResultBean;
import cn.dordara.catering.presenter.NetPrinterListPresenter;
import cn.dordara.catering.presenter.view.NetPrinterListView;
import cn.dordara.catering.third.print.BluetoothUtil;
import cn.dordara.catering.ui.activity.CustomServiceActivity;
import cn.dordara.catering.utils.CommonUtil;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印设置
 */
public class PrintSettingActivity extends MvpActivity<NetPrinterListPresenter> implements NetPrinterListView {
    @BindView(R.id.recyclerview_net_printer)
    RecyclerView recyclerview_net_printer;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.ll_net_printer)
    LinearLayout ll_net_printer;

    @BindView(R.id.ll_no_printer)
    LinearLayout ll_no_printer;

    @BindView(R.id.sc_auto_print)
    SwitchCompat sc_auto_print;

    @BindView(R.id.tv_print_title)
    TextView tv_print_title;

    @BindView(R.id.etInputPrintext)
    EditText etInputPrintext;
    @BindView(R.id.etPrintUrl)
    EditText etPrintUrl;

    @BindView(R.id.recyclerview_bluetooth_printer)
    RecyclerView recyclerview_bluetooth_printer;


    @BindView(R.id.sc_bluetooth_print)
    SwitchCompat sc_bluetooth_print;

    @BindView(R.id.ll_bluetooth_printer)
    LinearLayout ll_bluetooth_printer;

    @BindView(R.id.ll_all_bluetooth_printer)
    LinearLayout ll_all_bluetooth_printer;

    @BindView(R.id.ll_buy_print)
    LinearLayout ll_buy_print;

    @BindView(R.id.ll_chef_print)
    LinearLayout ll_chef_print;

    @BindView(R.id.recyclerview_all_bluetooth_printer)
    RecyclerView recyclerview_all_bluetooth_printer;

    /**
     * Shows netPrinterBeanList; the list object is handed over once in initData, so later results
     * must change that same list's contents rather than assign a new list.
     */
    NetPrinterListRecyclerAdapter adapter;

    BondBluetoothPrinterListRecyclerAdapter bondBluetoothPrinterListRecyclerAdapter;
    AllBluetoothPrinterListRecyclerAdapter allBluetoothPrinterListRecyclerAdapter;
    /**
     * Filled only by getNetPrinterListSuccess, which clears it and copies in the server's
     * printer_list before notifying the adapter.
     */
    private List<NetPrinterListResultBean.ValuesBean.NetPrinterBean> netPrinterBeanList = new ArrayList<>();

    /**
     * BluetoothAdapter.getDefaultAdapter returns null on hardware without Bluetooth; the switch
     * listener checks BluetoothUtil.isSupportBluetooth before any path that reaches
     * startDiscovery.
     */
    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();


    /**
     * Paired printers as returned by BluetoothUtil.getPairedPrinterDevices, refilled as a whole by
     * getBluetoothPairePrinterDevices and emptied by unRegistReceiver.
     */
    List<BluetoothDevice> bondBluetoothDeviceList = new ArrayList<>();
    /**
     * Devices found during discovery, appended one at a time by mReceiver, reordered by
     * refreshAllBluetoothDeviceList and emptied only in unRegistReceiver.
     */
    List<BluetoothDevice> allBluetoothDeviceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_print_setting);
        // Html.fromHtml colours only the final phrase; the whole TextView is a click target that
        // opens the same purchase page as ll_buy_print.
        tv_print_title.setText(Html.fromHtml("除了支持手持POS机内置打印外，还可以对接蓝牙小票打印机，和网络无线（WiFi或内置SIM卡通信）打印机。实现远程无线打印，" + "<font color='#FF7700'>" + "点击这里购买  >>" + "</font>"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so the printer list and both parameter fields are reloaded
        // each time the user returns to this screen.
        mvpPresenter.getNetPrinterList();
    }

    @OnClick({R.id.rl_back, R.id.btn_sure, R.id.ll_buy_print, R.id.ll_chef_print, R.id.tv_print_title})
    public void onViewClicked(View view) {
        // One bundle per click; the clear calls before filling it have no effect because it starts
        // empty.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_back:
                defFinish();
                break;
            case R.id.tv_print_title:
                bundle.clear();
                // Loads the purchase page from the app's bundled assets, with the parameters from
                // CommonUtil.getH5Param appended as the query of the hash route.
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/productList?" + CommonUtil.getH5Param());
                bundle.putString("h5_title", "在线购买");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.ll_buy_print:
                bundle.clear();
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/productList?" + CommonUtil.getH5Param());
                bundle.putString("h5_title", "在线购买");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.ll_chef_print:
                // Debounces repeated taps: while isPrintFastClick reports a fast click, only a
                // toast is shown and KitchenPrintActivity is not opened.
                if (CommonUtil.isPrintFastClick()) {
                    showShortToast(getString(R.string.print_so_fast));
                } else {
                    openActivity(KitchenPrintActivity.class);
                }
                break;
            case R.id.btn_sure:
                printerParams();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag keeps unregisterReceiver from running for a receiver that was never registered,
        // which Android rejects with IllegalArgumentException.
        if (isReceiverRegist) {
            isReceiverRegist = false;
            unRegistReceiver();
        }
    }


    @Override
    protected NetPrinterListPresenter createPresenter() {
        return new NetPrinterListPresenter(this);
    }

    @Override
    protected void initData() {
        // The progress shown here is dismissed by getNetPrinterListSuccess, fetchError or
        // netError, whichever answers the list request.
        showProgress();

        adapter = new NetPrinterListRecyclerAdapter(this, R.layout.item_net_printer, netPrinterBeanList);
        recyclerview_net_printer.setLayoutManager(new LinearLayoutManager(this));
        recyclerview_net_printer.setNestedScrollingEnabled(false);

        recyclerview_net_printer.setAdapter(adapter);

        // The stored value is applied before the listener is attached, so restoring it does not
        // write the same value straight back to DevicePrefManager.
        boolean sc_auto_printIsChecked = DevicePrefManager.getAutoPrintOrder();
        Log.d("PrintSetting", "sc_auto_printIsChecked = " + sc_auto_printIsChecked);
        sc_auto_print.setChecked(sc_auto_printIsChecked);

        sc_auto_print.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.d("PrintSetting", "sc_auto_print onCheckedChanged b = " + b);

                // Each flip is persisted at once; nothing is sent to the server for this switch.
                if (b) {
                    DevicePrefManager.setAutoPrintOrder(true);
                } else {
                    DevicePrefManager.setAutoPrintOrder(false);
                }
            }
        });
        bondBluetoothPrinterListRecyclerAdapter = new BondBluetoothPrinterListRecyclerAdapter(this, R.layout.item_bluetooth_printer, bondBluetoothDeviceList);
        recyclerview_bluetooth_printer.setLayoutManager(new LinearLayoutManager(this));

        recyclerview_bluetooth_printer.setAdapter(bondBluetoothPrinterListRecyclerAdapter);
        recyclerview_bluetooth_printer.setNestedScrollingEnabled(false);

        allBluetoothPrinterListRecyclerAdapter = new AllBluetoothPrinterListRecyclerAdapter(this, R.layout.item_all_bluetooth_printer, allBluetoothDeviceList);
        recyclerview_all_bluetooth_printer.setLayoutManager(new LinearLayoutManager(this));

        recyclerview_all_bluetooth_printer.setAdapter(allBluetoothPrinterListRecyclerAdapter);
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initView() {


        // The listener is attached before the stored state is restored, so a restored value that
        // differs from the switch's current state fires it and reruns the support, power and
        // discovery steps below.
        sc_bluetooth_print.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.d("PrintSetting", "sc_bluetooth_print onCheckedChanged b = " + b);

                if (b) {
                    // This branch calls getBluetoothDevices, which notifies the adapters built in
                    // initData, so those adapters must exist before the switch can turn on.
                    if (BluetoothUtil.isSupportBluetooth()) {
                        if (BluetoothUtil.isBluetoothOn()) {
                            //蓝牙打开，获取已配对蓝牙
                            PreferenceManager.setSc_bluetooth_print(true);
                            getBluetoothDevices();
                        } else {
                            // The preference stays false until Bluetooth is really on;
                            // onActivityResult then stores true and starts discovery, or unchecks
                            // the switch if Bluetooth is still off.
                            PreferenceManager.setSc_bluetooth_print(false);
                            BluetoothUtil.openBluetooth(PrintSettingActivity.this);
                        }
                    } else {
                        PreferenceManager.setSc_bluetooth_print(false);
                        showShortToast("不支持蓝牙");
                    }
                } else {
                    PreferenceManager.setSc_bluetooth_print(false);
                    // Switching off stops discovery and empties both device lists through
                    // unRegistReceiver, and hides both Bluetooth sections.
                    if (isReceiverRegist) {
                        isReceiverRegist = false;
                        unRegistReceiver();
                    }
                    ll_bluetooth_printer.setVisibility(View.GONE);
                    ll_all_bluetooth_printer.setVisibility(View.GONE);
                }
            }
        });

        // Restores the switch from PreferenceManager, which the listener above keeps false unless
        // Bluetooth was confirmed on.
        boolean sc_bluetooth_printIsChecked = PreferenceManager.getSc_bluetooth_print();
        Log.d("PrintSetting", "sc_bluetooth_printIsChecked = " + sc_bluetooth_printIsChecked);
        sc_bluetooth_print.setChecked(sc_bluetooth_printIsChecked);


    }


    /**
     * Binds one network printer row: the name plus a switch that is on when isbind is 1. Flipping
     * it calls printerSet with "1" or "0" for that printer id, and printerSetSuccess then reloads
     * the list, so the switches end up showing what the server returns rather than the local flip.
     */
    public class NetPrinterListRecyclerAdapter extends CommonAdapter<NetPrinterListResultBean.ValuesBean.NetPrinterBean> {
        public NetPrinterListRecyclerAdapter(Context context, int layoutId, List<NetPrinterListResultBean.ValuesBean.NetPrinterBean> datas) {
            super(context, layoutId, datas);
        }


        @Override
        public void setList(List<NetPrinterListResultBean.ValuesBean.NetPrinterBean> data) {
            mDatas.clear();
            mDatas.addAll(data);
            notifyDataSetChanged();

        }

        @Override
        protected void convert(ViewHolder holder, final NetPrinterListResultBean.ValuesBean.NetPrinterBean netPrinterBean, int position) {
            Log.d("PrintSetting", "" + netPrinterBean.getIsbind());

            holder.setText(R.id.tv_printer_name, netPrinterBean.getPrinter_name());

            // Recycled rows keep the previous row's listener, so it is removed before setting the
            // state; otherwise setScChecked could fire printerSet for the wrong printer.
            holder.setScOnCheckedListener(R.id.sc_printer_bind, null);
            if (netPrinterBean.getIsbind() == 1) {
                holder.setScChecked(R.id.sc_printer_bind, true);

            } else {
                holder.setScChecked(R.id.sc_printer_bind, false);
            }
            holder.setScOnCheckedListener(R.id.sc_printer_bind, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.d("PrintSetting", "点击" + isChecked);

                    if (isChecked) {
                        mvpPresenter.printerSet(netPrinterBean.getPrinter_id(), "1");
                        Log.d("PrintSetting", "点击1" + "netPrinterBean.getPrinter_id()=" + netPrinterBean.getPrinter_id());
                    } else {
                        mvpPresenter.printerSet(netPrinterBean.getPrinter_id(), "0");
                        Log.d("PrintSetting", "点击0" + "netPrinterBean.getPrinter_id()=" + netPrinterBean.getPrinter_id());
                    }
                }
            });


        }
    }

    /**
     * Binds one paired Bluetooth printer row with its name and a bond-state label ("已连接", "连接中" or
     * "未连接"), and records bonded devices as the print device in DevicePrefManager while they are
     * drawn.
     */
    public class BondBluetoothPrinterListRecyclerAdapter extends CommonAdapter<BluetoothDevice> {
        public BondBluetoothPrinterListRecyclerAdapter(Context context, int layoutId, List<BluetoothDevice> datas) {
            super(context, layoutId, datas);
        }


        @Override
        public void setList(List<BluetoothDevice> data) {
            mDatas.clear();
            mDatas.addAll(data);
            notifyDataSetChanged();

        }

        @Override
        protected void convert(ViewHolder holder, final BluetoothDevice bluetoothDevice, int position) {
            Log.d("PrintSetting", "" + bluetoothDevice.getName());
            holder.setText(R.id.tv_all_bluetooth_printer_name, bluetoothDevice.getName());
            if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                holder.setText(R.id.tv_all_bluetooth_connect_state, "已连接");
                // Runs each time a bonded row is bound, so with two bonded printers A and B the
                // stored name is whichever row was drawn last, and scrolling can change it.
                DevicePrefManager.setBluetoothPrintDevice(bluetoothDevice.getName());
            } else if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
                holder.setText(R.id.tv_all_bluetooth_connect_state, "连接中");
            } else {
                holder.setText(R.id.tv_all_bluetooth_connect_state, "未连接");
            }

            holder.setOnClickListener(R.id.tv_bluetooth_delete_device, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Binds one discovered Bluetooth device with its name and bond-state label; a tap on the row
     * starts pairing or connecting according to the device's current bond state.
     */
    public class AllBluetoothPrinterListRecyclerAdapter extends CommonAdapter<BluetoothDevice> {
        public AllBluetoothPrinterListRecyclerAdapter(Context context, int layoutId, List<BluetoothDevice> datas) {
            super(context, layoutId, datas);
        }


        @Override
        public void setList(List<BluetoothDevice> data) {
            mDatas.clear();
            mDatas.addAll(data);
            notifyDataSetChanged();

        }

        @Override
        protected void convert(ViewHolder holder, final BluetoothDevice bluetoothDevice, int position) {
            Log.d("PrintSetting", "" + bluetoothDevice.getName());
            holder.setText(R.id.tv_all_bluetooth_printer_name, bluetoothDevice.getName());
            if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                holder.setText(R.id.tv_all_bluetooth_connect_state, "已连接");
            } else if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
                holder.setText(R.id.tv_all_bluetooth_connect_state, "连接中");
            } else {
                holder.setText(R.id.tv_all_bluetooth_connect_state, "未连接");
            }

            holder.setOnClickListener(R.id.ll_all_bluetooth_printer, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.i("PrintSetting", "点击所有蓝牙设备item name = " + bluetoothDevice.getName());
                    if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                        // already paired: nothing to do
                    } else if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
                        Log.i("PrintSetting", "点击所有蓝牙设备item 连接中");
                        showShortToast("正在连接中");


                    } else {
                        Log.i("PrintSetting", "点击所有蓝牙设备item 开始连接");
                        // A device named "InnerPrinter", compared ignoring case, is bonded through
                        // BluetoothUtil.createBond; any other unbonded device goes to
                        // BluetoothUtil.connectDevice.
                        if ("InnerPrinter".equalsIgnoreCase(bluetoothDevice.getName())) {
                            try {
                                BluetoothUtil.createBond(bluetoothDevice.getClass(), bluetoothDevice);
                            } catch (Exception e) {
                                // A failed createBond is only logged, so the row keeps showing
                                // "未连接" until a bond broadcast changes the device's state.
                                e.printStackTrace();
                            }
                        } else {
                            BluetoothUtil.connectDevice(bluetoothDevice);
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces the paired list in place and notifies its adapter; called on enabling Bluetooth
     * printing and again after each successful bond.
     */
    private void getBluetoothPairePrinterDevices() {
        bondBluetoothDeviceList.clear();
        bondBluetoothDeviceList.addAll(BluetoothUtil.getPairedPrinterDevices());
        bondBluetoothPrinterListRecyclerAdapter.notifyDataSetChanged();
        Log.d("PrintSetting", "sc_bluetooth_print onCheckedChanged bondBluetoothDeviceList = " + bondBluetoothDeviceList);
    }

    /**
     * Replaces the entry with the same address by the new device object and moves it to the end:
     * for [A, B, C] with B changed, the list becomes [A, C, B']. A device not already listed is
     * not added, but the adapter is notified either way.
     */
    private void refreshAllBluetoothDeviceList(BluetoothDevice bluetoothDevice) {
        if (allBluetoothDeviceList != null) {
            for (int i = 0; i < allBluetoothDeviceList.size(); i++) {
                if (allBluetoothDeviceList.get(i).getAddress().equalsIgnoreCase(bluetoothDevice.getAddress())) {
                    allBluetoothDeviceList.remove(i);
                    allBluetoothDeviceList.add(bluetoothDevice);
                    break;
                }
            }
            allBluetoothPrinterListRecyclerAdapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 666 are handled; for it the Bluetooth power state is
        // checked again instead of reading resultCode.
        if (requestCode == 666) {
            if (BluetoothUtil.isBluetoothOn()) {
                //蓝牙打开，获取已配对蓝牙
                PreferenceManager.setSc_bluetooth_print(true);
                getBluetoothDevices();
            } else {
                // Unchecking fires the switch listener's off branch, which also stores false and
                // hides the Bluetooth sections.
                sc_bluetooth_print.setChecked(false);
                PreferenceManager.setSc_bluetooth_print(false);
            }

        }

    }

    /**
     * True between registReceiver and unRegistReceiver; read by getBluetoothDevices, the switch's
     * off branch and onDestroy, so the receiver is registered once and unregistered once.
     */
    private boolean isReceiverRegist = false;

    private void getBluetoothDevices() {
        ll_bluetooth_printer.setVisibility(View.VISIBLE);
        ll_all_bluetooth_printer.setVisibility(View.VISIBLE);
        getBluetoothPairePrinterDevices();

        // Discovery results are delivered as broadcasts, so they only reach the lists once
        // registReceiver below has run; the flag stops a repeat call from registering mReceiver
        // twice.
        mBluetoothAdapter.startDiscovery();
        if (!isReceiverRegist) {
            isReceiverRegist = true;
            registReceiver();
        }
    }


    private void registReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);// 用BroadcastReceiver来取得搜索结果
        // Bond-state broadcasts keep the labels current after a tap in the discovered list starts
        // pairing.
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        registerReceiver(mReceiver, filter);
    }


    private void unRegistReceiver() {
        // Both lists are emptied and discovery is cancelled along with unregistering, so switching
        // Bluetooth printing back on starts from a fresh search.
        bondBluetoothDeviceList.clear();
        bondBluetoothPrinterListRecyclerAdapter.notifyDataSetChanged();

        allBluetoothDeviceList.clear();
        allBluetoothPrinterListRecyclerAdapter.notifyDataSetChanged();

        mBluetoothAdapter.cancelDiscovery();
        unregisterReceiver(mReceiver);
    }

    /**
     * Receives the two actions set in registReceiver: found devices are added to
     * allBluetoothDeviceList, and bond changes refresh that list and the stored print device.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Log.i("PrintSetting", "BroadcastReceiver action == " + action);

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // 取得蓝牙
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.i("PrintSetting", "ACTION_FOUND device == " + device);
                Log.i("PrintSetting", "ACTION_FOUND device name == " + device.getName());

                // BluetoothDevice equality compares hardware addresses, so a device reported again
                // during the same discovery is not listed twice.
                if (!allBluetoothDeviceList.contains(device)) {
                    // Only imaging-class devices or a device named "InnerPrinter" are kept, so
                    // other discovered devices such as phones are ignored.
                    if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING || "InnerPrinter".equalsIgnoreCase(device.getName())) {
                        allBluetoothDeviceList.add(device);
                        allBluetoothPrinterListRecyclerAdapter.notifyDataSetChanged();
                    }

                }

            }
            // 配对状态改变
            if (action
                    .equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                BluetoothDevice btDevice = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.d("PrintSetting", "device name: " + btDevice.getName());
                // -1 is the fallback when the extra is missing, and it lands in the default case,
                // which does nothing.
                switch (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)) {
                    case BluetoothDevice.BOND_BONDING:
                        refreshAllBluetoothDeviceList(btDevice);
                        Log.d("PrintSetting", "BOND_BONDING 正在配对");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        refreshAllBluetoothDeviceList(btDevice);
                        // A newly bonded device becomes the stored print device, and the paired
                        // list is requeried below so it appears there.
                        DevicePrefManager.setBluetoothPrintDevice(btDevice.getName());
                        Log.d("PrintSetting", "BOND_BONDED 配对成功");
                        getBluetoothPairePrinterDevices();
                        break;
                    case BluetoothDevice.BOND_NONE:
                        refreshAllBluetoothDeviceList(btDevice);
                        // Written for any device that reaches BOND_NONE, whichever device was
                        // stored before.
                        DevicePrefManager.setBluetoothPrintDevice("");
                        Log.d("PrintSetting", "BOND_NONE 删除配对");
                        break;
                    default:
                        break;
                }
            }
        }

    };

    /**
     * Shows the network printer list and hides the empty-state section.
     */
    private void havePrinter() {
        ll_no_printer.setVisibility(View.GONE);
        ll_net_printer.setVisibility(View.VISIBLE);

    }

    /**
     * Shows the empty-state section; the list rows are hidden with their container.
     */
    private void noPrinter() {
        ll_no_printer.setVisibility(View.VISIBLE);
        ll_net_printer.setVisibility(View.GONE);
    }


    @Override
    public void getNetPrinterListSuccess(NetPrinterListResultBean resultBean) {

        cancelProgress();
        // Both text fields are overwritten on each reload, including the reload after every bind
        // toggle.
        etInputPrintext.setText(resultBean.getValues().getPrinter_ext());
        etPrintUrl.setText(resultBean.getValues().getPrinter_url());
        // The printer switched on is the one the app prints on; none switched on clears it.
        String printerSn = "";
        // The last printer with isbind 1 wins: for [A bound, B bound] the stored serial is B's,
        // and if none is bound the empty initial value is stored.
        for (NetPrinterListResultBean.ValuesBean.NetPrinterBean printer : resultBean.getValues().getPrinter_list()) {
            if (printer.getIsbind() == 1) {
                printerSn = printer.getPrinter_sn();
            }
        }
        DevicePrefManager.setNetPrinterSn(printerSn);
        // With an empty list netPrinterBeanList keeps its earlier rows, but their container is
        // hidden by noPrinter.
        if (resultBean.getValues().getPrinter_list().size() == 0) {
            noPrinter();
        } else {
            havePrinter();
            netPrinterBeanList.clear();
            netPrinterBeanList.addAll(resultBean.getValues().getPrinter_list());
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    public void printerSetSuccess(NetPrinterListResultBean resultBean) {
        // No progress is shown for printerSet; this reload refreshes switches, fields and the
        // stored serial from the server.
        mvpPresenter.getNetPrinterList();
    }

    @Override
    public void printerParamsSuccess() {
        // Dismisses the progress that printerParams showed before sending.
        cancelProgress();
        showShortToast("保存成功");
    }

    @Override
    public void fetchError(String message) {
        // Both error paths only dismiss progress and show the message; switch states are not
        // rolled back here.
        cancelProgress();

        showShortToast(message);
    }

    @Override
    public void netError(String message) {
        cancelProgress();

        showShortToast(message);
    }

    /**
     * Sends both fields as typed, without trimming or checks; printerParamsSuccess, fetchError or
     * netError dismisses the progress shown here.
     */
    private void printerParams() {
        showProgress();
        String printext = etInputPrintext.getText().toString();
        String priniturl = etPrintUrl.getText().toString();

        mvpPresenter.printerParams(printext, priniturl);
    }

}
