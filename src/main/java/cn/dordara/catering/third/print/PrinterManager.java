/*
 * Sends each receipt to one printer and reports the outcome through a PrinterListener. A caller
 * gets the shared instance, may call initPosPrinter to connect or configure the built-in printer
 * service, and then calls printData or print with a print-type code and a bean. print picks one
 * route: bluetoothPrint, a device SDK branch chosen by the DeviceUtils checks, or netPrint for the
 * cloud printers. Each device branch has a per-device data class turn the bean into that SDK's
 * format (a JSON array, a prepared printer object or byte chunks) and maps the SDK's callbacks or
 * return codes onto onStart, onFinish and onError.
 */
package cn.dordara.catering.third.print;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import cn.dordara.catering.base.Retail;
import cn.dordara.catering.bean.CollectPrinterResp;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.bean.NetPrinterData;
import cn.dordara.catering.bean.PosLogoutResultBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.bean.RechargePrinterResp;
import cn.dordara.catering.bean.SignPrinterData;
import cn.dordara.catering.bean.TablePrinterData;
import cn.dordara.catering.presenter.model.NetPrintModel;
import cn.dordara.catering.third.pay.kuaiqian.KuaQianInitEntity;
import cn.dordara.catering.third.print.data.A90ICBCPrinterData;
import cn.dordara.catering.third.print.data.BluetoothPrinterData;
import cn.dordara.catering.third.print.data.HisensePrinterData;
import cn.dordara.catering.third.print.data.KuaiQianPrinterData;
import cn.dordara.catering.third.print.data.NewLandPrinterData;
import cn.dordara.catering.third.print.data.P2000PrinterData;
import cn.dordara.catering.third.print.data.ShangMiV1PrinterData;
import cn.dordara.catering.third.print.data.VerifonePrinterData;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.PreferenceManager;
import cn.elvavio.android.utils.DeviceUtils;

import com.tormerix.aidl.OnPrinterListener;
import com.tormerix.services.ServiceManager;
import com.dalvonor.smartpos.sdk.api.BillPayment;
import com.dalvonor.smartpos.sdk.api.BillPaymentCallback;
import com.velrorio.readcard.NewLandAIDL;
import com.velrorio.readcard.util.DeviceService;
import com.velrorio.readcard.util.SDKAPI;
import com.zacloud.deviceservice.aidl.IPrinter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 打印机管理器，工具类，单例
 */
public class PrinterManager {

    /**
     * Print-type codes passed as printType to print, printData, bluetoothPrint and netPrint. Each
     * value picks one case in every device switch. PRINT_TABLE and PRINT_KITCHEN are the only two
     * that netPrint sends to a cloud printer.
     */
    public static final int PRINT_TABLE = 0;        //菜品下单打印
    public static final int PRINT_CATERING = 2;     //外带打包
    public static final int PRINT_KITCHEN = 3;      //后厨打印
    public static final int PRINT_RECHARGE = 4;     //充值小票打印
    public static final int PRINT_FREE_COLLECT = 5; //免费说客打印

    /**
     * The one shared instance, created by getInstance on first use and kept for the life of the
     * process.
     */
    private static PrinterManager mInstance;

    /**
     * Lazily creates the instance on the first call and returns the same object on every later
     * call. Because the constructor is private, this is the only way to obtain a PrinterManager.
     */
    public static PrinterManager getInstance() {
        if (mInstance == null)
            mInstance = new PrinterManager();
        return mInstance;
    }

    private PrinterManager() {
    }

