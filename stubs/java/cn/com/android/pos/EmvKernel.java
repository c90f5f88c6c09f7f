/*
 * Stand-in for the EMV kernel in the zalmevik terminal's secure processor (part of the device, not
 * rebuilt). It keeps business files of AIDs and CA public keys, the terminal data and the data
 * objects of the transaction, and runs a contact or contactless transaction against the card in
 * the slot or on the field. It does no cryptography: the outcome follows the terminal's checks
 * (exception file, floor limit, forced online), the card's electronic cash balance and the
 * issuer's authorisation response code. Errors are the kernel's negative numbers (EmvL2 subtracts
 * 8000 from them).
 */
package cn.com.android.pos;

import static cn.com.android.pos.PosService.concat;
import static cn.com.android.pos.PosService.hex;
import static cn.com.android.pos.PosService.reply;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the terminal's EMV commands, keyed by command and sub-command bytes, from business files
 * of AID and CA key records, the terminal data and one map of transaction tags. A contact payment
 * goes through selectApplications, finalSelect, processingOptions, riskManagement, actionAnalysis
 * and onlineResult. A contactless one goes through contactlessPreProcess and
 * contactlessProcessingOptions. Each step reads and writes the shared tag map. The chosen card,
 * the candidate list, the selected AID record, the amount, the TTQ and the forced-online flag
 * carry over between calls, so the steps depend on that order.
 */
final class EmvKernel {

    private static final int NO_APP = -3;
    private static final int DENIAL = -8;
    private static final int NOT_FOUND = -13;
    private static final int ICC_RESET = -19;
    private static final int ONLINE = -34;
    private static final int FILE_ERROR = -41;
    private static final int FAILED = -45;
    private static final int TC_QPBOC = -48;
    private static final int ARQC_QPBOC = -49;
    private static final int CL_PBOC = -52;
    private static final int TERM_DATA_LENGTH = 306;

    /** A business file: its AIDs and CA public keys, as the records EmvL2 sends. */
    private static final class BizFile {
        final List<byte[]> aids = new ArrayList<>();
        final List<byte[]> capks = new ArrayList<>();
    }

    private final PosService terminal;
    private final Map<String, BizFile> files = new LinkedHashMap<>();
    private BizFile file;
    private byte[] termData;
    private byte[] termDataInMemory;
    private final Map<Integer, byte[]> data = new HashMap<>();
    private PosService.Card card;
    private final List<byte[]> candidates = new ArrayList<>();
    private byte[] aid;
    private long amount;
    private boolean forceOnline;
    private byte ttq;

    EmvKernel(PosService terminal) {
        this.terminal = terminal;
    }

