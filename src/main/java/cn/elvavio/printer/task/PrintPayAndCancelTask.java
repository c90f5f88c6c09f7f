/*
 * Prints a receipt from a PrintFlowData through AposTypePrinter, with this task registered as the
 * printer's finished/error listener. executePrint keeps the outer listener, then calls the
 * six-argument print overload, passing empty goods lists and a fresh TimesOrder along with the
 * flow data, its reprint flag and its title. printFinished and printErrored replay results on the
 * Android main thread. Success goes only to the outer listener and only on ShengBen, V8 or ShangMi
 * devices, while errors always reach onPrintListener first.
 */
package cn.elvavio.printer.task;

import cn.elvavio.android.App;
import cn.elvavio.android.utils.DeviceUtils;
import cn.elvavio.android.utils.LogUtils;
import cn.elvavio.printer.AposTypePrinter;
import cn.elvavio.printer.data.GoodsSingle;
import cn.elvavio.printer.data.PrintFlowData;
import cn.elvavio.printer.data.TimesOrder;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class PrintPayAndCancelTask extends PrintTask {

    public PrintPayAndCancelTask(PrintFlowData printData, OnPrintListener listener) {
        super(printData, listener);
    }

    @Override
    public void onPreExecute() {
        LogUtils.d("PrintPayAndCancelTask","onPreExecute");
        onPrintListener.onPreExecute();
    }

    @Override
    public void executePrint(AposTypePrinter.AposPrintFinishedInter shenbenListener) {
        LogUtils.d("PrintPayAndCancelTask","executePrint");
        // Must be set before print, since the result callbacks dereference it.
        this.shenbenListener=shenbenListener;
        // This task fills neither goods list nor the TimesOrder; they go in new and empty because
        // this print overload takes them as arguments.
        ArrayList<GoodsSingle> goodsList = new ArrayList<GoodsSingle>();
        ArrayList<GoodsSingle> otherGoodsList = new ArrayList<GoodsSingle>();
        TimesOrder timesOrder = new TimesOrder();
        AposTypePrinter  aposTypePrinter = new AposTypePrinter(App.me);
        aposTypePrinter.setAposPrintedLintener(PrintPayAndCancelTask.this);
        aposTypePrinter.print(printData, goodsList, otherGoodsList, timesOrder, printData.isPrintAgain, printData.printTitle);
    }

    @Override
    public void onPostExecute() {
        LogUtils.d("PrintPayAndCancelTask","onPostExecute");
        onPrintListener.onPostExecute();
    }

    @Override
    public void printFinished() {
        LogUtils.d("PrintPayAndCancelTask","printFinished");
        if(DeviceUtils.isShengBen()||DeviceUtils.isV8()||DeviceUtils.isShangMi()) {
            // Observable.empty() has a single event, completion; observeOn delivers it on the main
            // thread, where the callback runs.
            Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnCompleted(new Action0() {
                @Override
                public void call() {
                    shenbenListener.printFinished();
                }
            }).subscribe();
        }
    }

    @Override
    public void printErrored(final String err_msg) {
        LogUtils.d("PrintPayAndCancelTask","printErrored");
        // Same main-thread hop, used here for errors on every device.
        Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnCompleted(new Action0() {
            @Override
            public void call() {
                onPrintListener.onErrListener(err_msg);
                if(DeviceUtils.isShengBen()||DeviceUtils.isV8()||DeviceUtils.isShangMi()) {
                    shenbenListener.printErrored(err_msg);
                }
            }
        }).subscribe();
    }

}
