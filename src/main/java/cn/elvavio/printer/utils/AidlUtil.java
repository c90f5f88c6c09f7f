/*
 * Talks to the printer service in package woyou.aidlservice.jiuiv5 over AIDL through one shared
 * instance. connectPrinterService starts and binds the service. The ServiceConnection stores the
 * IWoyouService proxy on connect and clears it on disconnect, and every print helper returns
 * quietly while that proxy is null and swallows RemoteException. loadV1PrintNow turns a JSONArray
 * into a queue, and execute sends the items one by one, with each service callback triggering the
 * next. Once the queue empties, execute wraps four lines and reports completion to the single
 * listener that call registered.
 */
package cn.elvavio.printer.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cn.elvavio.android.utils.LogUtils;

import com.tormerix.aidl.OnPrinterListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * 可单例
 */
public class AidlUtil {
    /**
     * Created eagerly with the class; the private constructor makes getInstance the only way to
     * reach it.
     */
    private static AidlUtil mAidlUtil = new AidlUtil();
    private IWoyouService woyouService;
    /**
     * Records whether bindService accepted the request, not whether the service is connected;
     * isConnect checks the proxy instead.
     */
    private boolean isBound;
    /**
     * Set only by connectPrinterService. getPrinterInfo relies on it, which holds because the
     * proxy can only become non-null after that call has bound the service.
     */
    private Context context;
    private static final String SERVICE＿PACKAGE = "woyou.aidlservice.jiuiv5";
    private static final String SERVICE＿ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";

