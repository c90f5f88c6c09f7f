/*
 * Turns receipt data (sales flows, coupon redemptions, settlement summaries and settlement
 * details) into printed output on whichever terminal family DeviceUtils reports: isLandi, isAPOS,
 * isShengBen or isShangMi. Each has its own SDK. Every public print overload first asks PrintData
 * or P2000PrintData for a JSON array of entries keyed by content, alignment or bold flags, and
 * stores it in printerArray. The sales and coupon overloads then let setQrCodePrintArr add the
 * advert QR code, advert title and reprint entries. The stored arrays are read by the device
 * routine: printLandiData with startPrint, printAposData with printBitmap, or a direct call into
 * the ServiceManager or AidlUtil printer. Queued steps and callbacks read printerArray and
 * qrcodeArray as instance fields, so a second print call on the same instance before the first
 * finishes changes what the first one's callbacks see. Completion and failure reach the caller
 * only through the optional AposPrintFinishedInter listener.
 */
package cn.elvavio.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.elvavio.android.utils.DeviceUtils;
import cn.elvavio.android.utils.LogUtils;
import cn.elvavio.android.utils.ToastUtils;
import cn.elvavio.printer.data.CouponConsumeResponseData;
import cn.elvavio.printer.data.GoodsSingle;
import cn.elvavio.printer.data.PrintFlowData;
import cn.elvavio.printer.data.SettleDetailData;
import cn.elvavio.printer.data.SettleMoreLess;
import cn.elvavio.printer.data.SignBackResponseData;
import cn.elvavio.printer.data.TimesOrder;
import cn.elvavio.printer.utils.AidlUtil;
import cn.elvavio.printer.utils.EncodingHandler;

import com.tormerix.aidl.OnPrinterListener;
import com.tormerix.services.ServiceManager;
import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.device.Printer;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.utils.QrCode;
import com.velrorio.cloudpos.aidl.AidlDeviceService;
import com.velrorio.cloudpos.aidl.printer.AidlPrinter;
import com.velrorio.cloudpos.aidl.printer.AidlPrinterListener;
import com.velrorio.cloudpos.aidl.printer.PrintItemObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device family is fixed once by the constructor's init branch. After construction, register
 * the listener with setAposPrintedLintener, then call one print overload per job.
 */
public class AposTypePrinter {

    /**
     * Used for the string resources in every error message, for the toasts in printBitmap and for
     * DeviceService.login on isLandi devices.
     */
    private Context context;
    /**
     * 打印的数据和打印的格式
     *
     */
    private JSONArray printerArray;
    /**
     * Entries printed after the main text on isLandi and isAPOS devices: advert QR code, advert
     * title and reprint notice. Both settlement overloads replace it with a new empty array, and
     * so does every setQrCodePrintArr call, so a settlement never carries an earlier receipt's
     * advert over.
     */
    private JSONArray qrcodeArray;
    /**
     * Scratch field for the entry being rendered; printLandiData, printAposData and printBitmap
     * overwrite it on every loop pass, so any read must happen in the same pass, as the anonymous
     * ArrayList initialisers do.
     */
    private JSONObject jsonObject;

    /**
     * Aopos打印
     */
    private AidlPrinter printerDev = null;
    /**
     * Taken from the PosServer singleton at construction; within this class only initAposPrinter
     * uses it, to fetch the printer binder.
     */
    private AidlDeviceService serviceManager = null;

    /**
     * Optional; every call site checks it for null, so without a listener results are only logged.
     * It must be set before a print call to hear about that call.
     */
    private AposPrintFinishedInter aposPrintFinishedInter;

    /**
     * 盛本、商米的打印
     */
    private JSONObject printJson = new JSONObject();
    /**
     * One PrinterListener shared by the isShengBen and isShangMi paths, forwarding their finish
     * and error events to aposPrintFinishedInter.
     */
    private PrinterListener printer_callback = new PrinterListener();

    // 拉卡拉打印
    private Printer.Progress progress;
    /**
     * Pending isLandi steps. Only initLandiPrinter creates the list, so on other devices it stays
     * null and startPrint returns at once. Each printLandiData call adds one step, and the list is
     * emptied when the progress finishes, crashes or fails to start.
     */
    private ArrayList<Printer.Step> mList;

    /**
     * Tests isLandi, then isAPOS, then isShangMi, so the first match wins. There is no isShengBen
     * branch; that path fetches its printer from ServiceManager on every print instead.
     */
    public AposTypePrinter(Context context) {
        this.context = context;
        serviceManager = PosServer.getInstance().serviceManager();
        if (DeviceUtils.isLandi()) {
            initLandiPrinter();
        } else if (DeviceUtils.isAPOS()) {
            initAposPrinter();
        } else if (DeviceUtils.isShangMi()) {
            initShangMiPrinter();
        }
    }

    /************************************************* 拉卡拉 *********************************************************/

    private void initLandiPrinter() {
        // Only the empty step list is needed here; the printer itself is handed to each step by
        // the Progress once printLandiData has logged in to DeviceService.
        mList = new ArrayList<Printer.Step>();
    }

    /************************************************* 商米 *********************************************************/

    private void initShangMiPrinter() {
        // Setup is delegated to the AidlUtil singleton, which later receives the whole entry array
        // through loadV1PrintNow.
        AidlUtil.getInstance().initPrinter();
    }

    /*****************************************************Aopos的打印****************************************************/

    private void initAposPrinter() {

        try {
            // If getPrinter throws, printerDev stays null. So does a null binder. In both cases
            // printAposData later reports print_err_init_fail instead of printing.
            printerDev = AidlPrinter.Stub.asInterface(serviceManager.getPrinter());
            if (printerDev != null) {
                // Passed once at construction, so value 1 applies to every later job on this
                // instance.
                printerDev.setPrinterGray(1);
            }
        } catch (RemoteException e) {
            LogUtils.e(AposTypePrinter.class, "RemoteException:",e);
        }
    }

