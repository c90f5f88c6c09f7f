/*
 * Prints receipts (flows, table and booking orders, coupon consumption, settlements, settlement
 * details, sign count and times reports) on whichever terminal DeviceUtils reports, and reports
 * the result to one RxJava Subscriber. Each device print method first gets a JSONArray of lines
 * from PrintData or P2000PrintData into printerArray. It then lets setQrCodePrintArr add QR, title
 * and reprint entries, into qrcodeArray or straight into printerArray depending on the device.
 * After that it starts one device path: printLandiData with startPrint, printAposData with
 * printBitmap, printNewlandData with printNewlandBitmap, the ServiceManager printer with
 * PrinterListener, or AidlUtil. printerArray, qrcodeArray, jsonObject and printJson are instance
 * fields that later printer callbacks still read, so one job should end before the next starts on
 * the same instance. The static ...ByNet methods only return markup strings from NetPrintData and
 * touch no device.
 */
package cn.elvavio.printer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.elvavio.android.App;
import cn.elvavio.android.utils.DeviceUtils;
import cn.elvavio.android.utils.LogUtils;
import cn.elvavio.android.utils.ToastUtils;
import cn.elvavio.printer.AposTypePrinter;
import cn.elvavio.printer.NetPrintData;
import cn.elvavio.printer.P2000PrintData;
import cn.elvavio.printer.PosServer;
import cn.elvavio.printer.PrintData;
import cn.elvavio.printer.PrintPublishSubject;
import cn.elvavio.printer.R;
import cn.elvavio.printer.data.CouponConsumeResponseData;
import cn.elvavio.printer.data.GoodsSingle;
import cn.elvavio.printer.data.OrderInfoList;
import cn.elvavio.printer.data.PrintFlowData;
import cn.elvavio.printer.data.SettleDetailData;
import cn.elvavio.printer.data.SettleMoreLess;
import cn.elvavio.printer.data.SignBackResponseData;
import cn.elvavio.printer.data.TimesOrder;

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
import com.nld.cloudpos.data.PrinterConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds one job's state between building the data and the asynchronous printer callbacks; the
 * constructor prepares at most one printer handle, so an instance is tied to the device detected
 * when it was created.
 */
public class PosPrinterManager {

	/**
	 * Body lines of the current receipt, replaced by every print method before use; PrintData
	 * entries carry content plus optional alignment, isBold or isBoldMore keys, while the entries
	 * this class appends on the isShengBen path use string content-type, size, position and offset
	 * keys.
	 */
	private JSONArray printerArray;
	/**
	 * Trailing entries printed after the body, keyed by an integer content-type; null or empty
	 * means the body alone ends the job, which decides where the paper feed and the completion
	 * event come from.
	 */
	private JSONArray qrcodeArray;
	private Context context;
	/**
	 * Landi job runner built by startPrint; its onFinish and onCrash callbacks end the job and
	 * clear list.
	 */
	private Printer.Progress progress;
	/**
	 * Scratch slot reused by every loop over printerArray and qrcodeArray; the anonymous list
	 * initializers read it while they are constructed, so it must hold the current entry at that
	 * moment.
	 */
	private JSONObject jsonObject;
	/**
	 * Request wrapper for the ServiceManager printer; its spos key is overwritten on each
	 * isShengBen print, so it carries only the latest printerArray.
	 */
	private JSONObject printJson = new JSONObject();
	/**
	 * Receives each job's completion or error through emitOnCompleted and emitOnError; on the
	 * isShangMi path it is also handed to AidlUtil.
	 */
	private Subscriber subscriber;
	/**
	 * Callback passed to the ServiceManager printer on every isShengBen print.
	 */
	private PrinterListener printer_callback = new PrinterListener();

	/**
	 * Pending Landi steps; created only by initLandiPrinter, so it stays null on other devices,
	 * and it must be emptied after each job or startPrint would queue earlier receipts again.
	 */
	private ArrayList<Printer.Step> list;
	/**
	 * APOS printer proxy set by initAposPrinter; when it is null printAposData reports an init
	 * failure instead of printing.
	 */
	private AidlPrinter printerDev = null;
	/**
	 * Newland printer proxy obtained from PosServer; null makes printNewlandData report an init
	 * failure.
	 */
	private com.nld.cloudpos.aidl.printer.AidlPrinter newlandPrinter = null;
	/**
	 * Fetched from the PosServer singleton each time an instance is created, whatever the device,
	 * and read only by initAposPrinter.
	 */
	private AidlDeviceService serviceManager = PosServer.getInstance().serviceManager();

	/**
	 * The subscriber must be non-null because every outcome is delivered to it; the context
	 * supplies string resources and toasts.
	 */
	public PosPrinterManager(Context context, Subscriber subscriber) {
		this.context = context;
		this.subscriber = subscriber;
		// The checks run in this order and at most one initializer runs; the isShengBen path has
		// none here because it reaches its printer through ServiceManager at print time.
		if(DeviceUtils.isLandi()) initLandiPrinter();
		else if(DeviceUtils.isAPOS()) initAposPrinter();
		else if(DeviceUtils.isShangMi()) initShangMiPrinter();
		else if(DeviceUtils.isNewland()) initNewlandPrinter();
	}

	/**
	 * Returns the shared observable held by PrintPublishSubject; it is separate from this
	 * instance's subscriber.
	 */
	public Observable<String> getPrintSubject(){
		return PrintPublishSubject.getPrintSubject();
	}

	private void initNewlandPrinter() {
		try {
			// Wraps the binder returned by the Newland device service; a RemoteException leaves
			// newlandPrinter null and is reported to the subscriber immediately.
			newlandPrinter = com.nld.cloudpos.aidl.printer.AidlPrinter.Stub.asInterface(PosServer.getInstance().getNewlandDeviceService().getPrinter());
		}catch (RemoteException e){
			LogUtils.e(PosPrinterManager.class, "RemoteException:", e);
			emitOnError(e);
		}
	}

	/**
	 * Landi
	 */
	private void initLandiPrinter() {
		// Landi needs no handle up front: the printer is reached through DeviceService login and
		// Printer.Progress at print time, so only the step list is prepared.
		list = new ArrayList<Printer.Step>();
	}

	//商米V1打印机
	private void initShangMiPrinter() {
		// Setup is delegated to the AidlUtil singleton, which also performs the isShangMi prints.
		AidlUtil.getInstance().initPrinter();
	}

	/**
	 * APOS
	 */
	private void initAposPrinter() {
		try {
			// On RemoteException printerDev may stay null, and the error reaches the subscriber
			// before any print is requested.
			printerDev = AidlPrinter.Stub.asInterface(serviceManager.getPrinter());
			// Gray level is set once per instance, right after the handle is obtained.
			printerDev.setPrinterGray(1);
		} catch (RemoteException e) {
			LogUtils.e(PosPrinterManager.class, "RemoteException:", e);
			emitOnError(e);
		}
	}

