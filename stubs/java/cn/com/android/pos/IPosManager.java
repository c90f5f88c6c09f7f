/*
 * Stand-in for the terminal firmware's "pos" system service interface (hidden framework AIDL, not
 * served): called members only. Local binders only; PosService is the stand-in terminal behind it.
 */
package cn.com.android.pos;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPosManager extends IInterface {

    /** One request to the secure processor; response gets a 4-byte status and its data. */
    int packetComm(byte cmd, byte subCmd, byte indicator, byte[] data, int dataLength, byte[] response,
            int timeout) throws RemoteException;

    boolean OpenPosScanBar() throws RemoteException;

    boolean ClosePosScanBar() throws RemoteException;

    int SetPosScanBarParams(byte[] params, int length) throws RemoteException;

    int ReadPosScanBar(byte[] buffer, int length) throws RemoteException;

    int OpenUsbTtyPort(int flag) throws RemoteException;

    int CloseUsbTtyPort(int port) throws RemoteException;

    int FlushUsbTtyPort(int port) throws RemoteException;

    int SetUsbTtyPortParams(int port, byte[] params, int length) throws RemoteException;

    int TcdrainUsbTtyPort(int port) throws RemoteException;

    int WriteUsbTtyPort(int port, byte[] buffer, int length) throws RemoteException;

    int ReadUsbTtyPort(int port, byte[] buffer, int length) throws RemoteException;

    int SetPrintVoltage(String state) throws RemoteException;

    int GetBatteryVoltage() throws RemoteException;

    void setHI98Time(int year, int month, int day, int hour, int minute, int second);

    abstract class Stub extends Binder implements IPosManager {

        private static final String DESCRIPTOR = "cn.com.android.pos.IPosManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosManager asInterface(IBinder binder) {
            return binder == null ? null : (IPosManager) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
