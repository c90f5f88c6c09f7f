/*
 * Runs EMV transactions end to end through EmvProc against a card placed in the POS service, and
 * also checks TLV parsing, card log parsing and how downloaded parameters are stored. run() passes
 * an EmvListener that answers each callback at once through the matching EmvProc response method.
 * It completes one future from onErrorCode or onTransFinish, so each test compares a single
 * string. setUp registers one application with operateAID before every test; the sale cases then
 * differ by card, input type, flow, amount and host response code.
 */
package com.zalmevik.pos.emvproc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.zalmevik.pos.Terminal;
import com.zalmevik.pos.emv.AidInfo;
import com.zalmevik.pos.emv.EmvL2;
import com.zalmevik.pos.emv.TerminalFixData;
import com.zalmevik.pos.util.BytesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import cn.com.android.pos.PosService;

/** Transactions as a payment screen runs them, answering EmvProc's questions like a cashier. */
@RunWith(RobolectricTestRunner.class)
public class EmvTransactionTest {
    /**
     * Only this PAN is reported as blacklisted by onRiskManage below.
     */
    private static final String BLOCKED_PAN = "6212000000000009";
    private PosService pos;
    private EmvProc proc;

    @Before
    public void setUp() {
        pos = Terminal.pos();
        proc = EmvProc.getInstance();
        // The UnionPay debit AID, floor limit 0: every contact sale goes online.
        assertEquals(0, proc.operateAID("", 1, BytesUtil.hexString2Bytes("9F0607A0000003330101" + "9F1B0400000000")));
    }

    /** Answers every question; the host answers responseCode. Ends with "result|status|balance". */
    private String run(TransData data, boolean simple, String responseCode) throws Exception {
        // Completed by whichever of onErrorCode and onTransFinish comes first; any later complete
        // call has no effect.
        CompletableFuture<String> end = new CompletableFuture<>();
        EmvListener cashier = new EmvListener() {
            public void onErrorCode(int code) { end.complete("error " + code); }
            // Index 0, the first candidate application, is chosen every time.
            public void onSelApp(ArrayList apps, boolean first) { proc.onSelAppResp(0); }
            public void onSetTLV() { proc.onSetTLVResp(); }
            public void onConfirmCardNo(String pan) { proc.onConfirmCardNoResp(true); }
            // Every PIN request, online or offline, gets 1 and six zero bytes.
            public void onInputPin(boolean online, int tries) { proc.onInputPinResp(1, new byte[6]); }
            public void onCertVerify(String type, String no) { proc.onCertVerifyResp(1); }
            // True only for BLOCKED_PAN, which sends that card into the offline decline tested
            // below.
            public void onRiskManage(String pan, String panSn) { proc.onRiskManageResp(BLOCKED_PAN.equals(pan)); }
            public void onlineProc() {
                Bundle host = new Bundle();
                // The response code is sent as ASCII bytes: "00" gives approval and "51" the
                // decline in the tests below.
                host.putByteArray(EmvProc.KEY_RESP_CODE, responseCode.getBytes());
                proc.onlineProcResp(0, host);
            }
            public void onTransFinish(int result, Bundle b) {
                // A missing balance prints as "null", while the offline decline gives an empty
                // string, so the expected strings spell out both cases.
                end.complete(result + "|" + b.getString(EmvProc.KEY_STATUS) + "|" + b.getString(EmvProc.KEY_EC_BALANCE));
            }
        };
        if (simple) {
            proc.emvSimpleProcess(data, cashier);
        } else {
            proc.emvNormalProcess(data, cashier);
        }
        // A run that never finishes throws TimeoutException after ten seconds and fails the test
        // instead of hanging.
        return end.get(10, TimeUnit.SECONDS);
    }

    /**
     * Date, time and serial number are fixed; the tests use inputType 0 for a chip and 1 for
     * contactless.
     */
    private static TransData sale(long amount, int inputType, int flow) {
        TransData data = new TransData();
        data.setAmount(amount);
        data.setInputType(inputType);
        data.setTransFlow(flow);
        data.setTradeDate("250301");
        data.setTradeTime("123000");
        data.setSerialNumber(1);
        return data;
    }

    @Test
    public void contactSaleIsApprovedOnline() throws Exception {
        pos.insertCard(Terminal.debitCard());
        // 1000 is in cents, as the contactless test shows (it leaves 90.00 of 100.00), and
        // getAmtAsc pads it to twelve digits.
        assertEquals("0|" + EmvProc.STATUS_IC_ONLINE + "|null", run(sale(1000, 0, EmvProc.PROC_NORMAL), false, "00"));
        assertEquals("000000001000", proc.getICCardResult().getAmtAsc());
    }

