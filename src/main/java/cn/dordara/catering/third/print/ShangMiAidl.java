/*
 * Drives a printer service reached over a bound AIDL interface. connectPrinterService() starts and
 * binds it, and the connection callback stores the remote interface that every print method needs.
 * Single-shot calls such as printQr(), printBarCode() and printBitmap() do nothing until that
 * interface is set. loadV1PrintNow() replaces a shared queue of JSON items and prints them one at
 * a time, with each remote completion callback sending the next item. A job counter stops
 * callbacks from an older load from driving the new queue, and when the queue empties, paper is
 * fed and the listener's onFinish() runs.
 */
package cn.dordara.catering.third.print;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import cn.dordara.catering.utils.LogUtil;
import cn.elvavio.printer.utils.ESCUtil;
import cn.elvavio.printer.utils.PrinterCallback;

import com.tormerix.aidl.OnPrinterListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class ShangMiAidl {
    /**
     * Created when the class loads, and the constructor is private, so every getInstance() caller
     * shares this one object with its queue and connection state.
     */
    private static ShangMiAidl mAidlUtil = new ShangMiAidl();
    private Context context;
    private IWoyouService woyouService;
    // -----------------商米线程打印服务队列
    private List<JSONObject> queue;
    private OnPrinterListener mCallback;
    /**
     * Incremented by every loadV1PrintNow(). Callbacks compare the value they captured with it to
     * tell whether their job is still the current one.
     */
    private int mJob;
    /**
     * Set from the result of bindService() and reset on disconnect, so unbindService() is only
     * attempted while a binding was accepted.
     */
    private boolean mBound;

    private ShangMiAidl() {
        queue = new ArrayList<JSONObject>();
    }

    public static ShangMiAidl getInstance() {
        return mAidlUtil;
    }

    public void connectPrinterService(Context context) {
        // The application context is kept so that getPrinterInfo() can reach the PackageManager
        // later without holding on to an activity.
        this.context = context.getApplicationContext();
        Intent intent = new Intent();
        intent.setPackage(SERVICE＿PACKAGE);
        intent.setAction(SERVICE＿ACTION);
        context.getApplicationContext().startService(intent);
        // bindService() only accepts the request. The remote interface arrives asynchronously in
        // onServiceConnected(), so isConnect() may still be false right after this returns.
        mBound = context.getApplicationContext().bindService(intent, connService, Context.BIND_AUTO_CREATE);
    }

    public void disconnectPrinterService(Context context) {
        // unbindService() is called only while a binding is held.
        if (mBound) {
            context.getApplicationContext().unbindService(connService);
            mBound = false;
            // Cleared here because Android does not deliver onServiceDisconnected() for an unbind
            // requested by the client, and isConnect() would otherwise stay true.
            woyouService = null;
        }
    }

    /**
     * 判断是否有连接服务
     */
    public boolean isConnect() {
        // Becomes true only after onServiceConnected() has run, not when connectPrinterService()
        // returns.
        return woyouService != null;
    }

    private static final String SERVICE＿ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";
    private static final String SERVICE＿PACKAGE = "woyou.aidlservice.jiuiv5";

    /**
     * 商米连接服务
     */
    private ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called by the system when the service process is lost. Every print method then
            // returns early until onServiceConnected() runs again.
            woyouService = null;
            LogUtil.i("绑定解除");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Every print method checks this field against null, so printing is possible only from
            // this point on.
            woyouService = IWoyouService.Stub.asInterface(service);
            LogUtil.i("商米绑定成功");

        }
    };

    /**
     * Wraps a PrinterCallback in a remote callback that forwards only onReturnString(). Run
     * results and raised exceptions from the service are dropped.
     */
    public ICallback generateCB(final PrinterCallback callback) {
        return new ICallback.Stub() {

            @Override
            public void onRunResult(boolean success) throws RemoteException {

            }

            @Override
            public void onReturnString(String result) throws RemoteException {
                callback.onReturnString(result);
            }

            @Override
            public void onRaiseException(int code, final String msg) throws RemoteException {

            }


        };
    }

    /**
     * Lookup table for setDarkness(). The caller passes an index, not the raw value, so valid
     * arguments are 0 to 12.
     */
    private int[] darkness = {
            1536, 1280, 1024, 768, 512, 256, 0, 65535, 65279, 65023, 64767, 64511, 64255
    };

    /**
     * 设置打印头出纸浓度
     */
    public void setDarkness(int i) {
        if (woyouService == null) return;
        // An index outside 0..12 throws ArrayIndexOutOfBoundsException, which the RemoteException
        // handler below does not catch.
        final int finalData = darkness[i];
        try {
            woyouService.sendRAWData(ESCUtil.setPrinterDarkness(finalData), null);
            woyouService.printerSelfChecking(null);
        } catch (RemoteException e) {

        }
    }

    /**
     * 获取打印机信息
     */
    public List<String> getPrinterInfo(final PrinterCallback callback) {
        // Returns null when not connected. Otherwise the list holds, in order: serial number,
        // model, version, the callback's result, an empty entry, then the service package's
        // versionName and versionCode.
        if (woyouService == null) return null;
        List<String> info = new ArrayList<String>();
        try {
            // The printed length comes back through the callback, and its value is read from
            // callback.getResult() further down.
            woyouService.getPrintedLength(generateCB(callback));
            info.add(woyouService.getPrinterSerialNo());
            info.add(woyouService.getPrinterModal());
            info.add(woyouService.getPrinterVersion());
            info.add(callback.getResult());
            info.add("");
            PackageManager packageManager = context.getPackageManager();

            // If the package is not installed, the list ends after five entries. A RemoteException
            // earlier leaves the list shorter still.
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(
                        "woyou.aidlservice.jiuiv5", 0);
                if (packageInfo != null) {
                    info.add(packageInfo.versionName);
                    info.add(String.valueOf(packageInfo.versionCode));
                } else {
                    info.add("");
                    info.add("");
                }

            } catch (PackageManager.NameNotFoundException e) {

            }

        } catch (RemoteException e) {

        }
        return info;
    }

    public void initPrinter() {
        if (woyouService == null) return;
        try {
            woyouService.printerInit(null);
        } catch (RemoteException e) {

        }
    }

    /**
     * 打印二维码
     */
    public void printQr(String data, int modulesize, int errorlevel) {
        if (woyouService == null) return;
        try {
            woyouService.setAlignment(1, null);
            woyouService.printQRCode(data, modulesize, errorlevel, null);
            woyouService.lineWrap(3, null);
        } catch (RemoteException e) {

        }
    }

    /**
     * 打印条形码
     */
    public void printBarCode(String data, int symbology, int height, int width, int textposition) {
        if (woyouService == null) return;
        try {
            woyouService.printBarCode(data, symbology, height, width, textposition, null);
            woyouService.lineWrap(3, null);
        } catch (RemoteException e) {

        }
    }
    // -----------------商米线程打印服务队列

    /**
     * JSON打印、V1协议
     */
    public synchronized void loadV1PrintNow(final JSONArray array, OnPrinterListener callback) {
        mCallback = callback;
        // Clearing the queue and bumping mJob abandons any job in progress. Its pending callbacks
        // see a stale job number in executeIf() and stop.
        queue.clear();
        mJob++;
        try {
            // If reading an element fails midway, the catch only logs and execute() is never
            // reached, so nothing prints and onFinish() is not reported.
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                queue.add(json);
            }
            // Starts the chain with the first item. Each later item is sent from the previous
            // item's completion callback, not from this loop.
            execute();
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), null);
        }
    }

    /**
     * 依次打印队列中的任务，队列为空时走纸并回调完成
     */
    private synchronized void execute() {
        // Also reached at once for an empty array, so paper is fed and onFinish() follows without
        // printing anything.
        if (queue.isEmpty()) {
            // 走纸方法
            try {
                woyouService.lineWrap(4, new ICallback.Stub() {
                    @Override
                    public void onRunResult(boolean isSuccess) throws RemoteException {
                        if (mCallback != null) mCallback.onFinish();
                    }

                    @Override
                    public void onReturnString(String result) throws RemoteException {
                    }

                    @Override
                    public void onRaiseException(int code, String msg) throws RemoteException {
                    }
                });
            } catch (Exception e) {
                // Also reached through a NullPointerException when the service is not connected,
                // so the listener still gets onFinish().
                LogUtil.e(e.getMessage(), null);
                if (mCallback != null) mCallback.onFinish();
            }
            return;
        }
        // Items are taken from the front, which keeps the order of the JSON array.
        JSONObject json = queue.remove(0);
        excutePrintTask(json);
    }

    /**
     * Called from remote callbacks on a binder thread. Being synchronized with loadV1PrintNow()
     * keeps a new load from slipping between the check and the next send. For example, a job 3
     * callback arriving after a load set mJob to 4 does nothing.
     */
    private synchronized void executeIf(int job) {
        if (job == mJob) execute();
    }

    /**
     * 打印任务
     */
    private void excutePrintTask(JSONObject json) {
        // Captured before any remote call, so the completion callbacks below know which load they
        // belong to.
        final int job = mJob;
        try {
            // Only types 2 and 4 print; every type then moves on to the next item. A missing key
            // lands in the catch below.
            switch (json.getInt("content-type")) {
                case 1:
                    // Types 1, 3, 5, 6 and 7 are skipped without printing by recursing straight
                    // into execute(), so a long run of them nests calls on the current thread.
                    execute();
                    break;
                case 2:
                    woyouService.setAlignment(1, null);
                    woyouService.printQRCode(json.getString("content"), 8, 0, new ICallback.Stub() {
                        @Override
                        public void onRunResult(boolean isSuccess) throws RemoteException {
                            // The next item is sent whether or not this one succeeded, unless a
                            // newer job has replaced the queue.
                            executeIf(job);
                        }

                        @Override
                        public void onReturnString(String result) throws RemoteException {

                        }

                        @Override
                        public void onRaiseException(int code, String msg) throws RemoteException {

                        }
                    });

                    break;
                case 3:
                    execute();
                    break;
                case 4:
                    // Sets the text style from the optional alignment field. For example,
                    // alignment 6 gives setAlignment(1), size 24 and bold on, while a missing
                    // field gives setAlignment(0) and size 24 and leaves bold as the previous item
                    // set it. Values other than 0, 1, 2, 5 and 6 send no style commands, so the
                    // previous item's style carries over.
                    if (json.isNull("alignment")) {

                        woyouService.setAlignment(0, null);
                        woyouService.setFontSize(24, null);

                    } else if (json.getInt("alignment") == 1) {
                        woyouService.setAlignment(1, null);
                        woyouService.setFontSize(32, null);
                        woyouService.sendRAWData(ESCUtil.boldOn(), null);
                    } else if (json.getInt("alignment") == 0) {
                        woyouService.setAlignment(0, null);
                        woyouService.setFontSize(24, null);
                        woyouService.sendRAWData(ESCUtil.boldOff(), null);
                    } else if (json.getInt("alignment") == 2) {
                        woyouService.setAlignment(0, null);
                        woyouService.setFontSize(24, null);
                        woyouService.sendRAWData(ESCUtil.boldOn(), null);
                    } else if (json.getInt("alignment") == 5) {
                        woyouService.setAlignment(0, null);
                        woyouService.setFontSize(24, null);
                        woyouService.sendRAWData(ESCUtil.boldOff(), null);
                    } else if (json.getInt("alignment") == 6) {
                        woyouService.setAlignment(1, null);
                        woyouService.setFontSize(24, null);
                        woyouService.sendRAWData(ESCUtil.boldOn(), null);
                    }
                    // 设置打印浓度
                    woyouService.sendRAWData(ESCUtil.setPrinterDarkness(9), null);
                    // Only this call carries a callback, so the next item waits until the text has
                    // been handled. The style calls before it pass null.
                    woyouService.printText(json.getString("content"), new ICallback.Stub() {
                        @Override
                        public void onRunResult(boolean isSuccess) throws RemoteException {
                            executeIf(job);
                        }

                        @Override
                        public void onReturnString(String result) throws RemoteException {

                        }

                        @Override
                        public void onRaiseException(int code, String msg) throws RemoteException {

                        }
                    });
                    break;
                case 5:
                    execute();
                    break;
                case 6:
                    execute();
                    break;
                case 7:
                    execute();
                    break;
            }
        } catch (Exception e) {
            // After an exception the job moves on to the next item.
            LogUtil.e(e.getMessage(), null);
            execute();
        }
    }

    /**
     * Independent of the JSON queue and mJob: the bitmap is sent directly and no completion is
     * reported.
     */
    public void printBitmap(Bitmap bitmap) {
        if (woyouService == null) return;
        try {
            woyouService.setAlignment(1, null);
            woyouService.printBitmap(bitmap, null);
            woyouService.lineWrap(3, null);
        } catch (RemoteException e) {

        }
    }
}