	/**
	 * Queues one Printer.Step that renders printerArray and then qrcodeArray, logs in to
	 * DeviceService and runs the queue through startPrint. isPrintAgain only changes the trailing
	 * spacer lines, because the reprint text already arrives as a content-type 11 entry from
	 * setQrCodePrintArr.
	 */
	public void printLandiData(final boolean isPrintAgain) {
		try {
			LogUtils.d("AposTypePrinter", "printAposData 线程：" + Thread.currentThread().getName());
			//添加打印项
			list.add(new Printer.Step() {
				// Runs later, when progress.start() executes the queued steps, so it reads
				// printerArray and qrcodeArray as they are at that moment.
				@Override
				public void doPrint(Printer printer) throws Exception {

					printer.setAutoTrunc(false);
					// One Format object is changed and applied again for each entry, so every
					// branch sets all four fields and never inherits the previous entry's sizes.
					Printer.Format format = new Printer.Format();
					for (int i = 0; i < printerArray.length(); i++) {
						jsonObject = printerArray.getJSONObject(i);
						LogUtils.d("xcx","要打印的数据:"+ jsonObject.toString());
						// Keys are tested in priority order: alignment wins over isBold, which
						// wins over isBoldMore; an alignment value outside 1 to 6 prints nothing
						// for that entry.
						if(!jsonObject.isNull("alignment")) {
							//居中放大
							if(jsonObject.getInt("alignment") == 1) {
								// Alignment 1 is the only alignment value with doubled Chinese
								// scale; it prints through printMid and adds a spacer line after
								// it.
								format.setAscScale(Printer.Format.ASC_SC1x1);
								format.setAscSize(Printer.Format.ASC_DOT24x12);
								format.setHzScale(Printer.Format.HZ_SC2x2);
								format.setHzSize(Printer.Format.HZ_DOT16x16);
								printer.setFormat(format);
								//这里打印数据
								String string = jsonObject.getString("content");
								// Each branch adds a newline only when the content has none
								// anywhere, so every entry ends its own line; for example "A\nB"
								// is sent unchanged and "A" becomes "A\n".
								if(!string.contains("\n")) {
									string = string + "\n";
								}
								printer.printMid(string);
								printer.println(" ");
								//右对齐
							}else if(jsonObject.getInt("alignment") == 2) {
								//设置字体大小
								format.setAscScale(Printer.Format.ASC_SC1x1);
								format.setAscSize(Printer.Format.ASC_DOT24x12);
								format.setHzScale(Printer.Format.HZ_SC1x1);
								format.setHzSize(Printer.Format.HZ_DOT24x24);
								printer.setFormat(format); //设置打印格式
								//这里打印数据
								//参数一：打印对齐方式，有：左对齐、居中、右对齐
								String string = jsonObject.getString("content");
								if(!string.contains("\n")) {
									string = string + "\n";
								}
								// Alignments 2 and 3 both right-align and differ only in Chinese
								// glyph size, 24x24 here against 16x16 for 3; alignments 4 and 5
								// are the left-aligned pair, 16x16 and 24x24.
								printer.printText(Printer.Alignment.RIGHT,string);
								//右对齐
							}else if(jsonObject.getInt("alignment") == 3) {
								//设置字体大小
								format.setAscScale(Printer.Format.ASC_SC1x1);
								format.setAscSize(Printer.Format.ASC_DOT24x12);
								format.setHzScale(Printer.Format.HZ_SC1x1);
								format.setHzSize(Printer.Format.HZ_DOT16x16);
								printer.setFormat(format); //设置打印格式
								//这里打印数据
								//参数一：打印对齐方式，有：左对齐、居中、右对齐
								String string = jsonObject.getString("content");
								if(!string.contains("\n")) {
									string = string + "\n";
								}
								printer.printText(Printer.Alignment.RIGHT,string);
								//左对齐
							}else if(jsonObject.getInt("alignment") == 4) {
								//设置字体大小
								format.setAscScale(Printer.Format.ASC_SC1x1);
								format.setAscSize(Printer.Format.ASC_DOT24x12);
								format.setHzScale(Printer.Format.HZ_SC1x1);
								format.setHzSize(Printer.Format.HZ_DOT16x16);
								printer.setFormat(format); //设置打印格式
								//这里打印数据
								//参数一：打印对齐方式，有：左对齐、居中、右对齐
								String string = jsonObject.getString("content");
								if(!string.contains("\n")) {
									string = string + "\n";
								}
								printer.printText(Printer.Alignment.LEFT,string);
								//左对齐
							}else if(jsonObject.getInt("alignment") == 5) {
								//设置字体大小
								format.setAscScale(Printer.Format.ASC_SC1x1);
								format.setAscSize(Printer.Format.ASC_DOT24x12);
								format.setHzScale(Printer.Format.HZ_SC1x1);
								format.setHzSize(Printer.Format.HZ_DOT24x24);
								printer.setFormat(format); //设置打印格式
								//这里打印数据
								//参数一：打印对齐方式，有：左对齐、居中、右对齐
								String string = jsonObject.getString("content");
								if(!string.contains("\n")) {
									string = string + "\n";
								}
								printer.printText(Printer.Alignment.LEFT,string);
								//居中
							}else if(jsonObject.getInt("alignment") == 6) {
								//设置字体大小
								format.setAscScale(Printer.Format.ASC_SC1x1);
								format.setAscSize(Printer.Format.ASC_DOT24x12);
								format.setHzScale(Printer.Format.HZ_SC1x1);
								format.setHzSize(Printer.Format.HZ_DOT16x16);
								printer.setFormat(format); //设置打印格式
								//这里打印数据
								//参数一：打印对齐方式，有：左对齐、居中、右对齐
								String string = jsonObject.getString("content");
								if(!string.contains("\n")) {
									string = string + "\n";
								}
								// Alignment 6 centers at normal scale, unlike alignment 1, which
								// uses printMid with doubled Chinese scale.
								printer.printText(Printer.Alignment.CENTER,string);
							}
						}else if(!jsonObject.isNull("isBold")) {
							// isBold is drawn with a 1x2 ASCII scale and 2x2 Chinese scale rather
							// than a bold flag; only the key's presence with a non-null value
							// matters.
							LogUtils.d("PrintBold",jsonObject.getString("content")+"加粗的文字");
							//加粗
							format.setAscScale(Printer.Format.ASC_SC1x2);
							format.setAscSize(Printer.Format.ASC_DOT24x12);
							format.setHzScale(Printer.Format.HZ_SC2x2);
							format.setHzSize(Printer.Format.HZ_DOT24x16);
							printer.setFormat(format);
							//这里打印数据
							String string = jsonObject.getString("content");
							if(!string.contains("\n")) {
								string = string + "\n";
							}
							printer.printText(Printer.Alignment.LEFT,string);
						}else if(!jsonObject.isNull("isBoldMore")) {
							// isBoldMore prints in the same 24x24 normal-scale format as plain
							// lines; the length log for one matching word is diagnostic only.
							format.setAscScale(Printer.Format.ASC_SC1x1);
							format.setAscSize(Printer.Format.ASC_DOT24x12);
							format.setHzScale(Printer.Format.HZ_SC1x1);
							format.setHzSize(Printer.Format.HZ_DOT24x24);
							printer.setFormat(format);
							//这里打印数据
							String string = jsonObject.getString("content");
							if(string.contains("应收")){
								LogUtils.d("xcx", "isBoldMore: "+string.length());
							}
							if(!string.contains("\n")) {
								string = string + "\n";
							}
							printer.printText(Printer.Alignment.LEFT,string);
						}else{
							//设置字体大小
							format.setAscScale(Printer.Format.ASC_SC1x1);
							format.setAscSize(Printer.Format.ASC_DOT24x12);
							format.setHzScale(Printer.Format.HZ_SC1x1);
							format.setHzSize(Printer.Format.HZ_DOT24x24);
							printer.setFormat(format); //设置打印格式
							//这里打印数据
							//参数一：打印对齐方式，有：左对齐、居中、右对齐
							String posString = jsonObject.getString("content");
							// The newline is added inline rather than by reassigning, so posString
							// keeps the original text for the marker checks below.
							printer.printText(Printer.Alignment.LEFT, posString.contains("\n") ? posString : posString + "\n");
							// Two specific marker phrases get extra spacer lines: one after the
							// first phrase and four after the second.
							if(posString.contains("持卡人签名")){
								printer.println(" ");
							}else{
								LogUtils.d("xcx", "doPrint: "+posString.length());
							}
							if(posString.contains("本人确认以上交易同意将其记入本卡账户")) {
								printer.println(" ");
								printer.println(" ");
								printer.println(" ");
								printer.println(" ");
							}
						}
					}
					//打印二维码
					if(qrcodeArray != null && qrcodeArray.length() > 0){
						// Types here are the Landi codes from setQrCodePrintArr: 9 for the QR, 10
						// for its title and 11 for the reprint marker; other types and entries
						// without content-type are skipped.
						for (int i = 0; i < qrcodeArray.length(); i++) {
							// This local hides the jsonObject field, so the QR pass leaves the
							// field at the last body entry.
							JSONObject jsonObject = qrcodeArray.getJSONObject(i);
							LogUtils.d("xcx","要打印的数据:"+ jsonObject.toString());
							if(!jsonObject.isNull("content-type")) {
								if(jsonObject.getInt("content-type") == 9) {
									String code = jsonObject.getString("content");
									if (!TextUtils.isEmpty(code)) {
										// An empty code is skipped; otherwise the QR is centered,
										// built with QrCode(code, 2), and 200 is passed as the
										// last argument.
										printer.printQrCode(Printer.Alignment.CENTER, new QrCode(code, 2), 200);
									}
								}
								if(jsonObject.getInt("content-type") == 10){
									format.setAscScale(Printer.Format.ASC_SC1x1);
									format.setAscSize(Printer.Format.ASC_DOT24x12);
									format.setHzScale(Printer.Format.HZ_SC1x1);
									format.setHzSize(Printer.Format.HZ_DOT24x24);
									printer.setFormat(format); //设置打印格式
									//这里打印数据
									//参数一：打印对齐方式，有：左对齐、居中、右对齐
									String string = jsonObject.getString("content");
									if(!string.contains("\n")) {
										string = string + "\n";
									}
									printer.printText(Printer.Alignment.CENTER, string);  //居中打印
								}
								// The reprint marker gets two spacer lines before it and is
								// printed through printMid with doubled Chinese scale.
								if(jsonObject.getInt("content-type") == 11){
									printer.println(" ");
									printer.println(" ");
									format.setAscScale(Printer.Format.ASC_SC1x1);
									format.setAscSize(Printer.Format.ASC_DOT24x12);
									format.setHzScale(Printer.Format.HZ_SC2x2);
									format.setHzSize(Printer.Format.HZ_DOT16x16);
									printer.setFormat(format); //设置打印格式
									//这里打印数据
									String string = jsonObject.getString("content");
									if(!string.contains("\n")) {
										string = string + "\n";
									}
									printer.printMid(string);
								}
							}
						}
						// Trailing spacer count: with QR entries and isPrintAgain false, 2 here
						// plus 4 below gives 6; with isPrintAgain true, 2 plus 2 here and none
						// below gives 4; with no trailing entries and isPrintAgain false, only the
						// 4 below.
						printer.println(" ");
						printer.println(" ");
						if(isPrintAgain){
							printer.println(" ");
							printer.println(" ");
						}
					}
					//打印结尾空行
					if(!isPrintAgain){
						printer.println(" ");
						printer.println(" ");
						printer.println(" ");
						printer.println(" ");
					}
				}
			});

			// Login must come before progress.start(). The matching logout is in onFinish, onCrash
			// and the RequestException handler of startPrint.
			DeviceService.login(context);
			// Hands every queued step to Printer.Progress; the outcome arrives through its
			// onFinish or onCrash callbacks.
			startPrint();
		} catch (Exception e) {
			LogUtils.e(AposTypePrinter.class, "Exception:", e);
			// Drops the step just added, so a failed job is not printed again by the next
			// startPrint.
			if (list != null) list.clear();
			emitOnError(e);
		}
	}

