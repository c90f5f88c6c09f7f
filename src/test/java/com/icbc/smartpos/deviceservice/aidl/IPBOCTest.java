/*
 * Checks that IPBOC's Proxy and Stub agree on the binder transaction layout. Calls made through
 * the Proxy are written into Parcels and passed to an anonymous Binder that forwards them to a
 * local Stub, where they are read back and dispatched. Service records the arguments of startPBOC
 * and updateAID in call order and returns fixed values from getAppTLVList, getCardData and
 * getCandidateAppInfo. The test then compares what was sent, what arrived and what was returned.
 */
package com.icbc.smartpos.deviceservice.aidl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IPBOCTest {

    /** The device service's side: keeps what each call brought. */
    private static class Service extends IPBOC.Stub {
        final List<Object> got = new ArrayList<>();

        public void checkCard(Bundle params, int timeout, CheckCardListener listener) { }
        public void stopCheckCard() { }
        public void readUPCard(UPCardListener listener) { }
        public void startPBOC(int timeout, Bundle bundle, PBOCHandler handler) {
            // The amount is read back out of the Bundle, so a match also shows the Bundle survived
            // the Parcel. The test expects handler to arrive as the same object it passed in.
            got.addAll(Arrays.asList(timeout, bundle.getLong("amount"), handler));
        }
        public void abortPBOC() { }
        public boolean updateAID(int operation, int index, String aid) {
            got.addAll(Arrays.asList(operation, index, aid));
            return true;
        }
        public String getAidParams(String[] tags) { return null; }
        public boolean updateRID(int operation, String rid) { return false; }
        public void importAmount(long amount) { }
        public void importAppSelect(int index) { }
        public void importPin(int pinType, byte[] pin) { }
        public void importCertConfirmResult(int result) { }
        public void importCardConfirmResult(boolean result) { }
        public void inputOnlineResult(Bundle bundle, OnlineResultHandler handler) { }
        public void setEMVData(List<String> list) { }
        /**
         * Joining the tags with commas lets the test see that the String[] arrived intact and in
         * order.
         */
        public String getAppTLVList(String[] tags) { return String.join(",", tags); }
        public byte[] getCardData(String tag) { return new byte[]{0x62, 0x12}; }
        public String getPBOCData(String tag) { return null; }
        public CandidateAppInfo getCandidateAppInfo() { return new CandidateAppInfo(); }
    }

    @Test
    public void proxyCarriesCallsAcrossABinderToTheStub() throws RemoteException {
        Service service = new Service();
        // A binder of another process: no local interface, so asInterface gives the Proxy.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Forwarding to transact, rather than calling Service's methods directly, sends
                // every call through the Stub's transaction handling.
                return service.transact(code, data, reply, flags);
            }
        };
        IPBOC pboc = IPBOC.Stub.asInterface(remote);
        // The Proxy wraps the given binder, so asBinder returns the remote object itself.
        assertSame(remote, pboc.asBinder());

        PBOCHandler handler = new PBOCHandler.Stub() { };
        Bundle sale = new Bundle();
        sale.putLong("amount", 1000);
        pboc.startPBOC(60, sale, handler);
        assertTrue(pboc.updateAID(1, 0, "9F0607A0000003330101"));
        // got is one flat list in call order: startPBOC's timeout, amount and handler, then
        // updateAID's operation, index and aid. 1000L must be a Long to equal the boxed amount.
        assertEquals(Arrays.asList(60, 1000L, handler, 1, 0, "9F0607A0000003330101"), service.got);
        assertEquals("5A,5F34", pboc.getAppTLVList(new String[]{"5A", "5F34"}));
        assertArrayEquals(new byte[]{0x62, 0x12}, pboc.getCardData("5A"));
        assertNotNull(pboc.getCandidateAppInfo());
    }
}