    byte[] process(int cmd, int subCmd, byte[] in) {
        switch (cmd << 8 | subCmd) {
            case 0x1601:
                files.putIfAbsent(name(in), new BizFile());
                return reply(0);
            case 0x1602:
                byte[] names = String.join(";", files.keySet()).getBytes();
                return reply(0, new byte[]{(byte) files.size()}, u16(names.length), names);
            case 0x1603:
                BizFile removed = files.remove(name(in));
                file = removed == file ? null : file;
                return reply(removed == null ? NOT_FOUND : 0);
            case 0x1604:
                files.clear();
                file = null;
                return reply(0);
            case 0x1605:
                file = files.getOrDefault(name(in), file);
                return reply(files.get(name(in)) == null ? FILE_ERROR : 0);
            case 0x1606:
                for (Map.Entry<String, BizFile> e : files.entrySet()) {
                    if (e.getValue() == file) {
                        return reply(0, new byte[]{(byte) e.getKey().length()}, e.getKey().getBytes());
                    }
                }
                return reply(NOT_FOUND);
            case 0x5A5A:
                files.clear();
                file = null;
                termData = termDataInMemory = null;
                data.clear();
                return reply(0);
            case 0x1001:
                if (file == null) {
                    return reply(FILE_ERROR);
                }
                file.capks.removeIf(k -> Arrays.equals(Arrays.copyOf(k, 6), Arrays.copyOf(in, 6)));
                file.capks.add(in);
                return reply(0);
            case 0x1002:
                return record(file == null ? null : file.capks, in[0] & 0xFF);
            case 0x1003:
                return reply(file != null && file.capks.removeIf(k -> k[5] == in[0]
                        && Arrays.equals(Arrays.copyOf(k, 5), Arrays.copyOfRange(in, 1, 6))) ? 0 : NOT_FOUND);
            case 0x1004:
            case 0x1104:
                if (file != null) {
                    (cmd == 0x10 ? file.capks : file.aids).clear();
                }
                return reply(0);
            case 0x1101:
                if (file == null) {
                    return reply(FILE_ERROR);
                }
                file.aids.removeIf(a -> Arrays.equals(aidOf(a), aidOf(in)));
                file.aids.add(in);
                return reply(0);
            case 0x1102:
                return record(file == null ? null : file.aids, in[0] & 0xFF);
            case 0x1103:
                return reply(file != null && file.aids.removeIf(a -> Arrays.equals(aidOf(a), aidOf(in))) ? 0 : NOT_FOUND);
            case 0x130D:
                return reply(0, file == null ? new byte[3] : new byte[]{(byte) file.capks.size(), (byte) file.aids.size(), 0});
            case 0x1307:
                termData = Arrays.copyOf(in, TERM_DATA_LENGTH);
                return reply(0);
            case 0x130F:
                termDataInMemory = Arrays.copyOf(in, TERM_DATA_LENGTH);
                return reply(0);
            case 0x130A:
                return termData == null ? reply(FILE_ERROR) : reply(0, termData);
            case 0x1310:
                return termDataInMemory == null ? reply(FILE_ERROR) : reply(0, termDataInMemory);
            case 0x1308:
            case 0x1309:
                data.clear();
                return reply(0);
            case 0x1301:
                return setData(in);
            case 0x1302:
                byte[] value = data.get(tag(in, 0));
                return value == null ? reply(NOT_FOUND) : reply(0, u16(value.length), value);
            case 0x130E:
                byte[] list = new byte[0];
                for (int i = 0; i < (in[0] & 0xFF); i++) {
                    int tag = tag(in, 1 + 2 * i);
                    if (data.containsKey(tag)) {
                        list = concat(list, tlv(tag, data.get(tag)));
                    }
                }
                return reply(0, u16(list.length), list);
            case 0x1303:
                byte[] version = "EMV stand-in 1.0".getBytes();
                return reply(0, new byte[]{(byte) version.length}, version);
            case 0x1304:
            case 0x1407:
            case 0x1408:
                return reply(0);
            case 0x1402:
                return selectApplications(in[0]);
            case 0x1404:
                return finalSelect(in[0] & 0xFF);
            case 0x1405:
                return processingOptions(in);
            case 0x1406:
                if (card == null || card != terminal.contactCard() && card != terminal.fieldCard()) {
                    return reply(ICC_RESET);
                }
                data.putAll(card.tags);
                return reply(0);
            case 0x1409:
                return reply(0, new byte[5]);
            case 0x140A:
                return riskManagement(in[0] == 1);
            case 0x140B:
                return actionAnalysis();
            case 0x140C:
            case 0x140D:
                return onlineResult(in);
            case 0x1410:
                return contactlessPreProcess(in);
            case 0x140E:
                return contactlessProcessingOptions();
            case 0x1504:
                PosService.Card c = card != null ? card
                        : terminal.contactCard() != null ? terminal.contactCard() : terminal.fieldCard();
                byte[] cardValue = c == null ? null : c.tags.get(tag(in, 0));
                return cardValue == null ? reply(NOT_FOUND) : reply(0, u16(cardValue.length), cardValue);
            default:
                return reply(FAILED);
        }
    }

    /** Lists the terminal's AIDs that the card holds (mode 1: the card on the field, else the slot's). */
    private byte[] selectApplications(int mode) {
        card = mode == 1 ? terminal.fieldCard() : terminal.contactCard();
        if (card == null || card.memory != null) {
            return reply(ICC_RESET);
        }
        if (mode != 1) {
            data.clear();
        }
        candidates.clear();
        byte[] cardAid = card.tags.get(0x4F);
        for (byte[] a : file == null ? new ArrayList<byte[]>() : file.aids) {
            if (cardAid != null && cardAid.length >= aidOf(a).length
                    && Arrays.equals(Arrays.copyOf(cardAid, aidOf(a).length), aidOf(a))) {
                candidates.add(a);
            }
        }
        return reply(candidates.isEmpty() ? NO_APP : 0, candidateList());
    }

