/*
 * Prints a coupon-consumption receipt through AposTypePrinter while serving as that printer's
 * finished/error listener. executePrint keeps the outer listener, builds a printer on App.me,
 * registers this task and prints the coupon data with its reprint flag and title. printFinished
 * and printErrored replay results on the Android main thread, and the outer listener is told only
 * on ShengBen, V8 or ShangMi devices.
 */
package cn.elvavio.printer.task;

import cn.elvavio.android.App;
import cn.elvavio.android.utils.DeviceUtils;
import cn.elvavio.android.utils.LogUtils;
import cn.elvavio.printer.AposTypePrinter;
import cn.elvavio.printer.data.CouponConsumeResponseData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class PrintCouponTask extends PrintTask {

    public PrintCouponTask(CouponConsumeResponseData printData, OnPrintListener listener) {
        super(printData, listener);
    }

    @Override
    public void onPreExecute() {
        LogUtils.d("PrintCouponTask","onPreExecute");
        onPrintListener.onPreExecute();
    }

    @Override
    public void executePrint(AposTypePrinter.AposPrintFinishedInter shenbenListener) {
        LogUtils.d("PrintCouponTask","executePrint");
        // Stored before printing starts because printFinished and printErrored read this field.
        this.shenbenListener=shenbenListener;
        AposTypePrinter aposTypePrinter=new AposTypePrinter(App.me);
        aposTypePrinter.setAposPrintedLintener(this);
        // printData is typed PrintFlowData in the base; the cast restores the coupon type given to
        // the constructor, so the coupon overload of print is chosen.
        aposTypePrinter.print((CouponConsumeResponseData)printData,printData.isPrintAgain,printData.printTitle);
    }

    @Override
    public void onPostExecute() {
        LogUtils.d("PrintCouponTask","onPostExecute");
        onPrintListener.onPostExecute();
    }

    @Override
    public void printFinished() {
        LogUtils.d("PrintCouponTask","printFinished");
        if(DeviceUtils.isShengBen()||DeviceUtils.isV8()||DeviceUtils.isShangMi()){
            // An empty Observable completes at once, and observeOn moves that completion to the
            // main thread, so doOnCompleted runs the callback there. On other devices success is
            // not forwarded.
            Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnCompleted(new Action0() {
                @Override
                public void call() {
                    shenbenListener.printFinished();
                }
            }).subscribe();
        }
    }

    @Override
    public void printErrored(final String msg) {
        LogUtils.d("PrintCouponTask","printErrored");
        // onPrintListener receives every error, before the device check decides whether the outer
        // listener hears it too.
        Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnCompleted(new Action0() {
            @Override
            public void call() {
                onPrintListener.onErrListener(msg);
                if(DeviceUtils.isShengBen()||DeviceUtils.isV8()||DeviceUtils.isShangMi()){
                    shenbenListener.printErrored(msg);
                }
            }
        }).subscribe();
    }

}