    /**
     * 商家收取打印、辅助功能打印
     * @param data  cn.elvavio.printer.data.PrintFlowData
     * @param singleList cn.elvavio.printer.data.GoodsSingle
     * @param moreList  cn.elvavio.printer.data.GoodsSingle
     * @param timesOrder cn.elvavio.printer.data.TimesOrder
     * @param isPrintAgain 是否重新打印
     * @param printType 打印类型
     */
    public void print(PrintFlowData data, List<GoodsSingle> singleList, List<GoodsSingle>
            moreList, TimesOrder timesOrder, boolean isPrintAgain,int printType) {

        // 拉卡拉打印收银小票
        if (DeviceUtils.isLandi()) {
            // Builds the sales receipt for the detected device and prints it. On isLandi, isAPOS
            // and isShangMi, a JSONException while building is reported as print_err_data_null and
            // ends the job. On isShengBen, exceptions are only logged. isShengBen is tested before
            // isShangMi, so a device matching both takes the ServiceManager path.
            try {
                // setQrCodePrintArr must run after printerArray is assigned, because on two device
                // families it appends to printerArray itself rather than to qrcodeArray.
                printerArray = PrintData.getFlowsPrintData(context, data, singleList, moreList, timesOrder,printType);
                // 设置二维码及广告语
                setQrCodePrintArr(data, isPrintAgain);
            } catch (JSONException e) {
                LogUtils.e(AposTypePrinter.class, "JSONException:",e);
                if (aposPrintFinishedInter != null) {
                    aposPrintFinishedInter.printErrored(context.getString(R.string.print_err_data_null));
                }
                return;
            }
            // Reached only when building succeeded; isPrintAgain travels on because it decides how
            // many blank lines end the printed step.
            printLandiData(isPrintAgain);
        } else if (DeviceUtils.isAPOS()) {
            try {
                printerArray = PrintData.getFlowsPrintData(context, data, singleList, moreList, timesOrder, printType);
                // 设置二维码及广告语
                setQrCodePrintArr(data, isPrintAgain);
            } catch (JSONException e) {
                LogUtils.e(AposTypePrinter.class, "JSONException:",e);
                if (aposPrintFinishedInter != null) {
                    aposPrintFinishedInter.printErrored(context.getString(R.string.print_err_data_null));
                }
                return;
            }
            // printAposData reads printerArray and qrcodeArray exactly as setQrCodePrintArr left
            // them.
            printAposData();
        } else if (DeviceUtils.isShengBen()) {
            try {
                // Built by P2000PrintData, matching the string-valued entries (content-type "txt",
                // size, position, offset) that setQrCodePrintArr adds for this device.
                printerArray = P2000PrintData.getFlowsPrintData(context,data, singleList, moreList, timesOrder, printType);
                // 设置二维码及广告语
                setQrCodePrintArr(data, isPrintAgain);
                // put replaces the "spos" key on the reused printJson, so each job sends only its
                // own array instead of accumulating earlier ones.
                printJson.put("spos", printerArray);
                // Results come back through printer_callback; a failure to reach the service falls
                // into the generic catch below and is only logged.
                ServiceManager.getInstence().getPrinter().print(printJson.toString(), null, printer_callback);
            } catch (JSONException e) {
                LogUtils.e(AposTypePrinter.class, "JSONException:",e);
            } catch (Exception e) {
                LogUtils.e(AposTypePrinter.class, "Exception:",e);
            }
        } else if (DeviceUtils.isShangMi()) {
            try {
                printerArray = PrintData.getFlowsPrintData(context, data, singleList, moreList, timesOrder, printType);
                  // 设置二维码及广告语
                setQrCodePrintArr(data, isPrintAgain);
                // AidlUtil receives the whole array, including the advert and reprint entries that
                // setQrCodePrintArr appended to it directly for this device.
                AidlUtil.getInstance().loadV1PrintNow(printerArray, printer_callback);
            } catch (JSONException e) {
                LogUtils.e(AposTypePrinter.class, "JSONException:",e);
                if (aposPrintFinishedInter != null) {
                    aposPrintFinishedInter.printErrored(context.getString(R.string.print_err_data_null));
                }
            }
        }
    }

