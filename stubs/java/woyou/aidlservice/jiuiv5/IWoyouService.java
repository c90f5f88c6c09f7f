/* Stand-in for the Sunmi printer service SDK (woyou.aidlservice.jiuiv5, not served): the printer service. */
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/** The Sunmi printer service; StandInWoyouService is the printer that answers here. */
public interface IWoyouService {
    void printerInit(ICallback callback) throws RemoteException;

    void printerSelfChecking(ICallback callback) throws RemoteException;

    String getPrinterSerialNo() throws RemoteException;

    String getPrinterVersion() throws RemoteException;

    String getPrinterModal() throws RemoteException;

    void getPrintedLength(ICallback callback) throws RemoteException;

    void lineWrap(int n, ICallback callback) throws RemoteException;

    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    void setAlignment(int alignment, ICallback callback) throws RemoteException;

    void setFontSize(float fontSize, ICallback callback) throws RemoteException;

    void printText(String text, ICallback callback) throws RemoteException;

    void printBarCode(String data, int symbology, int height, int width, int textPosition, ICallback callback)
            throws RemoteException;

    void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IWoyouService {
        /**
         * Generated AIDL code wraps a foreign binder in a proxy; this stub only casts, so any
         * binder that is not an IWoyouService object throws ClassCastException.
         */
        public static IWoyouService asInterface(IBinder binder) {
            return (IWoyouService) binder;
        }
    }
}