    /**
     * 连接打印服务的Conn
     */
    private ServiceConnection connService = new ServiceConnection() {


        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the proxy makes isConnect false and turns every helper into a no-op.
            // isBound is left true, so disconnectPrinterService still unbinds.
            woyouService = null;

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            woyouService = IWoyouService.Stub.asInterface(service);
            Log.e("==", "绑定");
        }
    };

    private AidlUtil() {
    }

    /**
     * @return 拿到对象
     */
    public static AidlUtil getInstance() {
        return mAidlUtil;
    }

    /**
     * 连接服务
     *
     * @param context
     */
    public void connectPrinterService(Context context) {
        // The application context is kept, so the singleton holds no reference to the caller's
        // component.
        this.context = context.getApplicationContext();
        Intent intent = new Intent();
        intent.setPackage(SERVICE＿PACKAGE);
        intent.setAction(SERVICE＿ACTION);
        // The service is started as well as bound. The proxy arrives later in onServiceConnected,
        // so isConnect stays false right after this call.
        context.getApplicationContext().startService(intent);
        isBound = context.getApplicationContext().bindService(intent, connService, Context.BIND_AUTO_CREATE);
    }

    /**
     * 断开服务
     *
     * @param context
     */
    public void disconnectPrinterService(Context context) {
        // Unbinds whenever a bind was made, including one that is still pending.
        if (isBound) {
            context.getApplicationContext().unbindService(connService);
            isBound = false;
            woyouService = null;
        }
    }

    /**
     * @return 当前连接服务状态
     */
    public boolean isConnect() {
        return woyouService != null;
    }

    public ICallback generateCB( final PrinterCallback printerCallback) {
        // Only onReturnString is forwarded to printerCallback; run results and raised exceptions
        // are ignored.
        ICallback cb = new ICallback.Stub() {

            @Override
            public void onRunResult(boolean isSuccess) throws RemoteException {
            }

            @Override
            public void onReturnString(String printedLength) throws RemoteException {
                printerCallback.onReturnString(printedLength);
            }

            @Override
            public void onRaiseException(int code, String msg) throws RemoteException {
            }
        };
        return cb;
    }

    /**
     * Indexed by level, so setDarkness accepts levels 0 to 12.
     */
    private int[] darkness = new int[]{1536, 1280, 1024, 768, 512, 256, 0, 65535, 65279, 65023, 64767, 64511, 64255};

    public void setDarkness(int level) {
        if (woyouService == null) return;
        // A level outside 0 to 12 throws ArrayIndexOutOfBoundsException, which the RemoteException
        // catch does not stop.
        int d = darkness[level];
        try {
            // The chosen value is converted to raw bytes by ESCUtil.setPrinterDarkness and sent,
            // then a printer self-check runs.
            woyouService.sendRAWData(ESCUtil.setPrinterDarkness(d), null);
            woyouService.printerSelfChecking(null);
        } catch (RemoteException e) {
        }
    }

    public List<String> getPrinterInfo(PrinterCallback printerCallback) {
        if (woyouService == null) return null;
        List<String> list = new ArrayList<>();
        try {
            // Asks the service for the printed length. The callback forwards the answer to
            // printerCallback, and that result is read further down with getResult.
            woyouService.getPrintedLength(generateCB(printerCallback));
            // List order: serial number, model, version, printed-length result, an empty entry,
            // then the service package's versionName and versionCode.
            list.add(woyouService.getPrinterSerialNo());
            list.add(woyouService.getPrinterModal());
            list.add(woyouService.getPrinterVersion());
            list.add(printerCallback.getResult());
            list.add("");
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packgeInfo = packageManager.getPackageInfo(SERVICE＿PACKAGE, 0);
            if (packgeInfo != null) {
                list.add(packgeInfo.versionName);
                list.add(String.valueOf(packgeInfo.versionCode));
            } else {
                list.add("");
                list.add("");
            }
        } catch (RemoteException e) {

        } catch (PackageManager.NameNotFoundException e) {

        }
        // If a call fails, the entries added so far are returned; null comes back only when no
        // service is connected.
        return list;
    }

    public void initPrinter() {
        if (woyouService == null)
            return;
        try {
            woyouService.printerInit(null);
        } catch (RemoteException e) {

        }
    }

    public void printQr(String data, int modulesize, int errorlevel) {
        if (woyouService == null)
            return;
        try {
            woyouService.setAlignment(1, null);
            woyouService.printQRCode(data, modulesize, errorlevel, null);
            woyouService.lineWrap(3, null);
        } catch (RemoteException e) {

        }
    }
    public void printBarCode(String data, int size, int height, int width, int textposition) {
        if (woyouService == null)
            return;
        try {
            woyouService.printBarCode(data, size, height, width, textposition, null);
            woyouService.lineWrap(3, null);
        } catch (RemoteException e) {

        }
    }

    public void printBitmap(Bitmap bitmap) {
        if (woyouService == null) return;
        try {
            woyouService.setAlignment(1, null);
            woyouService.printBitmap(bitmap, null);
            woyouService.lineWrap(3, null);
        } catch (RemoteException e) {

        }
    }

    /**
     * 保证打印顺序
     */
    private List<JSONObject> queue = new ArrayList<>();
    /**
     * The listener overload of loadV1PrintNow sets mCallback and clears subscriber, and the
     * Subscriber overload does the reverse, so at most one of the two is non-null.
     */
    private OnPrinterListener mCallback;

    /**
     * Clears any items still pending from an earlier run. Only the listener given here is
     * notified for this run.
     */
    public synchronized void loadV1PrintNow(JSONArray data, OnPrinterListener onPrinterListener) {
        mCallback = onPrinterListener;
        subscriber = null;
        // Dropping earlier items means a run still waiting on a callback continues with this new
        // queue and reports to this listener.
        queue.clear();
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject printData = data.getJSONObject(i);
                LogUtils.d("AidlUtil", "要打印的数据:" + printData.toString());
                queue.add(printData);
            }
            // Sending starts only after every item has been queued, so one unreadable item means
            // nothing is printed.
            execute();
        } catch (Exception e) {
            // In this overload a parse failure is only logged; mCallback is not notified.
            LogUtils.e(AidlUtil.class,e.getMessage(), null);
        }
    }

    private Subscriber subscriber;

    /**
     * Same as the listener version, except a parse failure is also reported through
     * subscriber.onError. Only the subscriber given here is notified for this run.
     */
    public synchronized void loadV1PrintNow(JSONArray data, Subscriber onPrinterListener) {
        LogUtils.d("xcx","调了几次");
        subscriber = onPrinterListener;
        mCallback = null;
        queue.clear();
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject printData = data.getJSONObject(i);

                LogUtils.d("AidlUtil", "要打印的数据:" + printData.toString());
                queue.add(printData);
            }
            execute();
        } catch (Exception e) {
            LogUtils.e(AidlUtil.class,e.getMessage(), null);
            subscriber.onError(e);
        }
    }

    /**
     * Items go to the service one at a time, and the next is sent only from the previous item's
     * success callback; this keeps print order. A false result ends the run and notifies the
     * listeners of the failure.
     */
    private synchronized void execute() {
        // Reached after the last item's success callback, or at once for an empty array.
        if (queue.isEmpty()) {
            try {
                // Wraps four lines after the final item. Completion is reported from this callback
                // whatever isSuccess is.
                woyouService.lineWrap(4, new ICallback.Stub() {
                    @Override
                    public void onRunResult(boolean isSuccess) throws RemoteException {
                        if(mCallback!=null)
                            mCallback.onFinish();
                        if(subscriber!=null)
                            subscriber.onCompleted();
                    }

                    @Override
                    public void onReturnString(String result) throws RemoteException {

                    }

                    @Override
                    public void onRaiseException(int code, String msg) throws RemoteException {

                    }
                });

            } catch (Exception e) {
                // Any exception here, including a NullPointerException when woyouService is null,
                // sends mCallback onFinish but sends subscriber onError.
                LogUtils.e(AidlUtil.class,e.getMessage(), null);
                if(mCallback!=null)
                    mCallback.onFinish();
                if(subscriber!=null)
                    subscriber.onError(e);
            }
        } else {
            // Removing the head means each item is sent once, and the next execute comes from that
            // item's callback. Callbacks arrive on binder threads, and synchronized keeps them and
            // loadV1PrintNow from touching queue at the same time.
            excutePrintTask(queue.remove(0));
        }
    }

    /**
     * Tells whichever listener is registered: mCallback gets code -40005 with the message, and
     * subscriber gets the exception itself.
     */
    private synchronized void notifyError(Exception e) {
        if(mCallback!=null)
            mCallback.onError(-40005, e.getMessage());
        if(subscriber!=null)
            subscriber.onError(e);
    }

    private void excutePrintTask(JSONObject printData) {
        try {
            // Only content-type 2 (QR code) and 4 (text) are handled. For any other value nothing
            // is sent and no callback calls execute, so the remaining items stay queued and no
            // listener is notified. A missing or non-numeric content-type throws and ends in
            // notifyError.
            switch (printData.getInt("content-type")) {
                case 2:
                    woyouService.setAlignment(1, null);
                    // Uses module size 8 and error level 0, in printQr's parameter order. On
                    // success the callback sends the next item.
                    woyouService.printQRCode(printData.getString("content"), 8, 0, new ICallback.Stub() {
                        @Override
                        public void onRunResult(boolean isSuccess) throws RemoteException {
                            LogUtils.d("AidlUtil", "printQRCode-->isSuccess=" + isSuccess);
                            if (isSuccess) {
                                execute();
                            } else {
                                notifyError(new Exception("printQRCode failed"));
                            }
                        }

                        @Override
                        public void onReturnString(String result) throws RemoteException {

                        }

                        @Override
                        public void onRaiseException(int code, String msg) throws RemoteException {

                        }
                    });
                    break;
                case 4:
                    // isNull is true for a missing key as well as for a JSON null, so items
                    // without alignment get alignment 0 and size 24.
                    if(printData.isNull("alignment")){
                        woyouService.setAlignment(0,null);
                        woyouService.setFontSize(24.0f,null);
                    }else if(printData.getInt("alignment")==1){
                        woyouService.setAlignment(1,null);
                        woyouService.setFontSize(32.0f,null);
                    }else if(printData.getInt("alignment")==0){
                        woyouService.setAlignment(0,null);
                        woyouService.setFontSize(24.0f,null);
                    }else if(printData.getInt("alignment")==2){
                        woyouService.setAlignment(2,null);
                        woyouService.setFontSize(24.0f,null);
                    }else if(printData.getInt("alignment")==5){
                        woyouService.setAlignment(2,null);
                        woyouService.setFontSize(24.0f,null);
                    }else if(printData.getInt("alignment")==6){
                        woyouService.setAlignment(1,null);
                        woyouService.setFontSize(24.0f,null);
                    }
                    // A failed result stops the queue through notifyError; success moves to the
                    // next item.
                    woyouService.printText(printData.getString("content"), new ICallback.Stub() {
                        @Override
                        public void onRunResult(boolean isSuccess) throws RemoteException {
                            LogUtils.d("AidlUtil", "printText-->isSuccess=" + isSuccess);
                            LogUtils.d("xcx","content-->isSuccess="+isSuccess);
                            if (isSuccess) {
                                execute();
                            } else {
                                notifyError(new Exception("printText failed"));
                            }
                        }

                        @Override
                        public void onReturnString(String result) throws RemoteException {

                        }

                        @Override
                        public void onRaiseException(int code, String msg) throws RemoteException {

                        }
                    });
                    break;
            }
        } catch (Exception e) {
            // An exception here is logged and the listeners are told; the queue stops.
            LogUtils.e(AidlUtil.class,e.getMessage(), null);
            notifyError(e);
        }
    }

}