    /**
     * Adds advert and reprint entries in each device's own entry format. On isLandi and isAPOS the
     * advert goes into qrcodeArray, which prints after the text; on the other two it is appended
     * to printerArray. Nothing advert-related is added when adQrCode is empty. When adQrCode is
     * present, the title entry is added from adTitle as it stands. Any exception is logged, and
     * both arrays keep whatever was added before it.
     */
    private void setQrCodePrintArr(PrintFlowData data, boolean isPrintAgain) {
        try {

            qrcodeArray = new JSONArray();
            if (!TextUtils.isEmpty(data.adQrCode)) {
                if (DeviceUtils.isLandi()) {
                    JSONObject qrcodePrint = new JSONObject();
                    // Content-type 9 is drawn as a QR code and 10 as centred text by the
                    // qrcodeArray loop in printLandiData, the only place these codes are read.
                    qrcodePrint.put("content-type",9);
                    qrcodePrint.put("content", data.adQrCode);
                    qrcodeArray.put(qrcodePrint);

                    JSONObject qrcodeTitlePrint = new JSONObject();
                    qrcodeTitlePrint.put("content-type", 10);
                    qrcodeTitlePrint.put("content", data.adTitle);
                    qrcodeArray.put(qrcodeTitlePrint);
                } else if (DeviceUtils.isAPOS()) {
                     qrcodeArray = new JSONArray();
                    JSONObject qrcodePrint = new JSONObject();
                    // printBitmap turns content-type 2 into a QR bitmap and 4 into a centred text
                    // item, the pair built here.
                    qrcodePrint.put("content-type", 2);
                    qrcodePrint.put("content", data.adQrCode);
                    qrcodeArray.put(qrcodePrint);

                    JSONObject qrcodeTitlePrint = new JSONObject();
                    qrcodeTitlePrint.put("content-type", 4);
                    qrcodeTitlePrint.put("content", data.adTitle);
                    qrcodeArray.put(qrcodeTitlePrint);
                } else if (DeviceUtils.isShangMi() && !DeviceUtils.isShengBen()) {
                    // Excluding isShengBen lets a device matching both checks reach the
                    // string-keyed branch below, consistent with print(), which tests isShengBen
                    // first.
                    qrcodeArray = new JSONArray();
                    JSONObject qrcodePrint = new JSONObject();
                    qrcodePrint.put("content-type", 2);
                    qrcodePrint.put("content", data.adQrCode);
                    // These go to the end of printerArray, so they print after the receipt body in
                    // the same loadV1PrintNow call; qrcodeArray stays empty on this device.
                    printerArray.put(qrcodePrint);

                    JSONObject qrcodeTitlePrint = new JSONObject();
                    qrcodeTitlePrint.put("content-type", 4);
                    qrcodeTitlePrint.put("content", data.adTitle + "\n");
                    // Alignment 6 is the code printLandiData and printAposData render as centred
                    // normal text; the title also gets a trailing newline here.
                    qrcodeTitlePrint.put("alignment", 6);
                    printerArray.put(qrcodeTitlePrint);
                } else if(DeviceUtils.isShengBen()) {
                    qrcodeArray = new JSONArray();
                    JSONObject qrcodePrint = new JSONObject();
                    // Every field here is a string, including size, position and offset, unlike
                    // the numeric codes used for the other devices.
                    qrcodePrint.put("content-type", "two-dimension");
                    qrcodePrint.put("content", data.adQrCode);
                    qrcodePrint.put("size", "8");
                    qrcodePrint.put("position", "center");
                    qrcodePrint.put("offset", "0");
                    printerArray.put(qrcodePrint);

                    JSONObject qrcodeTitlePrint = new JSONObject();
                    qrcodeTitlePrint.put("content-type", "txt");
                    qrcodeTitlePrint.put("content", data.adTitle);
                    qrcodeTitlePrint.put("size", "2");
                    qrcodeTitlePrint.put("position", "center");
                    qrcodeTitlePrint.put("offset", "0");
                    printerArray.put(qrcodeTitlePrint);
                }
            }

            // On isLandi the notice always goes into qrcodeArray as content-type 11, so a reprint
            // with no advert still runs the QR loop. On isAPOS it follows the advert in
            // qrcodeArray when one exists. Otherwise it joins printerArray as a centred entry, so
            // printAposData's own text listener reports completion.
            if(isPrintAgain) {
                if (DeviceUtils.isLandi()) {
                    JSONObject printAgain = new JSONObject();
                    printAgain.put("content-type",11);
                    printAgain.put("alignment", 6);
                    // Example: adQrCode empty and isPrintAgain true on isLandi leaves qrcodeArray
                    // with one content-type 11 entry. doPrint prints it after two blank lines and
                    // follows it with four more.
                    printAgain.put("content", context.getString(R.string.print_again_flow2) + "\n");
                    qrcodeArray.put(printAgain);
                } else if(DeviceUtils.isAPOS()) {
                    JSONObject printAgain = new JSONObject();
                    printAgain.put("content-type", 4);
                    printAgain.put("alignment", 6);
                    printAgain.put("content", context.getString(R.string.print_again_flow2) + "\n");
                    // Example: with an advert and a reprint, qrcodeArray becomes content-types [2,
                    // 4, 4]. The last entry's finalI is 3, equal to the length, so printFinished
                    // fires after the reprint line rather than after the advert title.
                    if(!TextUtils.isEmpty(data.adQrCode)){
                        qrcodeArray.put(printAgain);
                    } else {
                        printerArray.put(printAgain);
                    }
                } else if (DeviceUtils.isShangMi() && !DeviceUtils.isShengBen()) {
                    JSONObject printAgain = new JSONObject();
                    printAgain.put("content-type", 4);
                    printAgain.put("alignment", 6);
                    printAgain.put("content", context.getString(R.string.print_again_flow2) + "\n");
                    printerArray.put(printAgain);
                }
                // A separate if rather than part of the chain above. Because of the exclusion in
                // the isShangMi branch, a device matching both checks gets its notice only from
                // this block.
                if(DeviceUtils.isShengBen()) {
                    JSONObject printAgain = new JSONObject();
                    printAgain.put("content-type", "txt");
                    printAgain.put("content", context.getString(R.string.print_again_flow2) + "\n");
                    printAgain.put("size", "3");
                    printAgain.put("position", "center");
                    printAgain.put("offset", "0");
                    printAgain.put("bold", "1");
                    printerArray.put(printAgain);

                    // A further one-space bold text entry is added after the notice in the same
                    // string format.
                    JSONObject nothingToSay = new JSONObject();
                    nothingToSay.put("content-type", "txt");
                    nothingToSay.put("content", " ");
                    nothingToSay.put("size", "3");
                    nothingToSay.put("position", "center");
                    nothingToSay.put("offset", "0");
                    nothingToSay.put("bold", "1");
                    printerArray.put(nothingToSay);
                }
            }
        } catch (Exception e) {
            // Only logged; the caller goes on to print whatever the arrays hold.
            LogUtils.e(AposTypePrinter.class, e.getMessage(),e);
        }
    }