    /** Each candidate: AID length, AID (16), label (32), a spare byte, priority. */
    private byte[] candidateList() {
        ByteBuffer list = ByteBuffer.allocate(2 + 51 * candidates.size()).putShort((short) (51 * candidates.size()));
        byte[] cardAid = card.tags.get(0x4F);
        byte[] label = card.tags.getOrDefault(0x50, new byte[0]);
        byte[] priority = card.tags.getOrDefault(0x87, new byte[1]);
        for (int i = 0; i < candidates.size(); i++) {
            list.put((byte) cardAid.length).put(Arrays.copyOf(cardAid, 16)).put(Arrays.copyOf(label, 32))
                    .put((byte) 0).put(priority[0]);
        }
        return list.array();
    }

    private byte[] finalSelect(int index) {
        if (card == null || index >= candidates.size()) {
            return reply(NO_APP, card == null ? new byte[2] : candidateList());
        }
        aid = candidates.get(index);
        data.put(0x4F, card.tags.get(0x4F));
        data.put(0x84, card.tags.get(0x4F));
        data.put(0x9F06, aidOf(aid));
        if (card.tags.containsKey(0x50)) {
            data.put(0x50, card.tags.get(0x50));
        }
        return reply(0);
    }

    /** Contact: serial number, amount, other amount, date, time and type start the transaction. */
    private byte[] processingOptions(byte[] in) {
        ByteBuffer start = ByteBuffer.wrap(in);
        data.put(0x9F41, Arrays.copyOfRange(in, 0, 4));
        amount = start.getInt(4) & 0xFFFFFFFFL;
        data.put(0x9F02, bcd12(amount));
        data.put(0x9F03, bcd12(start.getInt(8) & 0xFFFFFFFFL));
        data.put(0x9A, Arrays.copyOfRange(in, 12, 15));
        data.put(0x9F21, Arrays.copyOfRange(in, 15, 18));
        data.put(0x9C, new byte[]{in[18]});
        data.put(0x95, new byte[5]);
        data.put(0x9B, new byte[2]);
        return reply(0);
    }

    /** Sets "card on exception file" for a black-listed card and "over floor limit" in the TVR. */
    private byte[] riskManagement(boolean blackCard) {
        byte[] tvr = data.getOrDefault(0x95, new byte[5]).clone();
        if (blackCard) {
            tvr[0] |= 0x10;
        }
        long floorLimit = aid != null && aid.length >= 109 ? ByteBuffer.wrap(aid).getInt(105) & 0xFFFFFFFFL : 0;
        if (amount > floorLimit) {
            tvr[3] |= (byte) 0x80;
        }
        data.put(0x95, tvr);
        return reply(0);
    }

    /** Declines a card on the exception file, goes online over the floor limit or when forced, else approves. */
    private byte[] actionAnalysis() {
        // EMV terminal action analysis compares the whole TVR with the issuer and terminal action
        // codes. This checks only three bits: the exception-file bit in byte 1, and in byte 4 the
        // floor-limit bit (0x80) and the forced-online bit (0x08). The cryptogram type goes into
        // 9F27 as 00 (decline), 80 (online) or 40 (approve).
        byte[] tvr = data.getOrDefault(0x95, new byte[5]);
        if ((tvr[0] & 0x10) != 0) {
            data.put(0x9F27, new byte[]{0x00});
            return reply(DENIAL);
        }
        if ((tvr[3] & 0x88) != 0) {
            data.put(0x9F27, new byte[]{(byte) 0x80});
            return reply(ONLINE);
        }
        data.put(0x9F27, new byte[]{0x40});
        return reply(0);
    }

    /** Online result, authorisation response code (2), then auth code, issuer data and scripts. */
    private byte[] onlineResult(byte[] in) {
        // Approval needs only a zero first byte and the response code "00". Unlike an EMV kernel,
        // the bytes after it (auth code, issuer data, scripts) are ignored, so no issuer
        // authentication or script processing runs.
        byte[] responseCode = Arrays.copyOfRange(in, 1, 3);
        data.put(0x8A, responseCode);
        boolean approved = in[0] == 0 && Arrays.equals(responseCode, "00".getBytes());
        data.put(0x9F27, new byte[]{approved ? (byte) 0x40 : 0x00});
        return reply(approved ? 0 : DENIAL, new byte[2]);
    }

