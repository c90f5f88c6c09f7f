/*
 * Prints a settlement-detail listing from a SettleDetailPrintBean through AposTypePrinter,
 * registering itself as the printer's finished/error listener. The bean lands in the base
 * detailPrintBean field, so printData stays null and the list, posMoreLess and title all come from
 * the bean. Completion and errors are posted to the Android main thread. The outer listener is
 * told only on ShengBen, V8 or ShangMi devices, while onPrintListener receives every error.
 */
package cn.elvavio.printer.task;

import cn.elvavio.android.App;
import cn.elvavio.android.utils.DeviceUtils;
import cn.elvavio.android.utils.LogUtils;
import cn.elvavio.printer.AposTypePrinter;
import cn.elvavio.printer.data.SettleDetailPrintBean;

import com.alibaba.fastjson.JSON;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class PrintSettleDetailTask extends PrintTask {

    public PrintSettleDetailTask(SettleDetailPrintBean detailPrintBean, OnPrintListener listener) {
        // Selects the SettleDetailPrintBean constructor, which sets only detailPrintBean and the
        // listener.
        super(detailPrintBean, listener);
    }

    @Override
    public void onPreExecute() {
        LogUtils.d("PrintSettleDetailTask","onPostExecute");
        onPrintListener.onPreExecute();
    }

    @Override
    public void executePrint(AposTypePrinter.AposPrintFinishedInter shenbenListener) {
        LogUtils.d("PrintSettleDetailTask","executePrint");
        // Serializes the whole list with fastjson for the log. list must be non-null, since size()
        // is called here before anything prints.
        LogUtils.d("PrintSettleDetailTask", "结算明细打印集合==" + JSON.toJSONString(detailPrintBean.list) + "结算明细集合size==" + detailPrintBean.list.size());
        // Set before print because the result callbacks read it.
        this.shenbenListener=shenbenListener;
        AposTypePrinter  aposTypePrinter=new AposTypePrinter(App.me);
        aposTypePrinter.setAposPrintedLintener(this);
        aposTypePrinter.print(detailPrintBean.list,detailPrintBean.posMoreLess,detailPrintBean.printTitle);
    }

    @Override
    public void onPostExecute() {
        LogUtils.d("PrintSettleDetailTask","onPostExecute");
        onPrintListener.onPostExecute();
    }

    @Override
    public void printFinished() {
        LogUtils.d("PrintSettleDetailTask","printFinished");
        if(DeviceUtils.isShengBen()||DeviceUtils.isV8()||DeviceUtils.isShangMi()) {
            // The empty Observable's completion is moved to the main thread by observeOn and runs
            // the success callback there.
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
        LogUtils.d("PrintSettleDetailTask","printErrored");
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