	/**
	 * 启动打印
	 */
	private void startPrint() {
		// Guards against list never having been created by initLandiPrinter; it returns without
		// notifying the subscriber.
		if (list == null)
			return;
		//添加进度监听
		progress = new Printer.Progress() {
			// Left empty; the printing is done by the steps added below.
			@Override
			public void doPrint(Printer printer) throws Exception {

			}

			@Override
			public void onFinish(int error) {
				// error 0 is the only success; any other code is reported with the print_no_paper
				// message whatever the code was, and the queue is cleared and DeviceService logged
				// out on both outcomes.
				LogUtils.d("xcx", "error==" + error);
				list.clear();
				if(error == 0) {
					emitOnCompleted();
				}else {
					emitOnError(new RuntimeException(App.me.getString(R.string.print_no_paper)));
				}
				DeviceService.logout();
			}

			@Override
			public void onCrash() {
				// Treated like a failed finish: logout, clear the queue and report the same
				// print_no_paper error.
				LogUtils.d("xcx", "onCrash==");
				DeviceService.logout();
				list.clear();
				emitOnError(new RuntimeException(App.me.getString(R.string.print_no_paper)));
			}
		};
		// Every step still in list is added, so a step left from an earlier job would print again;
		// the clear calls in onFinish, onCrash and the handlers prevent that.
		for (Printer.Step step : list) {
			progress.addStep(step);
		}
		try {
			//启动打印
			progress.start();
		} catch (RequestException e) {
			LogUtils.e(PosPrinterManager.class, "RequestException: ", e);
			list.clear();
			DeviceService.logout();
			emitOnError(e);
		} catch (Exception e) {
			emitOnError(e);
		}
	}


	/**
	 * Builds the network markup for a flow receipt from NetPrintData and appends getQrCodePrint's
	 * QR and reprint markup; no device is touched and no subscriber is called.
	 */
	public static String getNetPrintData(PrintFlowData printFlowData, List<GoodsSingle> goodsSingleList, List<GoodsSingle> iotGoodsList, TimesOrder timesOrder, boolean isPrintAgain, int printRpt){
		StringBuilder builder = new StringBuilder(NetPrintData.getFlowsPrintData(App.me, printFlowData,goodsSingleList,iotGoodsList,timesOrder,printRpt));
		builder.append(getQrCodePrint(printFlowData,isPrintAgain));///打印二维码图标，若有
		return builder.toString();
	}

