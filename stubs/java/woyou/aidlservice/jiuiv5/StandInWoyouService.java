/* Stand-in for the Sunmi terminal's printer (not rebuilt): its printer service, which prints on standin.Paper. */
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.RemoteException;

import standin.Paper;

/**
 * The printer service that Sunmi terminals bind under the action
 * "woyou.aidlservice.jiuiv5.IWoyouService". Each call prints at once and answers onRunResult;
 * without paper a print call prints nothing and answers onRunResult(false) and onRaiseException.
 * Raw ESC/POS data (bold, darkness) changes nothing on the paper here.
 */
public class StandInWoyouService extends IWoyouService.Stub {

    public static final int ERROR_NO_PAPER = -1;
    private int printedLines;

    private void done(ICallback callback) throws RemoteException {
        if (callback == null) return;
        if (Paper.out) {
            callback.onRunResult(false);
            callback.onRaiseException(ERROR_NO_PAPER, "no paper");
        } else {
            callback.onRunResult(true);
        }
    }

    private void text(String text) {
        if (Paper.out) return;
        Paper.text(text);
        printedLines++;
    }

    @Override
    public void printerInit(ICallback callback) throws RemoteException {
        done(callback);
    }

    @Override
    public void printerSelfChecking(ICallback callback) throws RemoteException {
        // Prints no test page here, unlike the real self-check.
        done(callback);
    }

    @Override
    public String getPrinterSerialNo() {
        // A fixed value here; the real service reports the printer's own serial number.
        return "STANDIN0001";
    }

    @Override
    public String getPrinterVersion() {
        return "1.0";
    }

    @Override
    public String getPrinterModal() {
        return "T1mini";
    }

    @Override
    public void getPrintedLength(ICallback callback) throws RemoteException {
        if (callback != null) callback.onReturnString(String.valueOf(printedLines));
    }

    @Override
    public void lineWrap(int n, ICallback callback) throws RemoteException {
        for (int i = 0; i < n; i++) text("");
        done(callback);
    }

    @Override
    public void sendRAWData(byte[] data, ICallback callback) throws RemoteException {
        done(callback);
    }

    @Override
    public void setAlignment(int alignment, ICallback callback) throws RemoteException {
        // Ignored here; the real call aligns the text that follows.
        done(callback);
    }

    @Override
    public void setFontSize(float fontSize, ICallback callback) throws RemoteException {
        done(callback);
    }

    @Override
    public void printText(String text, ICallback callback) throws RemoteException {
        text(text);
        done(callback);
    }

    @Override
    public void printBarCode(String data, int symbology, int height, int width, int textPosition,
                             ICallback callback) throws RemoteException {
        // Prints the data as a text line, where the real service prints a barcode.
        text(data);
        done(callback);
    }

    @Override
    public void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback)
            throws RemoteException {
        if (!Paper.out) Paper.qr(data);
        done(callback);
    }

    @Override
    public void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException {
        if (!Paper.out) Paper.image(bitmap);
        done(callback);
    }
}