    /**
     * 口碑打印,打印数据
     */
    public void print(CouponConsumeResponseData data, boolean isPrintAgain, int type) {


        // 拉卡拉打印口碑核销单
        if (DeviceUtils.isLandi()) {
            // Same device dispatch as the sales receipt, with entries built by getKouBeiPrint. The
            // advert and reprint entries come from setQrCodePrintArr as they do for sales
            // receipts. On isShengBen, a non-JSON failure is reported as print_err_other.
            try {
                printerArray = PrintData.getKouBeiPrint(context, data, type);
                // 设置二维码及广告语
                setQrCodePrintArr(data, isPrintAgain);
            } catch (JSONException e) {
                LogUtils.e(AposTypePrinter.class, "JSONException:",e);
            }
            printLandiData(isPrintAgain);
        } else if (DeviceUtils.isAPOS()) {
            try {
                printerArray = PrintData.getKouBeiPrint(context, data, type);
                setQrCodePrintArr(data, isPrintAgain);
            } catch (JSONException e) {
                LogUtils.e(AposTypePrinter.class, "JSONException:",e);
            }
            printAposData();
        } else if (DeviceUtils.isShengBen()) {
            try {
                printerArray = P2000PrintData.getKouBeiPrint(context, data, type);
                setQrCodePrintArr(data, isPrintAgain);
                printJson.put("spos", printerArray);
                ServiceManager.getInstence().getPrinter().print(printJson.toString(), null, printer_callback);

            } catch (JSONException e) {
                LogUtils.e(AposTypePrinter.class, "JSONException:",e);
            } catch (Exception e) {
                LogUtils.e(AposTypePrinter.class, "Exception:",e);
                if (aposPrintFinishedInter != null) {
                    aposPrintFinishedInter.printErrored(context.getString(R.string.print_err_other));
                }
            }
        } else if (DeviceUtils.isShangMi()) {
            try {
                printerArray = PrintData.getKouBeiPrint(context, data, type);
                setQrCodePrintArr(data, isPrintAgain);
                AidlUtil.getInstance().loadV1PrintNow(printerArray, printer_callback);

            } catch (JSONException e) {
                LogUtils.e(AposTypePrinter.class, "JSONException:",e);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 打印结算单
     * @param data cn.elvavio.printer.data.SignBackResponseData
     * @param printType 打印类型
     */
    public void print(SignBackResponseData data, int printType) {

        // Settlement summary: qrcodeArray is reset first because setQrCodePrintArr is not called
        // here, so no advert from an earlier receipt is printed under it.
        qrcodeArray = new JSONArray();
        // 拉卡拉打印结算单
        if (DeviceUtils.isLandi()) {
            try {
                printerArray = PrintData.getSettlementPrintData(context,data, printType);
            } catch (JSONException e) {
                LogUtils.e(AposTypePrinter.class, "JSONException:",e);
            }
            // isPrintAgain is false, and qrcodeArray is empty, so doPrint skips the QR loop and
            // ends with the four blank lines of its first-print branch.
            printLandiData(false);
        } else if (DeviceUtils.isAPOS()) {
            try {
                printerArray = PrintData.getSettlementPrintData(context,data, printType);
            } catch (JSONException e) {
                LogUtils.e(AposTypePrinter.class, "JSONException:",e);
            }
            // With qrcodeArray empty, printAposData appends two newlines and signals completion
            // from its own text listener.
            printAposData();

        } else if (DeviceUtils.isShengBen()) {
            try {
                printerArray = P2000PrintData.getSettlementPrintData(context,data, printType);
                printJson.put("spos", printerArray);
                ServiceManager.getInstence().getPrinter().print(printJson.toString(), null, printer_callback);
            } catch (JSONException e) {
                LogUtils.e(AposTypePrinter.class, "JSONException:",e);
            } catch (Exception e) {
            }

        } else if(DeviceUtils.isShangMi()) {
            try {
                printerArray = PrintData.getSettlementPrintData(context,data, printType);
                AidlUtil.getInstance().loadV1PrintNow(printerArray, printer_callback);
            } catch (JSONException e) {
                LogUtils.e(AposTypePrinter.class, "JSONException:",e);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 打印结算单明细
     * @param list cn.elvavio.printer.data.SettleDetailData
     * @param moreList cn.elvavio.printer.data.SettleMoreLess
     * @param printType 打印类型
     */
    public void print(List<SettleDetailData> list, List<SettleMoreLess> moreList, int printType) {


        // Settlement detail: handled like the summary, with entries built by getDetailPrinting
        // from both lists, and qrcodeArray reset so nothing follows the text.
        qrcodeArray = new JSONArray();
        //拉卡拉打印明细
        if (DeviceUtils.isLandi()) {
            try {
                printerArray = PrintData.getDetailPrinting(context,list, moreList, printType);
            } catch (JSONException e) {
                LogUtils.e(AposTypePrinter.class, "JSONException:",e);
            }
            printLandiData(false);
        } else if (DeviceUtils.isAPOS()) {
            try {
                printerArray = PrintData.getDetailPrinting(context,list, moreList,printType);
            } catch (JSONException e) {
                LogUtils.e(AposTypePrinter.class, "JSONException:",e);
            }
            printAposData();
        } else if (DeviceUtils.isShengBen()) {
            try {
                printerArray = P2000PrintData.getDetailPrinting(context,list, moreList, printType);
                printJson.put("spos", printerArray);
                // Debug log of the full payload sent to the service, every receipt line included.
                LogUtils.d("xcx", "detail" + printJson.toString());

                ServiceManager.getInstence().getPrinter().print(printJson.toString(), null, printer_callback);
            } catch (JSONException e) {
                LogUtils.e(AposTypePrinter.class, "JSONException:",e);
            } catch (Exception e) {
                LogUtils.e(AposTypePrinter.class, "Exception:",e);
            }

        } else if(DeviceUtils.isShangMi()) {
            try {
                printerArray = PrintData.getDetailPrinting(context, list, moreList, printType);
                AidlUtil.getInstance().loadV1PrintNow(printerArray, printer_callback);
            } catch (JSONException e) {
                LogUtils.e(AposTypePrinter.class, "JSONException:",e);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Queues one Printer.Step that renders printerArray and then qrcodeArray, logs in to
     * DeviceService and starts every queued step. The step reads both fields when it runs, not
     * when it is queued, so they must not be reassigned before the job prints. isPrintAgain only
     * decides the trailing blank lines.
     */
    public void printLandiData(final boolean isPrintAgain) {
        try {

            LogUtils.d("AposTypePrinter", "printAposData 线程：" + Thread.currentThread().getName());
            mList.add(new Printer.Step() {
                @Override
                public void doPrint(Printer printer) throws Exception {
                    printer.setAutoTrunc(false);
                    // One Format object serves every entry; each branch sets all four scale and
                    // size fields before setFormat, so no entry inherits the previous entry's
                    // style.
                    Printer.Format format = new Printer.Format();

                    for (int i = 0; i < printerArray.length(); i++) {
                        jsonObject = printerArray.getJSONObject(i);
                        LogUtils.d("xjy", "要打印的数据:" + jsonObject.toString());
                        // Entries with an alignment key use codes 1 to 6, and any other value
                        // prints nothing. Entries without the key are styled by isBold, then
                        // isBoldMore, then the plain default.
                        if (!jsonObject.isNull("alignment")) {
                            // Code 1 prints through printMid with the doubled Hanzi scale and is
                            // always followed by one extra blank line.
                            if (jsonObject.getInt("alignment") == 1) {
                                //居中
                                format.setAscScale(Printer.Format.ASC_SC1x1);
                                format.setAscSize(Printer.Format.ASC_DOT24x12);
                                format.setHzScale(Printer.Format.HZ_SC2x2);
                                format.setHzSize(Printer.Format.HZ_DOT16x16);
                                printer.setFormat(format);
                                String otherContent = jsonObject.getString("content");
                                // Content without a newline gets one appended, so every entry ends
                                // its own line whichever branch prints it; content already holding
                                // one is sent unchanged.
                                if (otherContent.contains("\n")) {
                                    printer.printMid(otherContent);
                                    printer.println(" ");
                                } else {
                                    printer.printMid(otherContent + "\n");
                                    printer.println(" ");
                                }
                            } else if (jsonObject.getInt("alignment") == 2) {
                                //大号靠右
                                format.setAscScale(Printer.Format.ASC_SC1x1);
                                // Codes 2 and 5 use the larger 24x24 Hanzi size, right and left,
                                // while 3 and 4 use 16x16 for the same two sides. Code 6 centres
                                // the 16x16 size through printText rather than printMid.
                                format.setAscSize(Printer.Format.ASC_DOT24x12);
                                format.setHzScale(Printer.Format.HZ_SC1x1);
                                format.setHzSize(Printer.Format.HZ_DOT24x24);

                                printer.setFormat(format);
                                String otherContent = jsonObject.getString("content");
                                if (otherContent.contains("\n")) {
                                    printer.printText(Printer.Alignment.RIGHT, otherContent);
                                } else {
                                    printer.printText(Printer.Alignment.RIGHT, otherContent + "\n");
                                }

                            } else if (jsonObject.getInt("alignment") == 3) {
                                //正常号靠右
                                format.setAscScale(Printer.Format.ASC_SC1x1);
                                format.setAscSize(Printer.Format.ASC_DOT24x12);
                                format.setHzScale(Printer.Format.HZ_SC1x1);
                                format.setHzSize(Printer.Format.HZ_DOT16x16);

                                printer.setFormat(format);
                                String otherContent = jsonObject.getString("content");
                                if (otherContent.contains("\n")) {
                                    printer.printText(Printer.Alignment.RIGHT, otherContent);
                                } else {
                                    printer.printText(Printer.Alignment.RIGHT, otherContent + "\n");
                                }

                            } else if (jsonObject.getInt("alignment") == 4) {
                                //正常号靠左
                                format.setAscScale(Printer.Format.ASC_SC1x1);
                                format.setAscSize(Printer.Format.ASC_DOT24x12);
                                format.setHzScale(Printer.Format.HZ_SC1x1);
                                format.setHzSize(Printer.Format.HZ_DOT16x16);

                                printer.setFormat(format);
                                String otherContent = jsonObject.getString("content");
                                if (otherContent.contains("\n")) {
                                    printer.printText(Printer.Alignment.LEFT, otherContent);
                                } else {
                                    printer.printText(Printer.Alignment.LEFT, otherContent + "\n");
                                }

                            } else if (jsonObject.getInt("alignment") == 5) {
                                //大号靠左
                                format.setAscScale(Printer.Format.ASC_SC1x1);
                                format.setAscSize(Printer.Format.ASC_DOT24x12);
                                format.setHzScale(Printer.Format.HZ_SC1x1);
                                format.setHzSize(Printer.Format.HZ_DOT24x24);

                                printer.setFormat(format);
                                String otherContent = jsonObject.getString("content");
                                if (otherContent.contains("\n")) {
                                    printer.printText(Printer.Alignment.LEFT, otherContent);
                                } else {
                                    printer.printText(Printer.Alignment.LEFT, otherContent + "\n");
                                }

                            } else if(jsonObject.getInt("alignment") == 6) {

                                //正常号居中
                                format.setAscScale(Printer.Format.ASC_SC1x1);
                                format.setAscSize(Printer.Format.ASC_DOT24x12);
                                format.setHzScale(Printer.Format.HZ_SC1x1);
                                format.setHzSize(Printer.Format.HZ_DOT16x16);

                                printer.setFormat(format);
                                String otherContent = jsonObject.getString("content");
                                if (otherContent.contains("\n")) {
                                    printer.printText(Printer.Alignment.CENTER, otherContent);
                                } else {
                                    printer.printText(Printer.Alignment.CENTER, otherContent + "\n");
                                }
                            }

                        } else {

                            // isBold uses the doubled 2x2 Hanzi scale at 16x16, left-aligned: the
                            // code 1 style without the centring.
                            if (!jsonObject.isNull("isBold")) {
                                LogUtils.d("wang", jsonObject.getString("content") + "加粗的文字");
                                //加粗
                                format.setAscScale(Printer.Format.ASC_SC1x1);
                                format.setAscSize(Printer.Format.ASC_DOT24x12);
                                format.setHzScale(Printer.Format.HZ_SC2x2);
                                format.setHzSize(Printer.Format.HZ_DOT16x16);

                                printer.setFormat(format);
                                String otherContent = jsonObject.getString("content");
                                if (otherContent.contains("\n")) {
                                    printer.printText(Printer.Alignment.LEFT, otherContent);
                                } else {
                                    printer.printText(Printer.Alignment.LEFT, otherContent + "\n");
                                }
                            } else if (!jsonObject.isNull("isBoldMore")) {
                                // Same 24x24 left style as plain entries, but without the extra
                                // blank lines that plain entries get after the marker phrases
                                // below.
                                format.setAscScale(Printer.Format.ASC_SC1x1);
                                format.setAscSize(Printer.Format.ASC_DOT24x12);
                                format.setHzScale(Printer.Format.HZ_SC1x1);
                                format.setHzSize(Printer.Format.HZ_DOT24x24);
                                printer.setFormat(format);
                                String otherContent = jsonObject.getString("content");
                                if (otherContent.contains("应收")) {
                                    LogUtils.d("xcx", "isBoldMore: " + otherContent.length());
                                }
                                if (otherContent.contains("\n")) {
                                    printer.printText(Printer.Alignment.LEFT, otherContent);
                                } else {
                                    printer.printText(Printer.Alignment.LEFT, otherContent + "\n");
                                }

                            } else {
                                format.setAscScale(Printer.Format.ASC_SC1x1);
                                format.setAscSize(Printer.Format.ASC_DOT24x12);
                                format.setHzScale(Printer.Format.HZ_SC1x1);
                                format.setHzSize(Printer.Format.HZ_DOT24x24);

                                printer.setFormat(format);
                                String otherContent = jsonObject.getString("content");
                                if (otherContent.contains("\n")) {
                                    printer.printText(Printer.Alignment.LEFT, otherContent);
                                    // An entry containing this literal phrase gets one blank line
                                    // after it; other contents only log their length.
                                    if (otherContent.contains("持卡人签名")) {
                                        printer.println(" ");
                                    } else {
                                        LogUtils.d("xcx", "doPrint: " + otherContent.length());
                                    }
                                } else {
                                    printer.printText(Printer.Alignment.LEFT, otherContent + "\n");
                                    if (otherContent.contains("持卡人签名")) {
                                        printer.println(" ");

                                    } else {
                                        LogUtils.d("xcx", "doPrint: " + otherContent.length());
                                    }
                                }
                                // An entry containing this literal phrase gets four blank lines
                                // after it, checked apart from the newline handling above.
                                if (otherContent.contains("本人确认以上交易同意将其记入本卡账户")) {
                                    printer.println(" ");
                                    printer.println(" ");
                                    printer.println(" ");
                                    printer.println(" ");
                                }
                            }
                        }
                    }

                    // 打印二维码
                    if (null != qrcodeArray && qrcodeArray.length() > 0) {
                        // Codes 9, 10 and 11 are tested by separate ifs; entries with any other
                        // code, or none, are skipped.
                        for (int j = 0; j < qrcodeArray.length(); j++) {

                            JSONObject jsonObject = qrcodeArray.getJSONObject(j);
                            LogUtils.d("xjy", "要打印的数据:" + jsonObject.toString());
                            if (!jsonObject.isNull("content-type")) {
                                if (jsonObject.getInt("content-type") == 9) {
                                    String enUrl = jsonObject.getString("content");
                                    // An empty QR content skips only the code; a following
                                    // content-type 10 title still prints.
                                    if (!TextUtils.isEmpty(enUrl)) {
                                        printer.printQrCode(Printer.Alignment.CENTER, new QrCode(enUrl, 2), 200);
                                    }
                                }

                                if (jsonObject.getInt("content-type") == 10) {
                                    format.setAscScale(Printer.Format.ASC_SC1x1);
                                    format.setAscSize(Printer.Format.ASC_DOT24x12);
                                    format.setHzScale(Printer.Format.HZ_SC1x1);
                                    format.setHzSize(Printer.Format.HZ_DOT24x24);
                                    printer.setFormat(format);
                                    String otherContent = jsonObject.getString("content");
                                    if (otherContent.contains("\n")) {
                                        printer.printText(Printer.Alignment.CENTER, otherContent);
                                    } else {
                                        printer.printText(Printer.Alignment.CENTER, otherContent + "\n");
                                    }

                                }

                                // The reprint notice is preceded by two blank lines and printed
                                // through printMid in the doubled Hanzi style.
                                if (jsonObject.getInt("content-type") == 11) {
                                    printer.println(" ");
                                    printer.println(" ");
                                    format.setAscScale(Printer.Format.ASC_SC1x1);
                                    format.setAscSize(Printer.Format.ASC_DOT24x12);
                                    format.setHzScale(Printer.Format.HZ_SC2x2);
                                    format.setHzSize(Printer.Format.HZ_DOT16x16);

                                    printer.setFormat(format);
                                    String otherContent = jsonObject.getString("content");
                                    if (otherContent.contains("\n")) {
                                        printer.printMid(otherContent);


                                    } else {
                                        printer.printMid(otherContent + "\n");

                                    }
                                }
                            }

                        }
                        // Example: a first print with an advert gets these four lines plus four
                        // from the isPrintAgain check below, eight in all. An isLandi reprint
                        // always reaches here, because its notice sits in qrcodeArray, and ends
                        // with just these four.
                        printer.println(" ");
                        printer.println(" ");
                        printer.println(" ");
                        printer.println(" ");
                    }
                    if (!isPrintAgain) {
                        printer.println(" ");
                        printer.println(" ");
                        printer.println(" ");
                        printer.println(" ");
                    }
                }
            });

            // 拉卡拉登录、注销并启动打印任务

            DeviceService.login(context);
            // Login comes before startPrint and is paired with the logout in its onFinish or
            // start-failure path. Any exception while queuing, logging in or starting is only
            // logged.
            startPrint();
        } catch (Exception e) {
            LogUtils.e(AposTypePrinter.class, "Exception:",e);
        }
    }

    /**
     * Copies every pending step into a new Progress and starts it. mList is emptied only in
     * onFinish, in onCrash, or after a refused start.
     */
    private void startPrint() {
        if (mList == null) {
            return;
        }
        progress = new Printer.Progress() {
            @Override
            public void doPrint(Printer printer) throws Exception {
            }

            @Override
            public void onCrash() {
                // Clears pending steps so the next job's Progress does not replay them.
                mList.clear();
            }

            @Override
            public void onFinish(int code) {
                // Clears the queue and ends the DeviceService session opened in printLandiData;
                // the code argument is not inspected.
                mList.clear();
                DeviceService.logout();

            }
        };

        for (Printer.Step step : mList) {
            progress.addStep(step);
        }
        try {
            progress.start();
        } catch (RequestException e) {
            e.printStackTrace();
            mList.clear();
            DeviceService.logout();
            if (aposPrintFinishedInter != null) {
                aposPrintFinishedInter.printErrored(context.getString(R.string.print_err_other));
            }
        }
    }

    /**
     * Aopos打印数据
     */
    public void printAposData() {

        // Sends printerArray to printerDev as one PrintItemObj list. When qrcodeArray has entries,
        // it then calls printBitmap right away rather than from the text's finish callback.
        // Completion comes from the text listener when there is no advert, and otherwise from
        // printBitmap's last entry. A missing printer or empty data is reported to the listener
        // before anything is sent.
        if (printerDev == null) {

            if (aposPrintFinishedInter != null) {
                aposPrintFinishedInter.printErrored(context.getString(R.string.print_err_init_fail));
            }

            return;
        }

        // A null or empty array, as from a builder that produced nothing, is reported as
        // print_err_data_null.
        if (printerArray == null || printerArray.length() == 0) {

            if (aposPrintFinishedInter != null) {
                aposPrintFinishedInter.printErrored(context.getString(R.string.print_err_data_null));
            }
            return;
        }

        try {
            LogUtils.d("AposTypePrinter", "printAposData 线程：" + Thread.currentThread().getName());
            // The list is filled in an anonymous subclass's instance initialiser, so entries are
            // converted before printText is invoked. A JSONException from a bad entry escapes to
            // the catch below, and neither printText nor printBitmap is called.
            printerDev.printText(new ArrayList<PrintItemObj>() {
                private static final long serialVersionUID = 8629958887207526517L;

                {
                    for (int i = 0; i < printerArray.length(); i++) {

                        jsonObject = printerArray.getJSONObject(i);
                        LogUtils.d("xjy", "要打印的数据:" + jsonObject.toString());

                        // Alignment codes map to PrintItemObj as: 1 to 16 centred, 2 to 6 right, 3
                        // to 16 right, 4 to 16 left, 5 to 3 left, 6 to 3 centred, none bold. Other
                        // codes add nothing.
                        if (!jsonObject.isNull("alignment")) {
                            if (jsonObject.getInt("alignment") == 1) {
                                //居中
                                add(new PrintItemObj(jsonObject.getString("content"), 16, false, PrintItemObj.ALIGN.CENTER));

                            } else if (jsonObject.getInt("alignment") == 2) {
                                //靠右
                                add(new PrintItemObj(jsonObject.getString("content"), 6, false, PrintItemObj.ALIGN.RIGHT));
                            } else if (jsonObject.getInt("alignment") == 3) {
                                add(new PrintItemObj(jsonObject.getString("content"), 16, false, PrintItemObj.ALIGN.RIGHT));

                            } else if (jsonObject.getInt("alignment") == 4) {
                                add(new PrintItemObj(jsonObject.getString("content"), 16, false, PrintItemObj.ALIGN.LEFT));


                            } else if (jsonObject.getInt("alignment") == 5) {
                                add(new PrintItemObj(jsonObject.getString("content"), 3, false, PrintItemObj.ALIGN.LEFT));


                            } else if (jsonObject.getInt("alignment") == 6) {
                                add(new PrintItemObj(jsonObject.getString("content"), 3, false, PrintItemObj.ALIGN.CENTER));

                            }

                        } else {
                            // Without an alignment key, isBold yields a bold item with 6 and
                            // isBoldMore a bold item with 16. Anything else yields a plain item
                            // with 6, using the constructors without an alignment argument.
                            if (!jsonObject.isNull("isBold")) {
                                LogUtils.d("wang", jsonObject.getString("content") + "加粗的文字");
                                add(new PrintItemObj(jsonObject.getString("content"), 6, true));
                            } else if (!jsonObject.isNull("isBoldMore")) {
                                add(new PrintItemObj(jsonObject.getString("content"), 16, true));
                            } else {
                                add(new PrintItemObj(jsonObject.getString("content"), 6));
                            }

                        }
                    }

                    // Two newlines end the text only when no advert follows; otherwise
                    // printBitmap's last text entry supplies them.
                    if (qrcodeArray == null || qrcodeArray.length() <= 0) {
                        add(new PrintItemObj("\n" + "\n"));
                    }
                }
            }, new AidlPrinterListener.Stub() {
                @Override
                public void onError(int arg0) throws RemoteException {
                    // Every error code is reported as the no-paper message; the code itself is
                    // only logged.
                    LogUtils.d("xjy", "文本打印异常code：" + arg0);
                    if (aposPrintFinishedInter != null) {
                        aposPrintFinishedInter.printErrored(context.getString(R.string.print_err_no_paper));
                    }

                }

                @Override
                public void onPrintFinish() throws RemoteException {
                    LogUtils.d("xjy", "文本打印完成");
                    //二维码没放在最后，直接结束打印
                    if (qrcodeArray == null || qrcodeArray.length() <= 0) {
                        // qrcodeArray is read when the callback fires, so it reflects the field at
                        // that moment, not at submission.
                        if (aposPrintFinishedInter != null) {
                            aposPrintFinishedInter.printFinished();
                        }

                    }
                }
            });

            // 打印二维码
            if (null != qrcodeArray && qrcodeArray.length() > 0) {
                // Runs as soon as printText returns, not from the text's completion callback.
                printBitmap();
            }
        } catch (Exception e) {
            LogUtils.e(AposTypePrinter.class, "Exception:",e);
        }
    }

    /**
     * 打印二维码
     */
    public void printBitmap() {
        // Prints each qrcodeArray entry in order: content-type 2 becomes a QR bitmap through
        // EncodingHandler, 4 becomes a centred text item, and other codes are skipped. Its guards
        // show toasts rather than calling the listener, and its data guard tests printerArray.
        if (printerDev == null) {
            ToastUtils.showShortToast(context, context.getString(R.string.apos_init_fail));
            return;
        }

        if (printerArray == null || printerArray.length() == 0) {
            ToastUtils.showShortToast(context, context.getString(R.string.apos_printdata_is_no));
            return;
        }

        try {

            for (int j = 0; j < qrcodeArray.length(); j++) {
                jsonObject = qrcodeArray.getJSONObject(j);
                // finalI is the 1-based position, captured so the text callback can tell whether
                // it belongs to the last entry. With entries [2, 4], the title has finalI 2, equal
                // to the length, so it ends the job.
                final int finalI = j + 1;

                switch (jsonObject.getInt("content-type")) {
                    case 2: //二维码
                        String maquCode = jsonObject.getString("content");
                        Bitmap image = EncodingHandler.createQRImage(maquCode);

                        // The bitmap's own finish is only logged; completion is signalled only by
                        // a content-type 4 entry in the last position.
                        printerDev.printBmp(40, 300, 300, image, new AidlPrinterListener.Stub() {
                            @Override
                            public void onError(int arg0) throws RemoteException {
                                LogUtils.d("xjy", "二维码打印异常" + arg0);
                                if (aposPrintFinishedInter != null) {
                                    aposPrintFinishedInter.printErrored(context.getString(R.string.print_err_no_paper));
                                }

                            }

                            @Override
                            public void onPrintFinish() throws RemoteException {
                                LogUtils.d("xjy", "二维码打印完成");
                            }
                        });
                        break;

                    case 4: // 广告语
                        printerDev.printText(new ArrayList<PrintItemObj>() {

                            private static final long serialVersionUID = -2450735708450011148L;

                            {
                                // jsonObject is read inside the initialiser, during this loop
                                // pass, so it gets this entry's content before the next pass
                                // overwrites the field.
                                add(new PrintItemObj(jsonObject.getString("content"), 8, false, PrintItemObj.ALIGN.CENTER));

                                // 当二维码广告语都完成打印即为打印结束
                                if(finalI == qrcodeArray.length()){
                                    // Only the last entry carries the two closing newlines,
                                    // matching the two the text part adds when there is no advert.
                                    add(new PrintItemObj("\n\n"));
                                }
                            }
                        }, new AidlPrinterListener.Stub() {
                            @Override
                            public void onError(int arg0) throws RemoteException {
                                LogUtils.d("xjy", "二维码文本打印异常code：" + arg0);
                                if (aposPrintFinishedInter != null) {
                                    aposPrintFinishedInter.printErrored(context.getString(R.string.print_err_no_paper));
                                }
                            }

                            @Override
                            public void onPrintFinish() throws RemoteException {
                                LogUtils.d("xjy", "二维码文本打印完成");
                                // finalI equals the length only for the last entry, so an earlier
                                // title does not end the job.
                                if(finalI == qrcodeArray.length()){
                                    if (aposPrintFinishedInter != null) {
                                        aposPrintFinishedInter.printFinished();
                                    }
                                }
                            }
                        });
                        break;
                }
            }


        } catch (Exception e) {
            LogUtils.e(AposTypePrinter.class, "Exception:",e);
        }
    }

    /**
     * Aopos的打印监听
     */
    public interface AposPrintFinishedInter {
        /**
         * Called from the isAPOS text listener when there is no advert, from printBitmap's last
         * text entry, or from PrinterListener.onFinish.
         */
        void printFinished();

        /**
         * Receives a localised message from string resources, never the raw error code.
         */
        void printErrored(String errorInfo);
    }

    /**
     * Replaces any earlier listener; null stops callbacks, since every call site checks for it.
     */
    public void setAposPrintedLintener(AposPrintFinishedInter aposPrintFinishedInter) {
        this.aposPrintFinishedInter = aposPrintFinishedInter;
    }


    /**
     * Inner class, so it can read the current aposPrintFinishedInter and context; the same
     * instance is passed to the isShengBen service and to AidlUtil.
     */
    class PrinterListener implements OnPrinterListener {

        private final String TAG = "Print";

        @Override
        public void onStart() {
            LogUtils.d("flag", "start print");
        }

        /**
         * Forwards straight to printFinished without checking which job finished.
         */
        @Override
        public void onFinish() {
            LogUtils.d("flag", "pint success");
            if (aposPrintFinishedInter != null) {
                aposPrintFinishedInter.printFinished();
            }

        }

        /**
         * -40002 maps to the no-paper message, -40003 to over-heat and -40005 to the generic one.
         * Any other code is only logged, and the listener is not called.
         */
        @Override
        public void onError(int errorCode, String detail) {
            LogUtils.d("flag", "print error errorcode = " + errorCode + " detail = " + detail);
            if (errorCode == -40002) {
                if (aposPrintFinishedInter != null) {
                    aposPrintFinishedInter.printErrored(context.getString(R.string.print_err_no_paper));
                }
            }

            if (errorCode == -40003) {
                if (aposPrintFinishedInter != null) {
                    aposPrintFinishedInter.printErrored(context.getString(R.string.print_err_over_heat));
                }
            }

            if (errorCode == -40005) {
                if (aposPrintFinishedInter != null) {
                    aposPrintFinishedInter.printErrored(context.getString(R.string.print_err_other));
                }
            }

        }

    }
}