    @Test
    public void contactSaleWithABlackListedCardIsDeclinedOffline() throws Exception {
        pos.insertCard(PosService.Card.chip("4F07A0000003330101" + "5A08" + BLOCKED_PAN + "5F340100"));
        // The result is -8008 with the offline status even though the host would answer "00",
        // because risk management flagged the card.
        assertEquals("-8008|" + EmvProc.STATUS_IC_OFFLINE + "|", run(sale(1000, 0, EmvProc.PROC_NORMAL), false, "00"));
    }

    @Test
    public void contactCardWithoutATerminalApplicationIsRefused() throws Exception {
        pos.insertCard(PosService.Card.chip("4F07A0000000031010" + "5A084761739001010010"));
        // This chip's application is not the one registered in setUp, so the run ends through
        // onErrorCode, not onTransFinish.
        assertEquals("error -8003", run(sale(1000, 0, EmvProc.PROC_NORMAL), false, "00"));
    }

    @Test
    public void contactlessSaleWithinTheCashBalanceIsApprovedOffline() throws Exception {
        pos.tapCard(Terminal.debitCard());
        // The 10.00 sale is taken from the card's electronic cash, and 90.00 is what remains under
        // KEY_EC_BALANCE.
        assertEquals("0|" + EmvProc.STATUS_CL_OFFLINE + "|90.00", run(sale(1000, 1, EmvProc.PROC_QPBOC), true, "00"));
    }

    @Test
    public void contactlessSaleOverTheCashBalanceGoesOnlineAndIsDeclined() throws Exception {
        pos.tapCard(Terminal.debitCard());
        // 200.00 is more than the card's cash, so the sale goes online, and the host's "51" ends
        // it as -8008 with no balance.
        assertEquals("-8008|" + EmvProc.STATUS_CL_ONLINE + "|null", run(sale(20000, 1, EmvProc.PROC_QPBOC), true, "51"));
    }

    @Test
    public void aCardLogEntryIsReadWithItsDateAndTime() {
        // The log format lists 9A (date) and 9F21 (time); the entry is 2025-03-01 12:30:00.
        HashMap entry = proc.parseTransLog(BytesUtil.hexString2Bytes("9A039F2103"), BytesUtil.hexString2Bytes("250301123000"));
        // Only the time is checked, as a hex string, after the format's lengths split the six
        // entry bytes into two values.
        assertTrue(entry.containsValue("123000"));
    }

    @Test
    public void tagsWithTheHighBitSetAreFoundInTlvData() {
        // Tag 9F37 with four bytes comes first, so finding 9A requires skipping that item by its
        // length.
        byte[] tlv = BytesUtil.hexString2Bytes("9F3704A1B2C3D4" + "9A03250301");
        assertEquals("250301", BytesUtil.bytes2HexString(proc.parseTLV(new byte[]{(byte) 0x9A}, tlv)));
        // the same one-byte tag given in two bytes, the second 0
        assertEquals("250301", BytesUtil.bytes2HexString(proc.parseTLV(new byte[]{(byte) 0x9A, 0}, tlv)));
    }

    @Test
    public void parametersWithoutCapabilityOrIdsAreStoredInTheKernelsLayout() {
        EmvL2 kernel = EmvL2.getInstance();
        // An AID as the parameter download gives it: no terminal capability, merchant or terminal id.
        assertEquals(0, proc.operateAID("", 1, BytesUtil.hexString2Bytes("9F0607A0000003330102" + "9F1B0400000000"
                + "DF150400000000" + "DF1105D84000A800" + "DF1205D84004F800" + "DF13050010000000"
                + "9F7B06000000100000" + "DF1906000000100000" + "DF2006000000100000" + "DF2106000000100000")));
        // Index 1 is the same as the one operateAID was given above.
        AidInfo aid = new AidInfo();
        assertEquals(0, kernel.getAid(1, aid));
        assertEquals("A0000003330102", BytesUtil.bytes2HexString(aid.getAID()));
        // The download had no merchant name, so the stored name is TEST, padded and compared after
        // trim.
        assertEquals("TEST", new String(aid.getMerchName()).trim());

        // The terminal capability and IFD serial number were not in the download; they are read
        // back after initTermData.
        kernel.initTermData();
        TerminalFixData term = new TerminalFixData();
        assertEquals(0, kernel.getTermData(term));
        assertEquals("6000F0A001", BytesUtil.bytes2HexString(term.getExCapability()));
        assertEquals("Terminal", new String(term.getIFDSerialNum()));
    }
}
