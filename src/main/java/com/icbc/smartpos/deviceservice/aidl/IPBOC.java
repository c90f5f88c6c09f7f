/*
 * Defines a Binder IPC contract for card checking, a card transaction flow driven through
 * callbacks, and parameter table updates, with a Stub that a service extends and a Proxy that
 * clients receive. A client call on the Proxy writes an interface token and the arguments into a
 * Parcel in a fixed order, then sends them with a transaction code through transact and reads back
 * an exception marker and any result. Stub.onTransact reads the same fields in the same order and
 * calls the service's own implementation of the method. asInterface returns the service object
 * directly when it lives in the caller's process, and otherwise wraps the binder in a Proxy.
 * Listener and handler arguments travel as binders, so the service can call back into the client
 * through them.
 */
package com.icbc.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IPBOC extends IInterface
{
    /**
     * The params Bundle may be null; it crosses the wire behind an int presence flag, and a null
     * listener arrives on the service side as null.
     */
    void checkCard(Bundle params, int timeout, CheckCardListener listener) throws RemoteException;

    void stopCheckCard() throws RemoteException;

    void readUPCard(UPCardListener listener) throws RemoteException;

    /**
     * Unlike checkCard, the timeout goes on the wire before the Bundle, and the Proxy and Stub
     * both keep that order.
     */
    void startPBOC(int timeout, Bundle bundle, PBOCHandler handler) throws RemoteException;

    void abortPBOC() throws RemoteException;

    /**
     * The boolean result travels as an int, 1 for true and 0 for false, and any nonzero value
     * reads back as true.
     */
    boolean updateAID(int operation, int index, String aid) throws RemoteException;

    String getAidParams(String[] tags) throws RemoteException;

    boolean updateRID(int operation, String rid) throws RemoteException;

    void importAmount(long amount) throws RemoteException;

    void importAppSelect(int index) throws RemoteException;

    /**
     * A null pin array is written as a null marker and arrives at the service as null rather than
     * as an empty array.
     */
    void importPin(int pinType, byte[] pin) throws RemoteException;

    void importCertConfirmResult(int result) throws RemoteException;

    void importCardConfirmResult(boolean result) throws RemoteException;

    void inputOnlineResult(Bundle bundle, OnlineResultHandler handler) throws RemoteException;

    void setEMVData(List<String> list) throws RemoteException;

    String getAppTLVList(String[] tags) throws RemoteException;

    byte[] getCardData(String tag) throws RemoteException;

    String getPBOCData(String tag) throws RemoteException;

    /**
     * May return null; the reply carries a presence flag before the parcelled object, so null
     * survives the round trip.
     */
    CandidateAppInfo getCandidateAppInfo() throws RemoteException;

    abstract class Stub extends Binder implements IPBOC
    {
        /**
         * Proxy writes this value as the interface token and Stub checks it with enforceInterface;
         * Proxy repeats the same literal, so the two must match exactly, or every call fails with
         * a SecurityException.
         */
        private static final String DESCRIPTOR = "com.icbc.smartpos.deviceservice.aidl.IPBOC";
        /**
         * Transaction codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION. Proxy passes
         * these as bare numbers 1 to 19, so renumbering one here without changing the matching
         * literal in Proxy sends calls to the wrong method.
         */
        static final int TRANSACTION_checkCard = 1;
        static final int TRANSACTION_stopCheckCard = 2;
        static final int TRANSACTION_readUPCard = 3;
        static final int TRANSACTION_startPBOC = 4;
        static final int TRANSACTION_abortPBOC = 5;
        static final int TRANSACTION_updateAID = 6;
        static final int TRANSACTION_getAidParams = 7;
        static final int TRANSACTION_updateRID = 8;
        static final int TRANSACTION_importAmount = 9;
        static final int TRANSACTION_importAppSelect = 10;
        static final int TRANSACTION_importPin = 11;
        static final int TRANSACTION_importCertConfirmResult = 12;
        static final int TRANSACTION_importCardConfirmResult = 13;
        static final int TRANSACTION_inputOnlineResult = 14;
        static final int TRANSACTION_setEMVData = 15;
        static final int TRANSACTION_getAppTLVList = 16;
        static final int TRANSACTION_getCardData = 17;
        static final int TRANSACTION_getPBOCData = 18;
        static final int TRANSACTION_getCandidateAppInfo = 19;

        public Stub()
        {
            // Registering this object under the descriptor lets queryLocalInterface find it in the
            // same process, which is how asInterface skips the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object for an in-process binder, and a new
         * Proxy otherwise, so callers always get an IPBOC or null.
         */
        public static IPBOC asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof test already rejects null, so the null check is redundant; a local
            // object of another interface type falls through to the Proxy.
            if (iInterface != null && iInterface instanceof IPBOC)
            {
                return (IPBOC) iInterface;
            }
            return new IPBOC.Stub.Proxy(binder);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // Shared by every branch that reads an optional Bundle: checkCard, startPBOC and
            // inputOnlineResult.
            Bundle params;
            if (code == TRANSACTION_checkCard)
            {
                // Each branch first checks the interface token, which throws if the caller wrote a
                // different descriptor, before reading any argument.
                data.enforceInterface(DESCRIPTOR);
                // A presence flag of 0 means the caller passed a null Bundle, matching the Proxy's
                // writeInt(0); any nonzero flag means a Bundle body follows.
                if (data.readInt() != 0)
                {
                    params = Bundle.CREATOR.createFromParcel(data);
                }
                else
                {
                    params = null;
                }
                // Reads must follow the Proxy's write order exactly, here bundle flag, bundle,
                // timeout, then binder, or later fields are misread.
                int timeout = data.readInt();
                // A null strong binder gives a null listener, so the implementation must cope with
                // a missing callback.
                CheckCardListener listener = CheckCardListener.Stub.asInterface(data.readStrongBinder());
                this.checkCard(params, timeout, listener);
                // The marker is written only after the implementation returns; if the
                // implementation throws, this line is never reached.
                reply.writeNoException();
                return true;
            }
            else if (code == TRANSACTION_stopCheckCard)
            {
                data.enforceInterface(DESCRIPTOR);
                this.stopCheckCard();
                reply.writeNoException();
                return true;
            }
            else if (code == TRANSACTION_readUPCard)
            {
                data.enforceInterface(DESCRIPTOR);
                UPCardListener listener = UPCardListener.Stub.asInterface(data.readStrongBinder());
                this.readUPCard(listener);
                reply.writeNoException();
                return true;
            }
            else if (code == TRANSACTION_startPBOC)
            {
                data.enforceInterface(DESCRIPTOR);
                // Here the timeout is read before the bundle flag, the reverse of checkCard,
                // mirroring Proxy.startPBOC.
                int timeout = data.readInt();
                if (data.readInt() != 0)
                {
                    params = Bundle.CREATOR.createFromParcel(data);
                }
                else
                {
                    params = null;
                }

                PBOCHandler handler = PBOCHandler.Stub.asInterface(data.readStrongBinder());
                this.startPBOC(timeout, params, handler);
                reply.writeNoException();
                return true;
            }
            else if (code == TRANSACTION_abortPBOC)
            {
                data.enforceInterface(DESCRIPTOR);
                this.abortPBOC();
                reply.writeNoException();
                return true;
            }
            else if (code == TRANSACTION_updateAID)
            {
                data.enforceInterface(DESCRIPTOR);
                int op = data.readInt();
                int itemNo = data.readInt();
                String tlv = data.readString();
                boolean result = this.updateAID(op, itemNo, tlv);
                reply.writeNoException();
                // Encodes the boolean as 1 or 0 for the Proxy's readInt() != 0.
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            else if (code == TRANSACTION_getAidParams)
            {
                data.enforceInterface(DESCRIPTOR);
                // createStringArray gives null when the caller wrote a null array, so getAidParams
                // can receive null tags.
                String[] tags = data.createStringArray();
                String aidParams = this.getAidParams(tags);
                reply.writeNoException();
                reply.writeString(aidParams);
                return true;
            }
            else if (code == TRANSACTION_updateRID)
            {
                data.enforceInterface(DESCRIPTOR);
                // updateRID takes the operation code followed by one string, with no index
                // argument, unlike updateAID.
                int op = data.readInt();
                String tags = data.readString();
                boolean result = this.updateRID(op, tags);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            else if (code == TRANSACTION_importAmount)
            {
                data.enforceInterface(DESCRIPTOR);
                // The amount is read as a 64-bit long, matching Proxy's writeLong; reading it as
                // an int would split the value and shift every later field.
                long amount = data.readLong();
                this.importAmount(amount);
                reply.writeNoException();
                return true;
            }
            else if (code == TRANSACTION_importAppSelect)
            {
                data.enforceInterface(DESCRIPTOR);
                int appNo = data.readInt();
                this.importAppSelect(appNo);
                reply.writeNoException();
                return true;
            }
            else if (code == TRANSACTION_importPin)
            {
                data.enforceInterface(DESCRIPTOR);
                int pinType = data.readInt();
                // A null array written by the Proxy comes back as null here rather than as a
                // zero-length array.
                byte[] pin = data.createByteArray();
                this.importPin(pinType, pin);
                reply.writeNoException();
                return true;
            }
            else if (code == TRANSACTION_importCertConfirmResult)
            {
                data.enforceInterface(DESCRIPTOR);
                int result = data.readInt();
                this.importCertConfirmResult(result);
                reply.writeNoException();
                return true;
            }
            else if (code == TRANSACTION_importCardConfirmResult)
            {
                data.enforceInterface(DESCRIPTOR);
                // The Proxy writes 1 or 0, and any nonzero value reads as true.
                boolean result = data.readInt() != 0;
                this.importCardConfirmResult(result);
                reply.writeNoException();
                return true;
            }
            else if (code == TRANSACTION_inputOnlineResult)
            {
                data.enforceInterface(DESCRIPTOR);
                if (data.readInt() != 0)
                {
                    params = Bundle.CREATOR.createFromParcel(data);
                }
                else
                {
                    params = null;
                }
                OnlineResultHandler handler = OnlineResultHandler.Stub.asInterface(data.readStrongBinder());
                this.inputOnlineResult(params, handler);
                reply.writeNoException();
                return true;
            }
            else if (code == TRANSACTION_setEMVData)
            {
                data.enforceInterface(DESCRIPTOR);
                // The list is rebuilt as a new ArrayList of strings, or null if the caller passed
                // a null list.
                List<String> list = data.createStringArrayList();
                this.setEMVData(list);
                reply.writeNoException();
                return true;
            }
            else if (code == TRANSACTION_getAppTLVList)
            {
                data.enforceInterface(DESCRIPTOR);
                String[] tags = data.createStringArray();
                String tlvList = this.getAppTLVList(tags);
                reply.writeNoException();
                reply.writeString(tlvList);
                return true;
            }
            else if (code == TRANSACTION_getCardData)
            {
                data.enforceInterface(DESCRIPTOR);
                String tag = data.readString();
                byte[] cardData = this.getCardData(tag);
                reply.writeNoException();
                // A null result is written as a null marker, and the Proxy's createByteArray
                // returns null for it.
                reply.writeByteArray(cardData);
                return true;
            }
            else if (code == TRANSACTION_getPBOCData)
            {
                data.enforceInterface(DESCRIPTOR);
                String tag = data.readString();
                String pbocData = this.getPBOCData(tag);
                reply.writeNoException();
                reply.writeString(pbocData);
                return true;
            }
            else if (code == TRANSACTION_getCandidateAppInfo)
            {
                data.enforceInterface(DESCRIPTOR);
                CandidateAppInfo candidateAppInfo = this.getCandidateAppInfo();
                reply.writeNoException();
                // The presence flag lets a null result cross the wire; the Proxy reads it before
                // deciding whether to unparcel an object.
                if (candidateAppInfo != null)
                {
                    reply.writeInt(1);
                    // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, marking the object as a return
                    // value.
                    candidateAppInfo.writeToParcel(reply, 1);
                }
                else
                {
                    reply.writeInt(0);
                }

                return true;
            }
            else if (code == IBinder.INTERFACE_TRANSACTION)
            {
                // Answers a descriptor query with no token check and no exception marker; this is
                // what a binder's getInterfaceDescriptor reaches remotely.
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes not matched above go to Binder's default handling, which does not dispatch to
            // any IPBOC method.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The Stub is itself the Binder, so it hands back itself.
         */
        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Client-side implementation used when the service runs in another process. Each method
         * obtains a data Parcel and a reply Parcel, writes the token and arguments, calls transact
         * with flags 0 so the call blocks until the service replies, then calls readException and
         * reads any result. Both Parcels are recycled in a finally block.
         */
        private static class Proxy implements IPBOC
        {
            /**
             * The remote binder that every call goes through; it is set once in the constructor
             * and returned by asBinder.
             */
            private IBinder mRemote;

            Proxy(IBinder binder)
            {
                this.mRemote = binder;
            }

            public IBinder asBinder()
            {
                return this.mRemote;
            }

            @Override
            public void checkCard(Bundle params, int timeout, CheckCardListener listener) throws RemoteException
            {
                // Parcels come from a shared pool, and the finally block returns both even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    // Must equal Stub.DESCRIPTOR or the service's enforceInterface rejects the
                    // call.
                    data.writeInterfaceToken("com.icbc.smartpos.deviceservice.aidl.IPBOC");
                    if (params != null)
                    {
                        data.writeInt(1);
                        // Flag 0 writes the Bundle as a plain argument; the preceding 1 tells the
                        // Stub a body follows.
                        params.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }

                    data.writeInt(timeout);
                    // Sends the listener's binder so the service can call back; a null listener
                    // becomes a null binder.
                    IBinder binder = listener != null ? listener.asBinder() : null;
                    data.writeStrongBinder(binder);
                    // Code 1 must match TRANSACTION_checkCard. Flags 0 makes this a blocking
                    // two-way call.
                    this.mRemote.transact(1, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply; otherwise it
                    // consumes the no-exception marker so later reads line up.
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();

                }
            }

            @Override
            public void stopCheckCard() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken("com.icbc.smartpos.deviceservice.aidl.IPBOC");
                    // Only the token is sent; code 2 must match TRANSACTION_stopCheckCard.
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void readUPCard(UPCardListener listener) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken("com.icbc.smartpos.deviceservice.aidl.IPBOC");
                    IBinder binder = listener != null ? listener.asBinder() : null;
                    data.writeStrongBinder(binder);
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startPBOC(int timeout, Bundle bundle, PBOCHandler handler) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken("com.icbc.smartpos.deviceservice.aidl.IPBOC");
                    // Timeout is written before the bundle flag, the order Stub reads for code 4.
                    data.writeInt(timeout);
                    if (bundle != null)
                    {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }

                    // A null handler is sent as a null binder, so the service receives no handler
                    // to report through.
                    IBinder binder = handler != null ? handler.asBinder() : null;
                    data.writeStrongBinder(binder);
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void abortPBOC() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken("com.icbc.smartpos.deviceservice.aidl.IPBOC");
                    // Code 5 matches TRANSACTION_abortPBOC; like stopCheckCard, it carries only
                    // the token.
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean updateAID(int operation, int itemNo, String tlv) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try
                {
                    data.writeInterfaceToken("com.icbc.smartpos.deviceservice.aidl.IPBOC");
                    // Fields go out as operation, item number, then string, the order Stub reads
                    // them for code 6.
                    data.writeInt(operation);
                    data.writeInt(itemNo);
                    data.writeString(tlv);
                    this.mRemote.transact(6, data, reply, 0);
                    reply.readException();
                    // Read only after readException succeeds; for example a reply int of 1 gives
                    // true and 0 gives false.
                    result = reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }

                // Returned after the finally block, so it is reached only when the transaction and
                // all reads succeeded.
                return result;
            }

            @Override
            public String getAidParams(String[] tags) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String params;
                try
                {
                    data.writeInterfaceToken("com.icbc.smartpos.deviceservice.aidl.IPBOC");
                    // A null array is written with a null length marker, and the Stub recreates it
                    // as null.
                    data.writeStringArray(tags);
                    this.mRemote.transact(7, data, reply, 0);
                    reply.readException();
                    // readString may yield null when the service returned null.
                    params = reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }

                return params;
            }

            @Override
            public boolean updateRID(int op, String ridTableList) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try
                {
                    data.writeInterfaceToken("com.icbc.smartpos.deviceservice.aidl.IPBOC");
                    data.writeInt(op);
                    // Sent as a single string after the op code, matching Stub's read order for
                    // code 8.
                    data.writeString(ridTableList);
                    this.mRemote.transact(8, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public void importAmount(long amount) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken("com.icbc.smartpos.deviceservice.aidl.IPBOC");
                    // Written as a long to match Stub's readLong for code 9.
                    data.writeLong(amount);
                    this.mRemote.transact(9, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void importAppSelect(int appNo) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();


                try
                {
                    data.writeInterfaceToken("com.icbc.smartpos.deviceservice.aidl.IPBOC");
                    // The selected index is sent as a plain int for code 10.
                    data.writeInt(appNo);
                    this.mRemote.transact(10, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void importPin(int pinType, byte[] pin) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken("com.icbc.smartpos.deviceservice.aidl.IPBOC");
                    data.writeInt(pinType);
                    // Written length-prefixed; a null pin becomes a null marker that the Stub
                    // recreates as null.
                    data.writeByteArray(pin);
                    this.mRemote.transact(11, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void importCertConfirmResult(int result) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken("com.icbc.smartpos.deviceservice.aidl.IPBOC");
                    // Sent as a plain int with no conversion, for code 12.
                    data.writeInt(result);
                    this.mRemote.transact(12, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void importCardConfirmResult(boolean result) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken("com.icbc.smartpos.deviceservice.aidl.IPBOC");
                    // The boolean is encoded as 1 or 0 because the Stub reads an int and tests it
                    // for nonzero.
                    data.writeInt(result ? 1 : 0);
                    this.mRemote.transact(13, data, reply, 0);
                    reply.readException();

                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void inputOnlineResult(Bundle bundle, OnlineResultHandler handler) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken("com.icbc.smartpos.deviceservice.aidl.IPBOC");
                    // Same presence-flag layout as checkCard: flag, optional bundle, then the
                    // handler binder.
                    if (bundle != null)
                    {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }

                    IBinder binder = handler != null ? handler.asBinder() : null;
                    data.writeStrongBinder(binder);
                    this.mRemote.transact(14, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setEMVData(List<String> tags) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken("com.icbc.smartpos.deviceservice.aidl.IPBOC");
                    // writeStringList pairs with the Stub's createStringArrayList for code 15.
                    data.writeStringList(tags);
                    this.mRemote.transact(15, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getAppTLVList(String[] tags) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String appTLVList;
                try
                {
                    data.writeInterfaceToken("com.icbc.smartpos.deviceservice.aidl.IPBOC");
                    data.writeStringArray(tags);
                    this.mRemote.transact(16, data, reply, 0);
                    reply.readException();
                    // The service's string comes back as is, including null.
                    appTLVList = reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }

                return appTLVList;
            }

            @Override
            public byte[] getCardData(String tag) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                byte[] cardData;
                try
                {
                    data.writeInterfaceToken("com.icbc.smartpos.deviceservice.aidl.IPBOC");
                    data.writeString(tag);
                    this.mRemote.transact(17, data, reply, 0);
                    reply.readException();
                    // Returns a new array, or null if the service returned null.
                    cardData = reply.createByteArray();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }

                return cardData;
            }

            @Override
            public String getPBOCData(String tag) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String pbocData;
                try
                {
                    data.writeInterfaceToken("com.icbc.smartpos.deviceservice.aidl.IPBOC");
                    data.writeString(tag);
                    this.mRemote.transact(18, data, reply, 0);
                    reply.readException();
                    // Reads the single string the Stub wrote after the no-exception marker for
                    // code 18.
                    pbocData = reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }

                return pbocData;
            }

            @Override
            public CandidateAppInfo getCandidateAppInfo() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                CandidateAppInfo candidateAppInfo;
                try
                {
                    data.writeInterfaceToken("com.icbc.smartpos.deviceservice.aidl.IPBOC");
                    this.mRemote.transact(19, data, reply, 0);
                    reply.readException();
                    // A flag of 0 means the service returned null, so nothing else is read from
                    // the reply.
                    if (reply.readInt() != 0)
                    {
                        // Unparcels through the class's CREATOR, which must read fields in the
                        // same order writeToParcel writes them.
                        candidateAppInfo = CandidateAppInfo.CREATOR.createFromParcel(reply);
                    }
                    else
                    {
                        candidateAppInfo = null;
                    }
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }

                return candidateAppInfo;
            }

            /**
             * Not part of IPBOC; it returns the same literal the Proxy writes as its token.
             */
            public String getInterfaceDescriptor()
            {
                return "com.icbc.smartpos.deviceservice.aidl.IPBOC";
            }
        }
    }
}