    /** TTQ (4), forced online, amount, other amount, serial number, type, date (4), time (4). */
    private byte[] contactlessPreProcess(byte[] in) {
        ByteBuffer start = ByteBuffer.wrap(in);
        data.clear();
        ttq = in[0];
        forceOnline = in[4] != 0;
        amount = start.getInt(5) & 0xFFFFFFFFL;
        data.put(0x9F66, Arrays.copyOfRange(in, 0, 4));
        data.put(0x9F02, bcd12(amount));
        data.put(0x9F03, bcd12(start.getInt(9) & 0xFFFFFFFFL));
        data.put(0x9F41, Arrays.copyOfRange(in, 13, 17));
        data.put(0x9C, new byte[]{in[17]});
        data.put(0x9A, Arrays.copyOfRange(in, 18, 21));
        data.put(0x9F21, Arrays.copyOfRange(in, 22, 25));
        data.put(0x95, new byte[5]);
        return reply(0);
    }

    /**
     * Without qPBOC in the TTQ the card goes on as a full PBOC transaction. With it the card pays
     * offline from its electronic cash balance, or asks to go online when forced or short of it.
     */
    private byte[] contactlessProcessingOptions() {
        if (card == null || card != terminal.fieldCard()) {
            return reply(ICC_RESET);
        }
        if ((ttq & 0x20) == 0) {
            return reply(CL_PBOC);
        }
        data.putAll(card.tags);
        byte[] balanceBcd = card.tags.get(0x9F79);
        long balance = balanceBcd == null ? 0 : Long.parseLong(digits(balanceBcd));
        // Unlike a real qPBOC card, no cryptogram is made. When the card goes offline, the balance
        // in its 9F79 is reduced in place. For example, a balance of 100.00 and an amount of 30.00
        // leave 70.00 for the next transaction on the same Card.
        if (forceOnline || amount > balance) {
            data.put(0x9F27, new byte[]{(byte) 0x80});
            return reply(ARQC_QPBOC);
        }
        card.tags.put(0x9F79, bcd12(balance - amount));
        data.put(0x9F79, bcd12(balance - amount));
        data.put(0x9F5D, bcd12(balance - amount));
        data.put(0x9F27, new byte[]{0x40});
        return reply(TC_QPBOC);
    }

    private byte[] setData(byte[] in) {
        int p = 0;
        int tag = in[p++] & 0xFF;
        if ((tag & 0x1F) == 0x1F) {
            tag = tag << 8 | in[p++] & 0xFF;
        }
        int len = in[p++] & 0xFF;
        if (len > 0x80) {
            int count = len & 0x7F;
            len = 0;
            while (count-- > 0) {
                len = len << 8 | in[p++] & 0xFF;
            }
        }
        data.put(tag, Arrays.copyOfRange(in, p, p + len));
        return reply(0);
    }

    private static byte[] record(List<byte[]> records, int index) {
        return records == null || index >= records.size() ? reply(NOT_FOUND) : reply(0, records.get(index));
    }

    /** The tag named by two bytes: a one-byte tag comes as the tag and 00. */
    private static int tag(byte[] in, int at) {
        int first = in[at] & 0xFF;
        return (first & 0x1F) == 0x1F ? first << 8 | in[at + 1] & 0xFF : first;
    }

    private static byte[] tlv(int tag, byte[] value) {
        byte[] t = tag > 0xFF ? new byte[]{(byte) (tag >> 8), (byte) tag} : new byte[]{(byte) tag};
        byte[] len = value.length < 0x80 ? new byte[]{(byte) value.length} : new byte[]{(byte) 0x81, (byte) value.length};
        return concat(t, len, value);
    }

    private static byte[] aidOf(byte[] record) {
        return Arrays.copyOfRange(record, 1, 1 + Math.min(16, record[0] & 0xFF));
    }

    private static String name(byte[] in) {
        return new String(in, 1, in[0] & 0xFF);
    }

    private static byte[] u16(int n) {
        return new byte[]{(byte) (n >> 8), (byte) n};
    }

    private static String digits(byte[] bcd) {
        StringBuilder s = new StringBuilder();
        for (byte b : bcd) {
            s.append(String.format("%02X", b));
        }
        return s.toString();
    }

    private static byte[] bcd12(long n) {
        return hex(String.format("%012d", n));
    }
}
