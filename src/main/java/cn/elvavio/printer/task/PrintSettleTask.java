/*
 * Prints a settlement result held in a SignBackResponseData through AposTypePrinter, with this
 * task registered as the printer's finished/error listener. The constructor fills only the base
 * backResponseData field. executePrint logs that object as JSON, stores the outer listener and
 * prints the data with its title. Results are replayed on the Android main thread. Errors always
 * go to onPrintListener, and both errors and success reach the outer listener on ShengBen, V8 or
 * ShangMi devices.
 */
package cn.elvavio.printer.task;

import cn.elvavio.android.App;
import cn.elvavio.android.utils.DeviceUtils;
import cn.elvavio.android.utils.LogUtils;
import cn.elvavio.printer.AposTypePrinter;
import cn.elvavio.printer.data.SignBackResponseData;

import com.alibaba.fastjson.JSON;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class PrintSettleTask extends PrintTask {

    public PrintSettleTask(SignBackResponseData backResponseData, OnPrintListener listener) {
        // Only backResponseData and the listener are set; printData and detailPrintBean stay null.
        super(backResponseData, listener);
    }

    @Override
    public void onPreExecute() {
        LogUtils.d("PrintSettleTask","onPreExecute");
        onPrintListener.onPreExecute();
    }

    @Override
    public void executePrint(AposTypePrinter.AposPrintFinishedInter shenbenListener) {
        LogUtils.d("PrintSettleTask","executePrint");
        LogUtils.d("PrintSettleTask", "aposTypePrinter===" + JSON.toJSONString(backResponseData));
        // Stored before print; printFinished and printErrored dereference it.
        this.shenbenListener=shenbenListener;
        AposTypePrinter aposTypePrinter=new AposTypePrinter(App.me);
        aposTypePrinter.setAposPrintedLintener(this);
        aposTypePrinter.print(backResponseData,backResponseData.printTitle);
    }

    @Override
    public void onPostExecute() {
        LogUtils.d("PrintSettleTask","onPostExecute");
        onPrintListener.onPostExecute();
    }

    @Override
    public void printFinished() {
        LogUtils.d("PrintSettleTask","printFinished");
        if(DeviceUtils.isShengBen()||DeviceUtils.isV8()||DeviceUtils.isShangMi()) {
            // Observable.empty() has only a completion event; observeOn delivers it on the main
            // thread, where doOnCompleted fires the callback.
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
        LogUtils.d("PrintSettleTask","printErrored");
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
