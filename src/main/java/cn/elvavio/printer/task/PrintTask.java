/*
 * Base for the printing tasks: holds the payload, the caller's OnPrintListener and the outer
 * printer listener. It implements the printer's finished/error interface, so each subclass can
 * register itself with the printer it creates. Each constructor fills exactly one payload field
 * and leaves the other two null, and subclasses read the one their constructor set. doInBackground
 * only hands the outer listener to executePrint.
 */
package cn.elvavio.printer.task;

import cn.elvavio.printer.AposTypePrinter;
import cn.elvavio.printer.data.PrintFlowData;
import cn.elvavio.printer.data.SettleDetailPrintBean;
import cn.elvavio.printer.data.SignBackResponseData;

public abstract class PrintTask implements AposTypePrinter.AposPrintFinishedInter {

    protected SettleDetailPrintBean detailPrintBean;
    protected SignBackResponseData backResponseData;
    protected PrintFlowData printData;
    protected OnPrintListener onPrintListener;
    /**
     * Assigned in each subclass's executePrint; null until then.
     */
    protected AposTypePrinter.AposPrintFinishedInter shenbenListener;

    /**
     * Leaves onPrintListener null, and the shown subclasses call it without a null check.
     */
    public PrintTask(PrintFlowData printData) {
        this(printData,null);
    }

    public PrintTask(PrintFlowData printData, OnPrintListener listener) {
        this.printData = printData;
        this.onPrintListener = listener;
    }

    public PrintTask(SettleDetailPrintBean detailPrintBean, OnPrintListener listener) {
        this.detailPrintBean = detailPrintBean;
        this.onPrintListener = listener;
    }

    public PrintTask(SignBackResponseData backResponseData, OnPrintListener listener) {
        this.backResponseData = backResponseData;
        this.onPrintListener=listener;
    }

    public void doInBackground(AposTypePrinter.AposPrintFinishedInter shenbenListener){
        executePrint(shenbenListener);
    }
    /**
     * 后续线程执行前预处理
     */
    public abstract void onPreExecute();

    /**
     * 执行打印
     */
    public abstract void executePrint(AposTypePrinter.AposPrintFinishedInter shenbenListener);

    /**
     * 后续线程执行后预处理
     */
    public abstract void onPostExecute();


    public interface OnPrintListener {
        // 预处理之前
        void onPreExecute();
        // 后续处理之后
        void onPostExecute();
        //错误处理
        void onErrListener(String msg);
    }
}
