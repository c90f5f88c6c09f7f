package com.velrorio.readcard;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.elvavio.android.App;
import cn.elvavio.android.utils.LogUtils;

import com.nld.cloudpos.aidl.AidlDeviceService;
import com.nld.cloudpos.aidl.printer.AidlPrinter;
import com.nld.cloudpos.aidl.printer.AidlPrinterListener;
import com.nld.cloudpos.aidl.printer.PrintItemObj;
import com.nld.cloudpos.data.PrinterConstant;
import com.tormerix.aidl.OnPrinterListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Prints on the Newland N910 through its cloud POS device service, which init binds. The data is
 * the V1 receipt form: items with "content-type" 4 (text, placed by "alignment": 1 large centred,
 * 2 and 3 right, 6 centred, else left) or 2 (a QR code of "content").
 */
public class NewLandAIDL {

    public static final String ACTION = "nld_cloudpos_device_service";
    public static final String PACKAGE = "com.nld.cloudpos.deviceservice";

    private static final NewLandAIDL instance = new NewLandAIDL();
    private AidlDeviceService deviceService;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            deviceService = AidlDeviceService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            deviceService = null;
        }
    };

    public static NewLandAIDL getInstance() {
        return instance;
    }

    public void init(Context context) {
        context.getApplicationContext().bindService(new Intent(ACTION).setPackage(PACKAGE), connection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Prints the items in order; the listener hears onStart, then onFinish or onError (with the
     * printer's code), also when the service is not bound yet.
     */
    public void printNewlandData(JSONArray data, final OnPrinterListener listener) {
        listener.onStart();
        try {
            AidlPrinter printer = AidlPrinter.Stub.asInterface(deviceService.getPrinter());
            List<PrintItemObj> lines = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                String content = item.getString("content");
                if (item.getInt("content-type") == 2) {
                    printer.printText(lines);
                    lines = new ArrayList<>();
                    printer.printQrCode(PrinterConstant.Align.ALIGN_CENTER, 200, content);
                    continue;
                }
                int alignment = item.optInt("alignment", 0);
                if (alignment == 1) {
                    lines.add(new PrintItemObj(content, 4, PrinterConstant.FontType.FONTTYPE_S, PrintItemObj.ALIGN.CENTER, false));
                } else {
                    PrintItemObj.ALIGN align = alignment == 2 || alignment == 3 ? PrintItemObj.ALIGN.RIGHT
                            : alignment == 6 ? PrintItemObj.ALIGN.CENTER : PrintItemObj.ALIGN.LEFT;
                    lines.add(new PrintItemObj(content, 1, PrinterConstant.FontType.FONTTYPE_N, align, false));
                }
            }
            lines.add(new PrintItemObj("\n\n"));
            printer.printText(lines);
            printer.start(new AidlPrinterListener.Stub() {
                @Override
                public void onError(int error) {
                    listener.onError(error, App.me.getString(R.string.print_err_other));
                }

                @Override
                public void onPrintFinish() {
                    listener.onFinish();
                }
            });
        } catch (Exception e) {
            LogUtils.e(NewLandAIDL.class, "Exception: ", e);
            listener.onError(-1, App.me.getString(R.string.newland_init_fail));
        }
    }
}