	/**
	 * 流水打印
	 * @param printFlowData
	 */
	public void print(PrintFlowData printFlowData,List<GoodsSingle> goodsSingleList,List<GoodsSingle> iotGoodsList,TimesOrder timesOrder, boolean isPrintAgain, int printRpt) {
		// Flow receipt: each device branch builds printerArray, adds the QR and reprint entries,
		// then starts its own print path.
		if(DeviceUtils.isNewland()){
			try {
				// printerArray must be assigned before setQrCodePrintArr, which appends to it on
				// some devices.
				printerArray = PrintData.getFlowsPrintData(context,printFlowData,goodsSingleList,iotGoodsList,timesOrder, printRpt);
				setQrCodePrintArr(printFlowData, isPrintAgain);
				int delay = 500;
				//延迟打印
				Observable.timer(delay, TimeUnit.MILLISECONDS);
				// Runs printNewlandData on an RxJava io thread, so the binder calls leave the
				// caller's thread and this method returns before printing starts.
				Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
					@Override
					public void call(String s) {
						printNewlandData();
					}
				});
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
				emitOnError(e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
		}else if(DeviceUtils.isLandi()) {
			try {
				// A JSONException from the builder is reported and ends the call here, so
				// printLandiData is not reached.
				printerArray = PrintData.getFlowsPrintData(context,printFlowData,goodsSingleList,iotGoodsList,timesOrder, printRpt);
				setQrCodePrintArr(printFlowData, isPrintAgain);
			} catch (JSONException e) {
				LogUtils.e(AposTypePrinter.class, "JSONException:", e);
				emitOnError(e);
				return;
			}
			// Landi printing starts on the calling thread; DeviceService and Printer.Progress take
			// over from here.
			printLandiData(isPrintAgain);
		} else if (DeviceUtils.isAPOS()) {
			try {
				printerArray = PrintData.getFlowsPrintData(context,printFlowData,goodsSingleList,iotGoodsList,timesOrder, printRpt);
				setQrCodePrintArr(printFlowData,isPrintAgain);
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
				emitOnError(e);
				return;
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}

			int delay = 500;
			//延迟打印
			Observable.timer(delay, TimeUnit.MILLISECONDS);
			// Runs printAposData on an RxJava io thread after the data is built.
			Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
				@Override
				public void call(String s) {
					printAposData();
				}
			});
		}else if(DeviceUtils.isShengBen()){
			try {
				// The isShengBen path uses the P2000PrintData builder instead of PrintData and
				// sends the whole array as the spos value of one JSON request.
				printerArray = P2000PrintData.getFlowsPrintData(context,printFlowData,goodsSingleList,iotGoodsList, timesOrder,printRpt);
				setQrCodePrintArr(printFlowData, isPrintAgain);
				printJson.put("spos", printerArray);
				LogUtils.d("xcx", "shengben start print 线程: "+ Thread.currentThread().getName());
				LogUtils.d("xcx", "isShengBen start printFowData==: "+ printFlowData.toString());
				// Logging only; the loop also leaves jsonObject at the last entry.
				for(int i = 0; i < printerArray.length();i ++){
					jsonObject = printerArray.getJSONObject(i);
					LogUtils.d("xcx","要打印的数据:"+ jsonObject.toString());
				}
				// Completion and errors arrive asynchronously through printer_callback.
				ServiceManager.getInstence().getPrinter().print(printJson.toString(), null, printer_callback);
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class,"JSONException:" , e);
				emitOnError(e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
		}else if(DeviceUtils.isShangMi()){
			try {
				printerArray = PrintData.getFlowsPrintData(context,printFlowData,goodsSingleList,iotGoodsList,timesOrder, printRpt);
				setQrCodePrintArr(printFlowData, isPrintAgain);
				// AidlUtil receives both the array and the subscriber, so this class emits no
				// completion of its own on this path.
				AidlUtil.getInstance().loadV1PrintNow(printerArray, subscriber);
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class,"JSONException:" , e);
				emitOnError(e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
		}
	}

	/**
	 * Table-order network markup with QR markup but never a reprint marker, since isPrintAgain is
	 * fixed to false.
	 */
	public static String printTableOrderByNet(PrintFlowData printFlowData){
		StringBuilder builder = new StringBuilder(NetPrintData.getTableOrderPrintDataByNet(App.me,printFlowData));
		builder.append(getQrCodePrint(printFlowData,false));///打印二维码图标，若有
		return builder.toString();
	}

	/**
	 * Kitchen-order network markup only; no QR or reprint markup is appended.
	 */
	public static String printKitchenOrderByNet(PrintFlowData printFlowData){
		StringBuilder builder = new StringBuilder();
		builder.append(NetPrintData.getKitchenOrderPrintDataByNet(App.me, printFlowData));
		return builder.toString();
	}

	/**
	 * 桌台单打印
	 * @param printFlowData
	 */
	public void print(PrintFlowData printFlowData) {
		// Table-order receipt; same device dispatch as the flow overload with isPrintAgain fixed
		// to false, plus an isPhone branch.
		if(DeviceUtils.isNewland()){
			try {
				printerArray = PrintData.getTableOrderPrintData(context,printFlowData);
				setQrCodePrintArr(printFlowData,false);
				int delay = 500;
				//延迟打印
				Observable.timer(delay, TimeUnit.MILLISECONDS);
				Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
					@Override
					public void call(String s) {
						printNewlandData();
					}
				});
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
		}else if(DeviceUtils.isLandi()) {
			try {
				printerArray = PrintData.getTableOrderPrintData(context,printFlowData);
				setQrCodePrintArr(printFlowData, false);
			} catch (JSONException e) {
				LogUtils.e(AposTypePrinter.class, "JSONException:", e);
			}
			printLandiData(false);
		} else if (DeviceUtils.isAPOS()) {
			try {
				printerArray = PrintData.getTableOrderPrintData(context,printFlowData);
				setQrCodePrintArr(printFlowData, false);
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
			int delay = 500;
			Observable.timer(delay, TimeUnit.MILLISECONDS);
			Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
				@Override
				public void call(String s) {
					printAposData();
				}
			});
		}else if(DeviceUtils.isShengBen()){
			try {
				printerArray = P2000PrintData.getTableOrderPrintData(context,printFlowData);
				setQrCodePrintArr(printFlowData, false);
				printJson.put("spos", printerArray);
				LogUtils.d("xcx", "shengben start print 线程: "+ Thread.currentThread().getName());
				LogUtils.d("xcx", "isShengBen start printFowData==: "+ printFlowData.toString());
				for(int i = 0; i < printerArray.length();i ++){
					jsonObject = printerArray.getJSONObject(i);
					LogUtils.d("xcx","要打印的数据:"+ jsonObject.toString());
				}
				ServiceManager.getInstence().getPrinter().print(printJson.toString(), null, printer_callback);
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class,"JSONException:" , e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
		}else if(DeviceUtils.isShangMi()){
			try {
				printerArray = PrintData.getTableOrderPrintData(context,printFlowData);
				setQrCodePrintArr(printFlowData, false);
				AidlUtil.getInstance().loadV1PrintNow(printerArray, subscriber);
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class,"JSONException:" , e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
		}else if(DeviceUtils.isPhone()){
			// A phone has no printer, so the subscriber gets an immediate phone_print error
			// instead of a print.
			emitOnError(new RuntimeException(App.me.getString(R.string.phone_print)));
		}
	}


	/**
	 * 预约台单打印
	 * @param printFlowData,orderList
	 */
	public void print(PrintFlowData printFlowData, List<OrderInfoList> orderList) {
		// Booking-order receipt built from printFlowData and orderList; QR entries are added but
		// never a reprint marker.
		if(DeviceUtils.isNewland()){
			try {
				printerArray = PrintData.getBookOrderPrintData(context,printFlowData, orderList);
				setQrCodePrintArr(printFlowData, false);
				int delay = 500;
				//延迟打印
				Observable.timer(delay, TimeUnit.MILLISECONDS);
				Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
					@Override
					public void call(String s) {
						printNewlandData();
					}
				});
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
		}else if(DeviceUtils.isLandi()) {
			try {
				printerArray = PrintData.getBookOrderPrintData(context,printFlowData, orderList);
				setQrCodePrintArr(printFlowData, false);
			} catch (JSONException e) {
				LogUtils.e(AposTypePrinter.class, "JSONException:", e);
			}
			printLandiData(false);
		} else if (DeviceUtils.isAPOS()) {
			try {
				printerArray = PrintData.getBookOrderPrintData(context,printFlowData, orderList);
				setQrCodePrintArr(printFlowData, false);
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}

			int delay = 500;
			//延迟打印
			Observable.timer(delay, TimeUnit.MILLISECONDS);
			Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
				@Override
				public void call(String s) {
					printAposData();
				}
			});
		}else if(DeviceUtils.isShengBen()){
			try {
				printerArray = P2000PrintData.getBookOrderPrintData(context,printFlowData, orderList);
				setQrCodePrintArr(printFlowData, false);
				printJson.put("spos", printerArray);
				LogUtils.d("xcx", "shengben start print 线程: "+ Thread.currentThread().getName());
				LogUtils.d("xcx", "isShengBen start printFowData==: "+ printFlowData.toString());
				for(int i = 0; i < printerArray.length();i ++){
					jsonObject = printerArray.getJSONObject(i);
					LogUtils.d("xcx","要打印的数据:"+ jsonObject.toString());
				}
				ServiceManager.getInstence().getPrinter().print(printJson.toString(), null, printer_callback);
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class,"JSONException:" , e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
		}else if(DeviceUtils.isShangMi()){
			try {
				printerArray = PrintData.getBookOrderPrintData(context,printFlowData, orderList);
				setQrCodePrintArr(printFlowData, false);
				AidlUtil.getInstance().loadV1PrintNow(printerArray, subscriber);
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class,"JSONException:" , e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
		}else if(DeviceUtils.isPhone()){
			emitOnError(new RuntimeException(App.me.getString(R.string.phone_print)));
		}
	}

	/**
	 * Booking-order network markup plus QR markup, never a reprint marker.
	 */
	public static String printBookOrderDataByNet(PrintFlowData printFlowData,List<OrderInfoList> orderList){
		StringBuilder builder = new StringBuilder(NetPrintData.getBookOrderPrintDataByNet(App.me,printFlowData,orderList));
		builder.append(getQrCodePrint(printFlowData,false));///打印二维码图标，若有
		return builder.toString();
	}

	/**
	 * 设置二维码打印
	 */
	private void setQrCodePrintArr(PrintFlowData printFlowData, boolean isPrintAgain){
		// Starts a fresh qrcodeArray on every call, so trailing entries from an earlier job never
		// carry over; on the isShangMi and isShengBen branches it stays empty because their
		// entries go into printerArray.
		try{
			qrcodeArray = new JSONArray();
			// QR entries are added only for a non-empty adQrCode, and a title entry is always
			// added together with the QR entry.
			if(!TextUtils.isEmpty(printFlowData.adQrCode)){
				if(DeviceUtils.isNewland()){
					JSONObject obj_qrcode = new JSONObject();
					// Newland and APOS share code 2 for the QR and 4 for text, which
					// printNewlandBitmap and printBitmap switch on; the title comes second, so the
					// last entry is text, whose callback can emit completion.
					obj_qrcode.put("content-type", 2);//二维码
					obj_qrcode.put("content", printFlowData.adQrCode);
					qrcodeArray.put(obj_qrcode);

					JSONObject obj_title = new JSONObject();
					obj_title.put("content-type", 4);//广告标题
					obj_title.put("content", printFlowData.adTitle);
					qrcodeArray.put(obj_title);
				}else if(DeviceUtils.isLandi()){
					JSONObject obj_qrcode = new JSONObject();
					// Landi uses its own codes 9, 10 and 11, matched by the trailing-entry loop in
					// printLandiData's step.
					obj_qrcode.put("content-type", 9);//二维码
					obj_qrcode.put("content", printFlowData.adQrCode);
					qrcodeArray.put(obj_qrcode);

					JSONObject obj_title = new JSONObject();
					obj_title.put("content-type", 10);//广告标题
					obj_title.put("content", printFlowData.adTitle);
					qrcodeArray.put(obj_title);
				}else if(DeviceUtils.isAPOS()){
					qrcodeArray = new JSONArray();

					JSONObject obj_qrcode = new JSONObject();
					obj_qrcode.put("content-type", 2);//二维码
					obj_qrcode.put("content", printFlowData.adQrCode);
					qrcodeArray.put(obj_qrcode);

					JSONObject obj_title = new JSONObject();
					obj_title.put("content-type", 4);//广告标题
					obj_title.put("content", printFlowData.adTitle);
					qrcodeArray.put(obj_title);
				}else if(DeviceUtils.isShangMi() && !DeviceUtils.isShengBen()){
					// Appends to printerArray, so the QR and a centered title (alignment 6) print
					// as part of the body through AidlUtil, and printerArray must already be
					// built; the !isShengBen test sends any device that also reports isShengBen to
					// the branch below.
					JSONObject jos_bit = new JSONObject();
					jos_bit.put("content-type", 2);//二维码类型
					jos_bit.put("content", printFlowData.adQrCode);//二维码地址
					printerArray.put(jos_bit);

					JSONObject joBit_title = new JSONObject();
					joBit_title.put("content-type", 4);//广告标题
					joBit_title.put("content", printFlowData.adTitle + "\n");//字体标题
					joBit_title.put("alignment", 6);//字体对齐方式
					printerArray.put(joBit_title);
				}else if(DeviceUtils.isShengBen()){
					JSONObject obj_qrcode = new JSONObject();
					// isShengBen entries use string values throughout, including the type name and
					// size, and go straight into printerArray; a blank line entry closes the
					// block.
					obj_qrcode.put("content-type", "two-dimension");//二维码
					obj_qrcode.put("content", printFlowData.adQrCode);
					obj_qrcode.put("size", "8");
					obj_qrcode.put("position", "center");
					obj_qrcode.put("offset", "0");
					printerArray.put(obj_qrcode);

					JSONObject obj_title = new JSONObject();
					obj_title.put("content-type", "txt");//广告标题
					obj_title.put("content", printFlowData.adTitle);
					obj_title.put("size","2");
					obj_title.put("position","center");//字符对齐方式
					obj_title.put("offset","0");
					printerArray.put(obj_title);

					//空格
					JSONObject obj_null = new JSONObject();
					obj_null.put("content-type", "txt");
					obj_null.put("content", " ");
					obj_null.put("size","3");
					obj_null.put("position","center");
					obj_null.put("offset","0");
					obj_null.put("bold","1");
					printerArray.put(obj_null);
				}
			}
			// The reprint marker does not depend on adQrCode except on APOS, where its target
			// array does.
			if(isPrintAgain){
				if(DeviceUtils.isNewland()){
					JSONObject obj_qrcode = new JSONObject();
					obj_qrcode.put("content-type", 4);
					obj_qrcode.put("alignment", 6);//居中
					obj_qrcode.put("content",context.getString(R.string.print_again_flow2)+"\n");
					qrcodeArray.put(obj_qrcode);
				}else if(DeviceUtils.isLandi()){
					JSONObject obj = new JSONObject();
					obj.put("content-type", 11);
					obj.put("alignment", 6);//居中
					obj.put("content", context.getString(R.string.print_again_flow2)+"\n");
					qrcodeArray.put(obj);
				}else if(DeviceUtils.isAPOS()){
					JSONObject obj = new JSONObject();
					obj.put("content-type", 4);
					obj.put("alignment", 6);//居中
					obj.put("content", context.getString(R.string.print_again_flow2)+"\n");
					// With adQrCode empty, qrcodeArray would hold only this entry, so it goes into
					// printerArray and printAposData completes from its own callback; with a QR it
					// becomes the third and last qrcodeArray entry, whose callback completes the
					// job.
					if(!TextUtils.isEmpty(printFlowData.adQrCode)){
						qrcodeArray.put(obj);
					}else {
						printerArray.put(obj);
					}
				}else if(DeviceUtils.isShangMi() && !DeviceUtils.isShengBen()){
					JSONObject obj = new JSONObject();
					obj.put("content-type", 4);
					obj.put("alignment", 6);//居中
					obj.put("content", context.getString(R.string.print_again_flow2)+"\n");
					printerArray.put(obj);
				}
				// A separate if rather than else if, so an isShengBen device gets this marker even
				// if an earlier branch in the chain above also matched; a blank line entry follows
				// it.
				if(DeviceUtils.isShengBen()){
					JSONObject obj = new JSONObject();
					obj.put("content-type", "txt");
					obj.put("content",context.getString(R.string.print_again_flow2)+"\n");
					obj.put("size","3");
					obj.put("position","center");
					obj.put("offset","0");
					obj.put("bold","1");
					printerArray.put(obj);

					//空格
					JSONObject obj_null = new JSONObject();
					obj_null.put("content-type", "txt");
					obj_null.put("content", " ");
					obj_null.put("size","3");
					obj_null.put("position","center");
					obj_null.put("offset","0");
					obj_null.put("bold","1");
					printerArray.put(obj_null);
				}
			}
		}catch (Exception e){
			// Failures are caught here and reported to the subscriber; nothing is rethrown to the
			// caller.
			LogUtils.e(PosPrinterManager.class,e.getMessage(),e);
			emitOnError(e);
		}
	}

	/**
	 * 获取二维码打印
	 * @param printFlowData
	 * @param isPrintAgain
	 * @return
	 */
	private static String getQrCodePrint(PrintFlowData printFlowData, boolean isPrintAgain) {
		// Network counterpart of setQrCodePrintArr: returns markup instead of JSON entries, or an
		// empty string when there is neither a QR code nor a reprint.
		StringBuilder builder = new StringBuilder();
		if(!TextUtils.isEmpty(printFlowData.adQrCode)){
			// The QR content is wrapped in a leading tag and ended by an asterisk, then followed
			// by the centered title from PrintStringResult.
			builder.append("<qrcA3>").append(printFlowData.adQrCode).append("*").append(PrintStringResult.getPrintResultCenter(printFlowData.adTitle,false));
		}
		if(isPrintAgain){
			// The reprint marker uses the three-argument getPrintResultCenter overload, unlike the
			// title.
			builder.append(PrintStringResult.getPrintResultCenter(App.me.getString(R.string.print_again_flow2),false,true));
		}
		return builder.toString();
	}

	/**
	 * 口碑单打印
	 * @param data
	 */
	public void print(CouponConsumeResponseData data, boolean isPrintAgain, int printRpt) {
		// Coupon-consumption receipt; QR and reprint entries come from data through
		// setQrCodePrintArr, and the dispatch matches the flow overload plus an isPhone branch.
		if(DeviceUtils.isNewland()){
			try {
				printerArray = PrintData.getKouBeiPrint(context,data, printRpt);
				setQrCodePrintArr(data, isPrintAgain);
				int delay = 500;
				//延迟打印
				Observable.timer(delay, TimeUnit.MILLISECONDS);
				Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
					@Override
					public void call(String s) {
						printNewlandData();
					}
				});
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
		}else if(DeviceUtils.isLandi()) {
			try {
				printerArray = PrintData.getKouBeiPrint(context,data, printRpt);
				setQrCodePrintArr(data, isPrintAgain);
			} catch (JSONException e) {
				LogUtils.e(AposTypePrinter.class, "JSONException:", e);
			}
			printLandiData(isPrintAgain);
		} else if (DeviceUtils.isAPOS()) {
			try {
				printerArray = PrintData.getKouBeiPrint(context,data, printRpt);
				setQrCodePrintArr(data, isPrintAgain);
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}

			int delay = 500;
			//延迟打印
			Observable.timer(delay, TimeUnit.MILLISECONDS);
			Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
				@Override
				public void call(String s) {
					printAposData();
				}
			});
		}else if(DeviceUtils.isShengBen()){
			try {
				// Unlike the other isShengBen branches, this one sends the request without logging
				// the entries.
				printerArray = P2000PrintData.getKouBeiPrint(context, data, printRpt);
				setQrCodePrintArr(data, isPrintAgain);
				printJson.put("spos", printerArray);
				ServiceManager.getInstence().getPrinter().print(printJson.toString(), null, printer_callback);
			}catch (JSONException e){
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
				emitOnError(e);
			}catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
		}else if(DeviceUtils.isShangMi()){
			try{
				printerArray = PrintData.getKouBeiPrint(context,data, printRpt);
				setQrCodePrintArr(data, isPrintAgain);
				AidlUtil.getInstance().loadV1PrintNow(printerArray, subscriber);
			}catch (JSONException e){
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
				emitOnError(e);
			}catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
		}else if(DeviceUtils.isPhone()){
			emitOnError(new RuntimeException(App.me.getString(R.string.phone_print)));
		}
	}

	/**
	 * 口碑网络版单打印
	 * @param data
	 */
	public static String printKoubeiByNet(CouponConsumeResponseData data, boolean isPrintAgain, int printRpt) {
		// Network markup for the coupon-consumption receipt, with QR and reprint markup appended
		// by getQrCodePrint.
		StringBuilder builder = new StringBuilder(NetPrintData.getKouBeiNetPrintData(App.me, data,printRpt));
		builder.append(getQrCodePrint(data,isPrintAgain));///打印二维码图标，若有
		return builder.toString();
	}

	/**
	 * 结算单打印
	 * @param data
	 */
	public void print(SignBackResponseData data, int printRpt) {
		// Settlement receipts skip setQrCodePrintArr and clear qrcodeArray, so only the text
		// prints.
		qrcodeArray = null;
		// Newland settlement printing runs on an io thread; JSON build errors are reported to the
		// subscriber.
		if(DeviceUtils.isNewland()){
			try {
				printerArray = PrintData.getSettlementPrintData(context,data, printRpt);
				int delay = 500;
				//延迟打印
				Observable.timer(delay, TimeUnit.MILLISECONDS);
				Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
					@Override
					public void call(String s) {
						printNewlandData();
					}
				});
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
				emitOnError(e);
			}
		}else if(DeviceUtils.isLandi()) {
			try {
				printerArray = PrintData.getSettlementPrintData(context,data, printRpt);
			} catch (JSONException e) {
				LogUtils.e(AposTypePrinter.class, "JSONException:", e);
			}
			printLandiData(false);
		} else if (DeviceUtils.isAPOS()) {
			try {
				printerArray = PrintData.getSettlementPrintData(context,data, printRpt);
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
				emitOnError(e);
			}
			// Called directly, so on APOS the settlement print runs on the caller's thread rather
			// than an io thread.
			printAposData();
		}else if(DeviceUtils.isShengBen()){
			try {
				printerArray = P2000PrintData.getSettlementPrintData(context, data, printRpt);
				// The log lines bracket the entries for debugging; the request itself is one JSON
				// object.
				printJson.put("spos", printerArray);
				LogUtils.d("xcx", "======开始打印结算数据======");
				for(int i = 0; i < printerArray.length();i ++){
					LogUtils.d("xcx", printerArray.getJSONObject(i).toString());
				}
				LogUtils.d("xcx", "======结束打印结算数据======");
				ServiceManager.getInstence().getPrinter().print(printJson.toString(), null, printer_callback);
			}catch (JSONException e){
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
			}catch (Exception e){
				emitOnError(e);
			}
		}else if(DeviceUtils.isShangMi()){
			try {
				printerArray = PrintData.getSettlementPrintData(context,data, printRpt);
				AidlUtil.getInstance().loadV1PrintNow(printerArray, subscriber);
			}catch (JSONException e){
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
			}catch (Exception e){
				emitOnError(e);
			}
		}else if(DeviceUtils.isPhone()){
			emitOnError(new RuntimeException(App.me.getString(R.string.phone_print)));
		}
	}

	/**
	 * 结算单网络版打印
	 * @param data
	 */
	public static String printSettleByNet(SignBackResponseData data,int printRpt){
		// Settlement network markup without QR or reprint markup, in line with the device path
		// that sets qrcodeArray to null.
		StringBuilder builder = new StringBuilder(NetPrintData.getSettlementPrintData(App.me, data, printRpt));
		return builder.toString();
	}

	/**
	 * 结算单详情打印
	 * @param data
	 * @param printMore
	 * @param printRpt
	 */
	public void print(List<SettleDetailData> data, List<SettleMoreLess> printMore, int printRpt){
		// With qrcodeArray null, the device paths print only the detail text, and completion comes
		// from the body's own callback.
		qrcodeArray = null;
		if(DeviceUtils.isNewland()){
			try {
				printerArray = PrintData.getDetailPrinting(context,data, printMore, printRpt);
				int delay = 500;
				//延迟打印
				Observable.timer(delay, TimeUnit.MILLISECONDS);
				Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
					@Override
					public void call(String s) {
						printNewlandData();
					}
				});
			}catch (JSONException e){
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
			}
		}else if(DeviceUtils.isLandi()){
			try {
				printerArray = PrintData.getDetailPrinting(context,data, printMore, printRpt);
			} catch (JSONException e) {
				LogUtils.e(AposTypePrinter.class, "JSONException:", e);
			}
			printLandiData(false);
		}else if(DeviceUtils.isAPOS()){
			try {
				printerArray = PrintData.getDetailPrinting(context,data, printMore, printRpt);
			}catch (JSONException e){
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
			}
			printAposData();
		}else if(DeviceUtils.isShengBen()){
			try {
				printerArray = P2000PrintData.getDetailPrinting(context,data, printMore, printRpt);
				printJson.put("spos", printerArray);
				LogUtils.d("xcx", "detail"+printJson.toString());
				ServiceManager.getInstence().getPrinter().print(printJson.toString(), null, printer_callback);
			}catch (JSONException e){
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
			}catch (Exception e){
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
		}else if(DeviceUtils.isShangMi()){
			try {
				printerArray = PrintData.getDetailPrinting(context,data, printMore, printRpt);
				AidlUtil.getInstance().loadV1PrintNow(printerArray, subscriber);
			}catch (JSONException e){
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
			}catch (Exception e){
				emitOnError(e);
			}
		}else if(DeviceUtils.isPhone()){
			emitOnError(new RuntimeException(App.me.getString(R.string.phone_print)));
		}
	}

	/**
	 * 结算单详情网络版打印
	 * @param data
	 * @param printMore
	 * @param printRpt
	 * @return
	 */
	public static String printDetailByNet(List<SettleDetailData> data, List<SettleMoreLess> printMore, int printRpt){
		// Detail network markup only; no QR markup is appended.
		StringBuilder builder = new StringBuilder(NetPrintData.getDetailPrinting(App.me, data, printMore, printRpt));
		return builder.toString();
	}

	/**
	 * APOS通用打印
	 */
	 public void printAposData(){
		 // Both guards report through the subscriber, unlike printBitmap's toasts: first a missing
		 // printer handle, then a null or empty printerArray.
		 if(printerDev == null) {
			 emitOnError(new RuntimeException(context.getString(R.string.print_err_init_fail)));
			 return;
		 }
		 if(printerArray == null || printerArray.length() == 0) {
			 emitOnError(new RuntimeException(context.getString(R.string.print_err_data_null)));
			 return;
		 }
		 try{
			 LogUtils.d("AposTypePrinter", "printAposData 线程："+Thread.currentThread().getName());
			 // The list is filled by an instance initializer that runs during construction, before
			 // printText is called, so the JSON is read on this thread and a JSONException there
			 // reaches the catch below.
			 printerDev.printText(new ArrayList<PrintItemObj>() {

				 private static final long serialVersionUID = 8629958887207526517L;

				 {
					 LogUtils.d("xcx","开始打印线程: "+ Thread.currentThread().getName());

					 for(int i = 0; i < printerArray.length();i ++){
						 jsonObject = printerArray.getJSONObject(i);
						 LogUtils.d("xcx","要打印的数据:"+ jsonObject.toString());
						 // Mapping by alignment: 1 and 6 center, 2 and 3 right, 4 and 5 left, each
						 // with its own value after the content; values outside 1 to 6 add no
						 // item.
						 if(!jsonObject.isNull("alignment")) {
							 if(jsonObject.getInt("alignment") == 1) {
								 PrintItemObj item = new PrintItemObj(jsonObject.getString("content"), 16, false, PrintItemObj.ALIGN.CENTER);
								 add(item);
							 } else if(jsonObject.getInt("alignment") == 2) {
								 PrintItemObj item = new PrintItemObj(jsonObject.getString("content"), 6, false, PrintItemObj.ALIGN.RIGHT);
								 add(item);
							 } else if(jsonObject.getInt("alignment") == 3) {
								 PrintItemObj item = new PrintItemObj(jsonObject.getString("content"), 16, false, PrintItemObj.ALIGN.RIGHT);
								 add(item);
							 } else if(jsonObject.getInt("alignment") == 4) {
								 PrintItemObj item = new PrintItemObj(jsonObject.getString("content"), 16, false, PrintItemObj.ALIGN.LEFT);
								 add(item);
							 } else if(jsonObject.getInt("alignment") == 5) {
								 PrintItemObj item = new PrintItemObj(jsonObject.getString("content"), 3, false, PrintItemObj.ALIGN.LEFT);
								 add(item);
							 } else if(jsonObject.getInt("alignment") == 6) {
								 PrintItemObj item = new PrintItemObj(jsonObject.getString("content"), 3, false, PrintItemObj.ALIGN.CENTER);
								 add(item);
							 }
						 }else if(!jsonObject.isNull("isBold")) {
							 LogUtils.d("PrintBold",jsonObject.getString("content")+"加粗的文字");
							 // isBold and isBoldMore are the only entries built with the bold flag
							 // true; they differ only in the value passed after the content.
							 PrintItemObj item = new PrintItemObj(jsonObject.getString("content"), 6, true);
							 add(item);
						 }else if(!jsonObject.isNull("isBoldMore")) {
							 PrintItemObj item = new PrintItemObj(jsonObject.getString("content"),16,true);
							 add(item);
						 }
						 else{
						    // Plain lines use the two-argument constructor, with no alignment or
						    // bold flag given.
						    PrintItemObj item = new PrintItemObj(jsonObject.getString("content"),6);
							 add(item);
						 }
					 }
					 // The paper feed after the body is added only when no trailing entries
					 // follow; otherwise printBitmap adds it after the last one.
					 if (qrcodeArray == null || qrcodeArray.length() <= 0) {
						 PrintItemObj item = new PrintItemObj("\n\n");
						 add(item);
					 }
				 }
			 }, new AidlPrinterListener.Stub() {

				 @Override
				 public void onError(int errorCode) throws RemoteException {
					 LogUtils.d("xcx", "文本打印异常code："+errorCode);
					 // Every error code is reported with the same no-paper message.
					 emitOnError(new RuntimeException(context.getString(R.string.print_err_no_paper)));
				 }

				 @Override
				 public void onPrintFinish() throws RemoteException {
					 LogUtils.d("xcx", "onPrintFinish 文本打印完成");
					 // With trailing entries, completion is left to printBitmap's last callback,
					 // so the body's finish does not end the job early.
					 if (qrcodeArray == null || qrcodeArray.length() == 0) {
						 emitOnCompleted();
					 }
				 }
			 });
			 // printBitmap is requested as soon as printText returns, without waiting for the
			 // body's onPrintFinish.
			 if(qrcodeArray != null && qrcodeArray.length() > 0){
				 printBitmap();
			 }
		 }catch (Exception e){
			 LogUtils.e(PosPrinterManager.class, "Exception:", e);
			 emitOnError(e);
		 }
	 }

	/**
	 * 新大陆通用打印
	 */
	public void printNewlandData(){
		// Newland version of printAposData: same guards and key priority, but items are queued
		// with printText and printing begins only when start is called.
		if(newlandPrinter == null) {
			emitOnError(new RuntimeException(context.getString(R.string.print_err_init_fail)));
			return;
		}
		if(printerArray == null || printerArray.length() == 0) {
			emitOnError(new RuntimeException(context.getString(R.string.print_err_data_null)));
			return;
		}
		try{
			LogUtils.d("AposTypePrinter", "printAposData 线程："+Thread.currentThread().getName());
			newlandPrinter.printText(new ArrayList<com.nld.cloudpos.aidl.printer.PrintItemObj>() {

				private static final long serialVersionUID = 8629958887207526517L;

				{
					LogUtils.d("xcx","开始打印线程: "+ Thread.currentThread().getName());

					for(int i = 0; i < printerArray.length();i ++){
						jsonObject = printerArray.getJSONObject(i);
						LogUtils.d("xcx","要打印的数据:"+ jsonObject.toString());
						if(!jsonObject.isNull("alignment")) {
							if(jsonObject.getInt("alignment") == 1) {
								// Alignment 1 and isBoldMore use the value 4 with FONTTYPE_S; all
								// other entries use 1 with FONTTYPE_N.
								com.nld.cloudpos.aidl.printer.PrintItemObj item = new com.nld.cloudpos.aidl.printer.PrintItemObj(jsonObject.getString("content"), 4, PrinterConstant.FontType.FONTTYPE_S, com.nld.cloudpos.aidl.printer.PrintItemObj.ALIGN.CENTER, false);
								add(item);
							}else if(jsonObject.getInt("alignment") == 2) {
								com.nld.cloudpos.aidl.printer.PrintItemObj item = new com.nld.cloudpos.aidl.printer.PrintItemObj(jsonObject.getString("content"), 1, PrinterConstant.FontType.FONTTYPE_N, com.nld.cloudpos.aidl.printer.PrintItemObj.ALIGN.RIGHT, false);
								add(item);
							}else if(jsonObject.getInt("alignment") == 3) {
								com.nld.cloudpos.aidl.printer.PrintItemObj item = new com.nld.cloudpos.aidl.printer.PrintItemObj(jsonObject.getString("content"), 1, PrinterConstant.FontType.FONTTYPE_N, com.nld.cloudpos.aidl.printer.PrintItemObj.ALIGN.RIGHT, false);
								add(item);
							}else if(jsonObject.getInt("alignment") == 4) {
								com.nld.cloudpos.aidl.printer.PrintItemObj item = new com.nld.cloudpos.aidl.printer.PrintItemObj(jsonObject.getString("content"), 1, PrinterConstant.FontType.FONTTYPE_N, com.nld.cloudpos.aidl.printer.PrintItemObj.ALIGN.LEFT, false);
								add(item);
							}else if(jsonObject.getInt("alignment") == 5) {
								com.nld.cloudpos.aidl.printer.PrintItemObj item = new com.nld.cloudpos.aidl.printer.PrintItemObj(jsonObject.getString("content"), 1, PrinterConstant.FontType.FONTTYPE_N, com.nld.cloudpos.aidl.printer.PrintItemObj.ALIGN.LEFT, false);
								add(item);
							}else if(jsonObject.getInt("alignment") == 6) {
								com.nld.cloudpos.aidl.printer.PrintItemObj item = new com.nld.cloudpos.aidl.printer.PrintItemObj(jsonObject.getString("content"), 1, PrinterConstant.FontType.FONTTYPE_N, com.nld.cloudpos.aidl.printer.PrintItemObj.ALIGN.CENTER, false);
								add(item);
							}
						}else if(!jsonObject.isNull("isBold")) {
							LogUtils.d("PrintBold",jsonObject.getString("content")+"加粗的文字");
							// On this path isBold lines get no bold flag and print like plain
							// left-aligned lines.
							com.nld.cloudpos.aidl.printer.PrintItemObj item = new com.nld.cloudpos.aidl.printer.PrintItemObj(jsonObject.getString("content"), 1, PrinterConstant.FontType.FONTTYPE_N, com.nld.cloudpos.aidl.printer.PrintItemObj.ALIGN.LEFT, false);
							add(item);
						}else if(!jsonObject.isNull("isBoldMore")) {
							com.nld.cloudpos.aidl.printer.PrintItemObj item = new com.nld.cloudpos.aidl.printer.PrintItemObj(jsonObject.getString("content"),4,PrinterConstant.FontType.FONTTYPE_S, com.nld.cloudpos.aidl.printer.PrintItemObj.ALIGN.LEFT,false);
							add(item);
						}
						else{
							com.nld.cloudpos.aidl.printer.PrintItemObj item = new com.nld.cloudpos.aidl.printer.PrintItemObj(jsonObject.getString("content"),1, PrinterConstant.FontType.FONTTYPE_N, com.nld.cloudpos.aidl.printer.PrintItemObj.ALIGN.LEFT,false);
							add(item);
						}
					}
					// Three double-newline items feed paper when no trailing entries follow;
					// printNewlandBitmap feeds instead when they do.
					if (qrcodeArray == null || qrcodeArray.length() <= 0) {
						com.nld.cloudpos.aidl.printer.PrintItemObj item = new com.nld.cloudpos.aidl.printer.PrintItemObj("\n\n");
						add(item);
						com.nld.cloudpos.aidl.printer.PrintItemObj item1 = new com.nld.cloudpos.aidl.printer.PrintItemObj("\n\n");
						add(item1);
						com.nld.cloudpos.aidl.printer.PrintItemObj item2 = new com.nld.cloudpos.aidl.printer.PrintItemObj("\n\n");
						add(item2);
					}
				}
			});
			// start sends everything queued by printText; this listener reports the body's
			// outcome.
			newlandPrinter.start(new com.nld.cloudpos.aidl.printer.AidlPrinterListener.Stub() {

				@Override
				public void onError(int errorCode) throws RemoteException {
					LogUtils.d("xcx", "新大陆文本打印异常code："+errorCode);
					emitOnError(new RuntimeException(context.getString(R.string.print_err_no_paper)));
				}

				@Override
				public void onPrintFinish() throws RemoteException {
					LogUtils.d("xcx", "onPrintFinish 新大陆 文本打印完成");
					if (qrcodeArray == null || qrcodeArray.length() == 0) {
						emitOnCompleted();
					}
				}
			});
			// printNewlandBitmap queues and starts its own requests after this start call returns.
			if(qrcodeArray != null && qrcodeArray.length() > 0){
				printNewlandBitmap();
			}
		}catch (Exception e){
			LogUtils.e(PosPrinterManager.class, "Exception:", e);
			emitOnError(e);
		}
	}
	/**
	 * 二维码打印
	 */
	public void printBitmap() {
		// Prints qrcodeArray entries with one call each. The guard checks printerArray, not
		// qrcodeArray. Guard failures are shown as a toast and never reach the subscriber, and
		// exceptions in the loop are logged and reported to the subscriber.
		if (printerDev == null) {
			ToastUtils.showShortToast(context, context.getString(R.string.apos_init_fail));
			return;
		}
		if(printerArray == null || printerArray.length() == 0) {
			ToastUtils.showShortToast(context, context.getString(R.string.apos_printdata_is_no));
			return;
		}
		LogUtils.d("xcx", "printBitmap 线程: "+ Thread.currentThread().getName());
		try{
			// Each entry becomes its own printer request; a content-type other than 2 or 4 is
			// skipped with no callback.
			for(int i = 0; i < qrcodeArray.length();i ++){
				jsonObject = qrcodeArray.getJSONObject(i);
				// Copied into an effectively final local so the anonymous listeners and
				// initializer can capture this entry's index.
				int pos = i;
				int type_num = jsonObject.getInt("content-type");
				switch (type_num){
					case 2:
						String encoder_result = jsonObject.getString("content");
						// The QR bitmap is generated locally by EncodingHandler and sent with
						// printBmp; the three numbers are passed as given.
						Bitmap qrcode = EncodingHandler.createQRImage(encoder_result);
						printerDev.printBmp(40, 300, 300, qrcode, new AidlPrinterListener.Stub() {
							@Override
							public void onError(int error) throws RemoteException {
								LogUtils.d("xcx", "二维码打印异常"+error);
								emitOnError(new RuntimeException(context.getString(R.string.print_err_no_paper)));
							}

							@Override
							public void onPrintFinish() throws RemoteException {
								LogUtils.d("xcx", "二维码打印完成");
								LogUtils.d("xcx", "printBitmap onPrintFinish 线程: "+ Thread.currentThread().getName());
								// Example: for qrcodeArray [QR, title], only the title's callback
								// at index 1 equals length minus 1 and emits completion; the QR's
								// finish at index 0 does nothing.
								if(pos == qrcodeArray.length() - 1){
									emitOnCompleted();
								}
							}
						});
						break;
					case 4:
						// The initializer reads jsonObject while the loop still points at this
						// entry, so the field holds the right content here.
						printerDev.printText(new ArrayList<PrintItemObj>() {
							private static final long serialVersionUID = -2450735708450011148L;

							{
								PrintItemObj item = new PrintItemObj(jsonObject.getString("content"), 8, false, PrintItemObj.ALIGN.CENTER);
								add(item);
								//最后一项后走纸
								if(pos + 1 == qrcodeArray.length()){
									// Only the last entry gets the paper feed; with three entries
									// that is index 2.
									PrintItemObj autoPaper = new PrintItemObj("\n\n");
									add(autoPaper);
								}
							}

						}, new AidlPrinterListener.Stub() {
							@Override
							public void onError(int error) throws RemoteException {
								LogUtils.d("xjy", "二维码文本打印异常code："+error);
								emitOnError(new RuntimeException(context.getString(R.string.print_err_no_paper)));
							}

							@Override
							public void onPrintFinish() throws RemoteException {
								LogUtils.d("xcx", "二维码文本打印完成");
								LogUtils.d("xcx", "printBitmap onPrintFinish case 4 线程: "+ Thread.currentThread().getName());
								if(pos == qrcodeArray.length() - 1){
									emitOnCompleted();
								}
							}
						});
						break;
				}
			}
		}catch (Exception e){
			LogUtils.e(PosPrinterManager.class, "Exception:", e);
			emitOnError(e);
		}
	}

	/**
	 * 新大陆二维码打印
	 */
	public void printNewlandBitmap() {
		// Newland counterpart of printBitmap. Guard failures are shown as a toast, and exceptions
		// in the loop are logged and reported to the subscriber.
		if (newlandPrinter == null) {
			ToastUtils.showShortToast(context, context.getString(R.string.newland_init_fail));
			return;
		}
		if(printerArray == null || printerArray.length() == 0) {
			ToastUtils.showShortToast(context, context.getString(R.string.newland_printdata_is_no));
			return;
		}
		LogUtils.d("xcx", "新大陆 printBitmap 线程: "+ Thread.currentThread().getName());
		try{
			// setQrCodePrintArr puts the QR first and the text entries after it, so the last entry
			// is text, which is the only type here that can emit completion.
			for(int i = 0; i < qrcodeArray.length();i ++){
				jsonObject = qrcodeArray.getJSONObject(i);
				int pos = i;
				int type_num = jsonObject.getInt("content-type");
				switch (type_num){
					case 2:
						String encoder_result = jsonObject.getString("content");
						// The QR is printed by the Newland service with no listener, so it never
						// emits completion or an error event; only an exception from the call
						// reaches the catch below.
						newlandPrinter.printQrCode(PrinterConstant.Align.ALIGN_CENTER, 200, encoder_result);
						break;
					case 4:
						newlandPrinter.printText(new ArrayList<com.nld.cloudpos.aidl.printer.PrintItemObj>() {
							private static final long serialVersionUID = -2450735708450011148L;

							{
								// Each text entry starts with a double newline that separates it
								// from the QR above.
								com.nld.cloudpos.aidl.printer.PrintItemObj item1 = new com.nld.cloudpos.aidl.printer.PrintItemObj("\n\n");
								add(item1);
								com.nld.cloudpos.aidl.printer.PrintItemObj item = new com.nld.cloudpos.aidl.printer.PrintItemObj(jsonObject.getString("content"), 1, PrinterConstant.FontType.FONTTYPE_N, com.nld.cloudpos.aidl.printer.PrintItemObj.ALIGN.CENTER, false);
								add(item);
								//最后一项后走纸
								if(pos + 1 == qrcodeArray.length()){
									com.nld.cloudpos.aidl.printer.PrintItemObj item2 = new com.nld.cloudpos.aidl.printer.PrintItemObj("\n\n");
									add(item2);
									com.nld.cloudpos.aidl.printer.PrintItemObj item3 = new com.nld.cloudpos.aidl.printer.PrintItemObj("\n\n");
									add(item3);
									com.nld.cloudpos.aidl.printer.PrintItemObj item4 = new com.nld.cloudpos.aidl.printer.PrintItemObj("\n\n");
									add(item4);
								}
							}

						});
						// start is called once per text entry, each with its own listener, so a
						// job with a title and a reprint marker makes two start calls.
						newlandPrinter.start(new com.nld.cloudpos.aidl.printer.AidlPrinterListener.Stub() {
							@Override
							public void onError(int error) throws RemoteException {
								LogUtils.d("xcx", "二维码文本打印异常code："+error);
								emitOnError(new RuntimeException(context.getString(R.string.print_err_no_paper)));
							}

							@Override
							public void onPrintFinish() throws RemoteException {
								LogUtils.d("xcx", "二维码文本打印完成");
								LogUtils.d("xcx", "printBitmap onPrintFinish case 4 线程: "+ Thread.currentThread().getName());
								// Same index check as printBitmap: for [QR, title, reprint], only
								// the reprint's listener at index 2 completes the job.
								if(pos == qrcodeArray.length() - 1){
									emitOnCompleted();
								}
							}
						});
						break;
				}
			}
		}catch (Exception e){
			LogUtils.e(PosPrinterManager.class, "Exception:", e);
			emitOnError(e);
		}
	}

	/**
	 * 签到统计单
	 * @param printFlowData
	 */
	public void printCountSign(PrintFlowData printFlowData) {
		// Sign count report; never a reprint marker, and QR entries only when printFlowData
		// carries an adQrCode.
		if(DeviceUtils.isNewland()){
			try {
				printerArray = PrintData.getSignCountPrintData(context,printFlowData);
				setQrCodePrintArr(printFlowData, false);
				int delay = 500;
				//延迟打印
				Observable.timer(delay, TimeUnit.MILLISECONDS);
				Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
					@Override
					public void call(String s) {
						printNewlandData();
					}
				});
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
		}else if(DeviceUtils.isLandi()) {
			try {
				printerArray = PrintData.getSignCountPrintData(context,printFlowData);
				setQrCodePrintArr(printFlowData, false);
			} catch (JSONException e) {
				LogUtils.e(AposTypePrinter.class, "JSONException:", e);
			}
			printLandiData(false);
		} else if (DeviceUtils.isAPOS()) {
			try {
				printerArray = PrintData.getSignCountPrintData(context,printFlowData);
				setQrCodePrintArr(printFlowData, false);
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}

			int delay = 500;
			//延迟打印
			Observable.timer(delay, TimeUnit.MILLISECONDS);
			Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
				@Override
				public void call(String s) {
					printAposData();
				}
			});
		}else if(DeviceUtils.isShengBen()){
			try {
				printerArray = P2000PrintData.getSignCountPrintData(context, printFlowData);
				setQrCodePrintArr(printFlowData, false);
				printJson.put("spos", printerArray);
				LogUtils.d("xcx", "shengben start print 线程: "+ Thread.currentThread().getName());
				LogUtils.d("xcx", "isShengBen start printFowData==: "+ printFlowData.toString());
				for(int i = 0; i < printerArray.length();i ++){
					jsonObject = printerArray.getJSONObject(i);
					LogUtils.d("xcx","要打印的数据:"+ jsonObject.toString());
				}
				ServiceManager.getInstence().getPrinter().print(printJson.toString(), null, printer_callback);
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class,"JSONException:" , e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
		}else if(DeviceUtils.isShangMi()){
			try {
				printerArray = PrintData.getSignCountPrintData(context,printFlowData);
				setQrCodePrintArr(printFlowData, false);
				AidlUtil.getInstance().loadV1PrintNow(printerArray, subscriber);
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class,"JSONException:" , e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
		}else if(DeviceUtils.isPhone()){
			emitOnError(new RuntimeException(App.me.getString(R.string.phone_print)));
		}
	}

	/**
	 * 流次统计单
	 * @param printFlowData
	 */
	public void printTimesSign(PrintFlowData printFlowData) {
		// Times report, dispatched like printCountSign; the isShengBen branch uses
		// P2000PrintData.getSigTimesPrintData.
		if(DeviceUtils.isNewland()){
			try {
				printerArray = PrintData.getSignTimesPrintData(context,printFlowData);
				setQrCodePrintArr(printFlowData, false);
				int delay = 500;
				//延迟打印
				Observable.timer(delay, TimeUnit.MILLISECONDS);
				Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
					@Override
					public void call(String s) {
						printNewlandData();
					}
				});
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
		}else if(DeviceUtils.isLandi()) {
			try {
				printerArray = PrintData.getSignTimesPrintData(context,printFlowData);
				setQrCodePrintArr(printFlowData, false);
			} catch (JSONException e) {
				LogUtils.e(AposTypePrinter.class, "JSONException:", e);
			}
			printLandiData(false);
		} else if (DeviceUtils.isAPOS()) {
			try {
				printerArray = PrintData.getSignTimesPrintData(context,printFlowData);
				setQrCodePrintArr(printFlowData, false);
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}

			int delay = 500;
			//延迟打印
			Observable.timer(delay, TimeUnit.MILLISECONDS);
			Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
				@Override
				public void call(String s) {
					printAposData();
				}
			});
		}else if(DeviceUtils.isShengBen()){
			try {
				// The builder name differs in spelling from the PrintData one used by the other
				// branches.
				printerArray = P2000PrintData.getSigTimesPrintData(context, printFlowData);
				setQrCodePrintArr(printFlowData, false);
				printJson.put("spos", printerArray);
				LogUtils.d("xcx", "shengben start print 线程: "+ Thread.currentThread().getName());
				LogUtils.d("xcx", "isShengBen start printFowData==: "+ printFlowData.toString());
				for(int i = 0; i < printerArray.length();i ++){
					jsonObject = printerArray.getJSONObject(i);
					LogUtils.d("xcx","要打印的数据:"+ jsonObject.toString());
				}
				ServiceManager.getInstence().getPrinter().print(printJson.toString(), null, printer_callback);
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class, "JSONException:", e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
		}else if(DeviceUtils.isShangMi()){
			try {
				printerArray = PrintData.getSignTimesPrintData(context,printFlowData);
				setQrCodePrintArr(printFlowData, false);
				AidlUtil.getInstance().loadV1PrintNow(printerArray, subscriber);
			} catch (JSONException e) {
				LogUtils.e(PosPrinterManager.class,"JSONException:" , e);
			} catch (Exception e) {
				LogUtils.e(PosPrinterManager.class, "Exception:", e);
				emitOnError(e);
			}
		}else if(DeviceUtils.isPhone()){
			emitOnError(new RuntimeException(App.me.getString(R.string.phone_print)));
		}
	}

	/**
	 * Single success exit for this class's own device paths; on the isShangMi path the subscriber
	 * is handed to AidlUtil instead.
	 */
	private void emitOnCompleted(){
		subscriber.onCompleted();
	}

	/**
	 * Calls the subscriber directly, so the event arrives on whatever thread raised it, such as an
	 * io thread or a printer callback thread.
	 */
	private void emitOnError(Exception e){
		subscriber.onError(e);
	}

	/**
	 * Listener for the ServiceManager printer on the isShengBen path; onFinish completes the job
	 * and onError turns specific codes into messages.
	 */
	class PrinterListener implements OnPrinterListener {
		private final String TAG = "Print";

		@Override
		public void onStart() {
			LogUtils.d("flag", "start print");
			LogUtils.d("xcx", "shengben start print 线程: "+ Thread.currentThread().getName());
		}

		@Override
		public void onFinish() {
			LogUtils.d("flag", "print success");
			LogUtils.d("xcx", "shengben finish print 线程: "+ Thread.currentThread().getName());
			emitOnCompleted();
		}

		@Override
		public void onError(int errorCode, String detail) {
			LogUtils.d("flag", "print error" + "errorcode = " + errorCode
					+ " detail = " + detail);
			// Only these three codes are reported; any other code is only logged, and the
			// subscriber then gets neither an error nor a completion.
			if(errorCode == -40002){
				emitOnError(new RuntimeException(context.getString(R.string.print_err_no_paper)));
			}
			if (errorCode == -40003){
				emitOnError(new RuntimeException(context.getString(R.string.print_err_over_heat)));
			}
			if(errorCode ==  -40005 ){
				emitOnError(new RuntimeException(context.getString(R.string.print_err_other)));
			}
		}
	}
}
