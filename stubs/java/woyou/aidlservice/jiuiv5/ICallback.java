/* Stand-in for the Sunmi printer service SDK (woyou.aidlservice.jiuiv5, not served): the answer of a printer call. */
package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.RemoteException;

public interface ICallback {
    void onRunResult(boolean isSuccess) throws RemoteException;

    void onReturnString(String result) throws RemoteException;

    void onRaiseException(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements ICallback {
    }
}