    /**
     * Prepares only the built-in printer of the first device type that DeviceUtils reports; the
     * other branches are skipped. On a device that matches none of these checks, the method does
     * nothing.
     */
    public void initPosPrinter() {
        if (DeviceUtils.isShengBen()) {
            ServiceManager.getInstence().init(Retail.getContext());
            // The service is initialised before this block, so a failure while setting the font,
            // gray level or line spacing is only printed to the log. Printing then goes ahead with
            // whatever settings the printer already has.
            try {
                //此处补充打印机设置，打印字体设置，打印浓度灰度数字越大，浓度越高，字体越深，清晰度会有影响，LineSpace 设备的行距。
                ServiceManager.getInstence().getPrinter().setPrintFont("simsun.ttc");
                ServiceManager.getInstence().getPrinter().setPrintGray(1150);
                ServiceManager.getInstence().getPrinter().setLineSpace(5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (DeviceUtils.isVerifone()) {
            VerifoneAidl.getInstance().connectPrinterService(Retail.getContext());
        } else if (DeviceUtils.isShangMi()) {
            ShangMiAidl.getInstance().connectPrinterService(Retail.getContext());
        } else if (DeviceUtils.isNewland()) {
            NewLandAIDL.getInstance().init(Retail.getContext());
        } else if (DeviceUtils.isKuaiQian()) {
            // The SDK is started before initPayment is called. The merchant data read in the
            // callback below arrives asynchronously, after this method has returned.
            BillPayment.startUp(Retail.getContext());
            BillPayment.setDebugMode(true);
            /**
             * 初始化实例，查询设备商户号等信息
             */
            BillPayment.initPayment(Retail.getContext(), new BillPaymentCallback() {
                @Override
                public void onSuccess(String s) {
                    // Parses the SDK's JSON reply and stores the merchant id, merchant name and
                    // member code in DevicePrefManager, where later code can read them.
                    KuaQianInitEntity kuaQianInitEntity = GsonUtils.parseJson(s, KuaQianInitEntity.class);
                    DevicePrefManager.setKuaiqianMchId(kuaQianInitEntity.getData().getMerchantId());
                    DevicePrefManager.setKuaiqianMchName(kuaQianInitEntity.getData().getMerchantName());
                    DevicePrefManager.setKuaiqianPosCode(kuaQianInitEntity.getData().getMemberCode());
                }

                @Override
                public void onFailed(String s) {
                    // Failure and cancel are only logged here; any merchant values stored by an
                    // earlier successful run stay as they were.
                    LogUtil.e(s);
                }

                @Override
                public void onCancel(String s) {
                    LogUtil.e(s);
                }
            });
        }
    }

    /**
     * The screen is passed on: the N900 branch prints through the payment SDK, which needs an Activity.
     */
    public void printData(PrinterListener printerListener, Activity context, PrinterData data, int printType) {
        // Pure delegation to print. Declaring the parameter as Activity lets the compiler enforce
        // the cast that the isKuaiQian branch makes at runtime.
        print(printerListener, context, data, printType);
    }

    /**
     * Routes one receipt to exactly one printer. Checks run in order: a paired Bluetooth printer,
     * while 蓝牙打印 is switched on, wins over any built-in POS printer, and the network printer is
     * used only when no known device matches. data must be the bean type the chosen case casts to
     * (DishCartResultBean, RechargePrinterResp, CollectPrinterResp, a SignPrinterData sign slip or
     * a settlement's PosLogoutResultBean, NetPrinterData). A table ticket may come as
     * DishCartResultBean or TablePrinterData: PrinterDataManager gives it as the type each printer
     * takes. A failure caught here reaches the listener's onError.
     * PRINT_KITCHEN always goes through netPrint, whatever the device.
     */
    public void print(final PrinterListener printerListener, Context context, PrinterData data, int printType) {
        Log.d("print_log", android.os.Build.MODEL);
        // All three conditions must hold. If a Bluetooth printer name is stored but Bluetooth is
        // off, or the setting is disabled, routing falls through to the built-in printer checks
        // below without reporting any error.
        if (PreferenceManager.getSc_bluetooth_print() && BluetoothUtil.isBluetoothOn() && !TextUtils.isEmpty(DevicePrefManager.getBluetoothPrintDevice())) {            //蓝牙打印已开启、蓝牙已打开且已绑定蓝牙打印机
            bluetoothPrint(printerListener, context, data, printType);
        } else if (DeviceUtils.isShengBen()) {                                      //P2000
            // In this branch the receipt lines are wrapped in an object under the "spos" key
            // before being handed to the SDK. If printType matches no case, the array stays empty
            // and an empty receipt is still sent.
            JSONObject goodObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                switch (printType) {
                    case PRINT_TABLE://菜品打印
                        jsonArray = P2000PrinterData.getTablePrintData(PrinterDataManager.asDishCart(data));
                        break;
                    case PRINT_CATERING://外卖打包
                        jsonArray = P2000PrinterData.getDishCartResultData((DishCartResultBean) data);
                        break;
                    case PRINT_RECHARGE://充值打印
                        jsonArray = P2000PrinterData.getRechargePrintData((RechargePrinterResp) data);
                        break;
                    case PRINT_FREE_COLLECT://免费说客打印
                        // For this type the bean's runtime type decides the receipt: a
                        // PosLogoutResultBean gives a settlement slip, a SignPrinterData gives a
                        // sign slip, and any other bean is cast to CollectPrinterResp. A bean of
                        // any other type makes that cast throw, and the Exception catch below
                        // reports it.
                        jsonArray = data instanceof PosLogoutResultBean ? P2000PrinterData.getSettlePrintData((PosLogoutResultBean) data)
                                : data instanceof SignPrinterData ? P2000PrinterData.getSignPrintData((SignPrinterData) data, 1) : P2000PrinterData.getFreeCollectPrintData((CollectPrinterResp) data);
                        break;
                    case PRINT_KITCHEN:     //后厨打印
                        netPrint(printerListener, (NetPrinterData) data, printType);
                        return;
                    default:
                        break;
                }

                goodObject.put("spos", jsonArray);
                // The SDK receives the JSON as text. Its start, finish and error callbacks are
                // forwarded, so this is one of the few device paths on which onStart reaches the
                // listener.
                ServiceManager.getInstence().getPrinter().print(goodObject.toString(), null,
                        new OnPrinterListener() {
                            @Override
                            public void onError(int i, String s) {
                                // Only these three SDK codes are turned into specific messages. Any
                                // other error code is reported as a generic printer error.
                                if (i != -40002 && i != -40003 && i != -40005) {
                                    printerListener.onError("打印机错误");
                                }
                                if (i == -40002) {
                                    printerListener.onError("打印机缺纸");
                                }
                                if (i == -40003) {
                                    printerListener.onError("打印机过热");
                                }
                                if (i == -40005) {
                                    printerListener.onError("打印出错");
                                }
                            }

                            @Override
                            public void onFinish() {
                                printerListener.onFinish();
                            }

                            @Override
                            public void onStart() {
                                printerListener.onStart();
                            }
                        });
            } catch (JSONException e) {
                LogUtil.d("打印二维码JSONException" + e.getMessage());
                e.printStackTrace();
                printerListener.onError("打印错误");
            } catch (Exception e) {
                LogUtil.d("打印二维码Exception" + e.getMessage());
                e.printStackTrace();
                printerListener.onError("打印错误");
            }
        } else if (DeviceUtils.isVerifone()) {
            // The device service may not be bound yet; in that case getPrinter returns null and
            // the check below stops the print.
            IPrinter iPrinter = VerifoneAidl.getInstance().getPrinter();
            // Without the device service there is no printer; the kitchen ticket goes to the cloud.
            if (iPrinter == null && printType != PRINT_KITCHEN) {
                printerListener.onError("打印错误");
                return;
            }
            try {
                switch (printType) {
                    case PRINT_TABLE://菜品打印
                        // Each builder receives the service's printer, queues the receipt lines on
                        // it and returns the IPrinter that startPrint is then called on. That
                        // returned object replaces the reference fetched above.
                        iPrinter = VerifonePrinterData.getTablePrintData(VerifoneAidl.getInstance().getPrinter(), PrinterDataManager.asDishCart(data));
                        break;
                    case PRINT_CATERING://外卖打包
                        iPrinter = VerifonePrinterData.getDishCartResultData(VerifoneAidl.getInstance().getPrinter(), (DishCartResultBean) data);
                        break;
                    case PRINT_RECHARGE://充值打印
                        iPrinter = VerifonePrinterData.getRechargePrintData(VerifoneAidl.getInstance().getPrinter(), (RechargePrinterResp) data);
                        break;
                    case PRINT_FREE_COLLECT://免费说客打印
                        iPrinter = data instanceof PosLogoutResultBean ? VerifonePrinterData.getSettlePrintData(VerifoneAidl.getInstance().getPrinter(), (PosLogoutResultBean) data)
                                : data instanceof SignPrinterData ? VerifonePrinterData.getSignPrintData(VerifoneAidl.getInstance().getPrinter(), (SignPrinterData) data, 1) : VerifonePrinterData.getFreeCollectPrintData(VerifoneAidl.getInstance().getPrinter(), (CollectPrinterResp) data);
                        break;
                    case PRINT_KITCHEN:
                        netPrint(printerListener, (NetPrinterData) data, printType);
                        return;
                    default:
                        break;
                }
                // Only finish and error are forwarded on this path, so onStart is never called.
                // Every SDK error code is reported with the same message.
                iPrinter.startPrint(new com.zacloud.deviceservice.aidl.PrinterListener.Stub() {
                    @Override
                    public void onFinish() throws RemoteException {
                        printerListener.onFinish();
                    }

                    @Override
                    public void onError(int i) throws RemoteException {
                        printerListener.onError("打印机错误");
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
                printerListener.onError("打印错误");
            }
        } else if (DeviceUtils.isShangMi()) {
            // Unlike the isShengBen branch, the receipt lines here are passed to the SDK as a bare
            // array, with no "spos" wrapper object.
            JSONArray jsonArray = new JSONArray();
            try {
                switch (printType) {
                    case PRINT_TABLE://菜品打印
                        jsonArray = ShangMiV1PrinterData.getTablePrintData(PrinterDataManager.asDishCart(data));
                        break;
                    case PRINT_CATERING://外卖打包
                        jsonArray = ShangMiV1PrinterData.getDishCartResultData((DishCartResultBean) data);
                        break;
                    case PRINT_RECHARGE://充值打印
                        jsonArray = ShangMiV1PrinterData.getRechargePrintData((RechargePrinterResp) data);
                        break;
                    case PRINT_FREE_COLLECT://免费说客打印
                        jsonArray = data instanceof PosLogoutResultBean ? ShangMiV1PrinterData.getSettlePrintData((PosLogoutResultBean) data)
                                : data instanceof SignPrinterData ? ShangMiV1PrinterData.getSignPrintData((SignPrinterData) data, 1) : ShangMiV1PrinterData.getFreeCollectPrintData((CollectPrinterResp) data);
                        break;
                    case PRINT_KITCHEN:
                        netPrint(printerListener, (NetPrinterData) data, printType);
                        return;
                    default:
                        break;
                }
                // The SDK's own error text is passed straight to the listener. The empty onStart
                // means listener.onStart is never called on this path.
                ShangMiAidl.getInstance().loadV1PrintNow(jsonArray, new OnPrinterListener() {
                    @Override
                    public void onError(int i, String s) {
                        printerListener.onError(s);
                    }

                    @Override
                    public void onFinish() {
                        printerListener.onFinish();
                    }

                    @Override
                    public void onStart() {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                printerListener.onError("打印错误");
            }
        } else if (DeviceUtils.isKuaiQian()) {
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // No default case exists here, so any unlisted type, including PRINT_CATERING and
            // PRINT_RECHARGE, leaves jsonArray empty.
            try {
                // This device handles only PRINT_TABLE, which it prints from a TablePrinterData,
                // and PRINT_KITCHEN. Any other type sends an empty "spos"
                // array.
                switch (printType) {
                    case PRINT_TABLE://菜品打印
                        jsonArray = KuaiQianPrinterData.getTablePrintData(PrinterDataManager.asTableTicket(data));
                        break;
                    case PRINT_KITCHEN:
                        netPrint(printerListener, (NetPrinterData) data, printType);
                        return;
                }
                json.put("spos", jsonArray);
                // An empty logo array is passed, so no bitmaps are printed with the receipt.
                Bitmap[] logos = new Bitmap[0];
                // The context is cast to Activity here. A non-Activity context makes the cast
                // throw, and the Exception catch below turns that into onError.
                BillPayment.print((Activity) context, json, logos, new BillPaymentCallback() {
                    @Override
                    public void onSuccess(String s) {
                        printerListener.onFinish();
                    }

                    @Override
                    public void onFailed(String s) {
                        printerListener.onError(s);
                        LogUtil.e("onFailed=" + s);
                    }

                    // The SDK's cancel callback is treated as a failure, so a cancelled print
                    // reaches the listener's onError and never onFinish.
                    @Override
                    public void onCancel(String s) {
                        printerListener.onError(s);
                        LogUtil.e(s);
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
                printerListener.onError("打印错误");
            } catch (Exception e) {
                e.printStackTrace();
                printerListener.onError("打印错误");
            }
        } else if (DeviceUtils.isNewland()) {
            // In this branch only a JSONException is caught explicitly; the broader catch below
            // also covers bad casts and any SDK exceptions.
            JSONArray jsonArray = new JSONArray();
            try {
                switch (printType) {
                    case PRINT_TABLE://菜品打印
                        jsonArray = NewLandPrinterData.getTablePrintData(PrinterDataManager.asDishCart(data));
                        break;
                    case PRINT_CATERING://外卖打包
                        jsonArray = NewLandPrinterData.getDishCartResultData((DishCartResultBean) data);
                        break;
                    case PRINT_RECHARGE://充值打印
                        jsonArray = NewLandPrinterData.getRechargePrintData((RechargePrinterResp) data);
                        break;
                    case PRINT_FREE_COLLECT://免费说客打印
                        // For this type only a CollectPrinterResp is accepted, with no settlement
                        // or sign-slip choice. Any other bean makes the cast throw, and the catch
                        // reports it as 打印错误.
                        jsonArray = NewLandPrinterData.getFreeCollectPrintData((CollectPrinterResp) data);
                        break;
                    case PRINT_KITCHEN:
                        netPrint(printerListener, (NetPrinterData) data, printType);
                        return;
                    default:
                        break;
                }
                // The SDK's messages are passed through unchanged. onStart is left empty, so only
                // finish and error reach the listener.
                NewLandAIDL.getInstance().printNewlandData(jsonArray, new OnPrinterListener() {
                    @Override
                    public void onError(int i, String s) {
                        printerListener.onError(s);
                    }

                    @Override
                    public void onFinish() {
                        printerListener.onFinish();
                    }

                    @Override
                    public void onStart() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                printerListener.onError("打印错误");
            }
        } else if (DeviceUtils.isHisense()) {
            // initPrinter must return 0 before any case runs. Otherwise only the initialisation
            // error is reported, and this includes PRINT_KITCHEN, which then never reaches
            // netPrint on this device.
            if (HisensePrinterData.getInstance().initPrinter() == 0) {
                Log.d("print1234", "海信pos打印");
                SDKAPI sdkapi = null;
                switch (printType) {
                    case PRINT_TABLE://菜品打印
                        sdkapi = HisensePrinterData.getInstance().getTablePrintData(PrinterDataManager.asDishCart(data));
                        break;
                    case PRINT_CATERING://外卖打包
                        sdkapi = HisensePrinterData.getInstance().getDishCartResultData((DishCartResultBean) data);
                        break;
                    case PRINT_RECHARGE://充值打印
                        sdkapi = HisensePrinterData.getInstance().getRechargePrintData((RechargePrinterResp) data);
                        break;
                    case PRINT_FREE_COLLECT://免费说客打印
                        // Settlement and sign-slip beans are rejected here before the cast,
                        // because this device prints only the collect receipt for this type.
                        if (!(data instanceof CollectPrinterResp)) {
                            printerListener.onError("打印错误");
                            return;
                        }
                        sdkapi = HisensePrinterData.getInstance().getFreeCollectPrintData((CollectPrinterResp) data);
                        break;
                    case PRINT_KITCHEN:
                        netPrint(printerListener, (NetPrinterData) data, printType);
                        return;
                    default:
                        break;
                }
                // startPrint is a blocking call in this branch. Its return code alone decides the
                // callback: 0 gives onFinish, -51 and -52 give their own messages, and any other
                // value gives a generic error. onStart is never called.
                int ret = sdkapi.startPrint();
                switch (ret) {//错误回调
                    case 0:
                        printerListener.onFinish();
                        break;
                    case -51:
                        printerListener.onError("打印机缺纸");
                        break;
                    case -52:
                        printerListener.onError("打印机过热");
                        break;
                    default:
                        printerListener.onError("打印机其他错误");
                        break;
                }
            } else {
                printerListener.onError("打印机初始化失败");
            }
        } else if (DeviceUtils.isA90ICBC()) {
            Log.d("print1234", "工行打印");
            com.icbc.smartpos.deviceservice.aidl.IPrinter iPrinter;
            // The printer comes from the card-reader DeviceService singleton. The status check
            // below must pass before any receipt content is queued.
            iPrinter = DeviceService.getInstance(null).getIPrinter();
            try {
                // Status 0 is required before receipt lines are built. Otherwise the error
                // callback fires and nothing is printed.
                int status = iPrinter.getStatus();
                Log.d("print1992", data.toString());
                if (status == 0) {
                    switch (printType) {
                        case PRINT_TABLE://菜品打印
                            Log.d("print1992", "PRINT_TABLE");
                            // Each case fetches the printer again from DeviceService, queues the
                            // receipt lines on it, and keeps the returned printer for the
                            // startPrint call below.
                            iPrinter = A90ICBCPrinterData.getTablePrintData(DeviceService.getInstance(null).getIPrinter(), PrinterDataManager.asDishCart(data));
                            break;
                        case PRINT_CATERING://外卖打包
                            iPrinter = A90ICBCPrinterData.getDishCartResultData(DeviceService.getInstance(null).getIPrinter(), (DishCartResultBean) data);
                            break;
                        case PRINT_RECHARGE://充值打印
                            iPrinter = A90ICBCPrinterData.getRechargePrintData(DeviceService.getInstance(null).getIPrinter(), (RechargePrinterResp) data);
                            break;
                        case PRINT_FREE_COLLECT://免费说客打印
                            iPrinter = data instanceof PosLogoutResultBean ? A90ICBCPrinterData.getSettlePrintData(DeviceService.getInstance(null).getIPrinter(), (PosLogoutResultBean) data)
                                    : data instanceof SignPrinterData ? A90ICBCPrinterData.getSignPrintData(DeviceService.getInstance(null).getIPrinter(), (SignPrinterData) data, 1) : A90ICBCPrinterData.getFreeCollectPrintData(DeviceService.getInstance(null).getIPrinter(), (CollectPrinterResp) data);
                            break;
                        // This kitchen case is reached only when getStatus returned 0; with any
                        // other status, the status error is reported instead.
                        case PRINT_KITCHEN:
                            netPrint(printerListener, (NetPrinterData) data, printType);
                            return;
                    }
                } else {
                    printerListener.onError("打印机状态异常");
                    return;
                }
                // As on the isVerifone branch, only finish and error are forwarded, and every
                // error code maps to one message.
                iPrinter.startPrint(new com.icbc.smartpos.deviceservice.aidl.PrinterListener.Stub() {
                    @Override
                    public void onFinish() throws RemoteException {
                        printerListener.onFinish();
                    }

                    @Override
                    public void onError(int i) throws RemoteException {
                        printerListener.onError("打印机错误");
                    }
                });
            } catch (Exception e) {
                Log.d("print1992", String.valueOf(e.getMessage()));
                e.printStackTrace();
                printerListener.onError("打印错误");
            }
        } else if (data instanceof PosLogoutResultBean) {
            // The cloud printer takes table and kitchen tickets only: a settlement isn't printed.
            printerListener.onError("未绑定打印机");
        } else {
            // Fallback when no device branch matched: the cloud printers, which refuse when their
            // serial isn't stored. Other print types are ignored here.
            switch (printType) {
                case PRINT_KITCHEN:     //后厨打印
                    netPrint(printerListener, (NetPrinterData) data, PRINT_KITCHEN);
                    break;
                case PRINT_TABLE: //普通打印机
                    // A table ticket reaches the cloud printer as a NetPrinterData, which
                    // asTableTicket produces. Only its order number is used by netPrint.
                    netPrint(printerListener, PrinterDataManager.asTableTicket(data), PRINT_TABLE);
                    break;
            }
        }
    }

    /**
     * Sends a print request for an order to the cloud printer service. The serial number that must
     * be stored depends on the type: the kitchen printer serial for PRINT_KITCHEN, and the network
     * printer serial for every other type. A missing serial is reported at once and no request is
     * sent.
     */
    private void netPrint(PrinterListener printerListener, NetPrinterData data, int type) {
        if (type == PRINT_KITCHEN) {            //后厨打印
            if (TextUtils.isEmpty(DevicePrefManager.getKitchenPrinterSn())) {
                printerListener.onError("未绑定后厨打印机");
                return;
            }
        }else{
            if (TextUtils.isEmpty(DevicePrefManager.getNetPrinterSn())) {
                printerListener.onError("未绑定网络打印机");
                return;
            }
        }
        // Only the two types below send a request. Any other type that passes the serial check
        // returns without calling any listener method.
        switch (type) {
            case PRINT_TABLE:
                // onStart fires before the request goes out. onFinish or onError arrives later
                // from NetPrintModel's callback, once the service answers or the network call
                // fails.
                printerListener.onStart();
                NetPrintModel.getInstance().printTableOrder(new NetPrintModel.OnNetPrintListener() {
                    @Override
                    public void onNetPrintSuccess(CommonResultBean baseBean) {
                        printerListener.onFinish();
                    }

                    @Override
                    public void onNetPrintError(CommonResultBean baseBean) {
                        // A rejection from the service passes its msg to the listener. A transport
                        // failure arrives through onNetError with NetPrintModel's message instead.
                        printerListener.onError(baseBean.getMsg());
                    }

                    @Override
                    public void onNetError(String msg) {
                        printerListener.onError(msg);
                    }
                }, data.getOrderNo());
                break;
            case PRINT_KITCHEN:
                printerListener.onStart();
                NetPrintModel.getInstance().printKitchenOrder(new NetPrintModel.OnNetPrintListener() {
                    @Override
                    public void onNetPrintSuccess(CommonResultBean baseBean) {
                        printerListener.onFinish();
                    }

                    @Override
                    public void onNetPrintError(CommonResultBean baseBean) {
                        printerListener.onError(baseBean.getMsg());
                    }

                    @Override
                    public void onNetError(String msg) {
                        printerListener.onError(msg);
                    }
                }, data.getOrderNo());
                break;
        }
    }

    /**
     * Builds the receipt as byte chunks for a paired Bluetooth printer and sends it over a new
     * connection. print calls this only after its own Bluetooth checks pass, but the method is
     * public and repeats those checks itself.
     */
    public void bluetoothPrint(PrinterListener listener, Context context, PrinterData data, int printType) {
        List<byte[]> bytes = new ArrayList<>();
        try {
            // The bytes are built before Bluetooth is checked, so a bean of the wrong type fails
            // here and is reported through the catch as 打印错误. PRINT_KITCHEN returns early and
            // skips every Bluetooth check.
            switch (printType) {
                case PRINT_TABLE://菜品打印
                    bytes = BluetoothPrinterData.getTablePrintData(PrinterDataManager.asDishCart(data));
                    break;
                case PRINT_CATERING://外带打包
                    bytes = BluetoothPrinterData.getDishCartResultData((DishCartResultBean) data);
                    break;
                case PRINT_RECHARGE://充值打印
                    bytes = BluetoothPrinterData.getRechargePrintData((RechargePrinterResp) data);
                    break;
                case PRINT_FREE_COLLECT://免费说客打印
                    bytes = data instanceof PosLogoutResultBean ? BluetoothPrinterData.getSettlePrintData((PosLogoutResultBean) data)
                            : data instanceof SignPrinterData ? BluetoothPrinterData.getSignPrintData((SignPrinterData) data, 1) : BluetoothPrinterData.getFreeCollectPrintData((CollectPrinterResp) data);
                    break;
                case PRINT_KITCHEN:
                    netPrint(listener, (NetPrinterData) data, printType);
                    return;
                default:
                    break;
            }
            // These two guards let a direct caller get a specific message when Bluetooth is off or
            // no printer name is stored, instead of a failed connection.
            if (!BluetoothUtil.isBluetoothOn()) {
                listener.onError("蓝牙未打开");
                return;
            }
            if (TextUtils.isEmpty(DevicePrefManager.getBluetoothPrintDevice())) {
                listener.onError("未连接蓝牙打印机");
                return;
            }
            BluetoothDevice device = null;
            // The printer is matched by its paired-device name against the stored name. The loop
            // does not stop at the first match, so if two paired devices share that name, the last
            // one wins.
            for (BluetoothDevice d : BluetoothUtil.getPairedDevices()) {
                if (DevicePrefManager.getBluetoothPrintDevice().equals(d.getName())) {
                    device = d;
                }
            }
            // All byte chunks are merged by BluetoothUtil.byteMerger and sent in one sendData call
            // over the connection that connectDevice opens for the matched device.
            BluetoothUtil.sendData(BluetoothUtil.byteMerger(bytes), BluetoothUtil.connectDevice(device));
            // onFinish is reported as soon as sendData returns, and onStart is never called on the
            // Bluetooth path. Any exception from connecting or sending goes to the catch instead.
            listener.onFinish();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError("打印错误");
        }
    }

    /**
     * Callback contract for every print route. onError carries a ready-to-show message: either one
     * of the fixed strings in this class or text passed through from a device SDK or the cloud
     * service. onStart is called only on some routes, so callers should not wait for it before
     * expecting onFinish or onError.
     */
    public interface PrinterListener {
        void onStart();

        void onFinish();

        void onError(String msg);
    }
}
