// Stand-in for the Newland device SDK (com.newland.mtype): what the kernel knows of the card and the transaction.
package com.newland.mtype.module.common.emv;

import com.newland.mtype.util.ISOUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class EmvTransInfo {
    private final EmvModule.Card card;
    private final int executeResult;

    EmvTransInfo(EmvModule.Card card, int executeResult) {
        this.card = card;
        this.executeResult = executeResult;
    }

    public static class AIDSelect {
        private final int index;
        private final String name;
        private final byte[] aid;

        AIDSelect(int index, String name, byte[] aid) {
            this.index = index;
            this.name = name;
            this.aid = aid;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public byte[] getAid() {
            return aid;
        }
    }

    public Map<String, AIDSelect> getAidSelectMap() {
        Map<String, AIDSelect> map = new LinkedHashMap<>();
        map.put(card.aid, new AIDSelect(0, card.label, ISOUtils.hex2byte(card.aid)));
        return map;
    }

    public String getCardNo() {
        return card.pan;
    }

    /** Tag 57: PAN D YYMM service code, padded with F to whole bytes. */
    public byte[] getTrack_2_eqv_data() {
        String t = card.pan + "D" + card.expiry.substring(0, 4) + card.serviceCode + "0000000000000";
        return ISOUtils.hex2byte(t.length() % 2 == 0 ? t : t + "F");
    }

    public String getCardExpirationDate() {
        return card.expiry;
    }

    public String getCardSequenceNumber() {
        return card.sequenceNumber;
    }

    /** 0 approved, 1 approved offline, 2 declined, 3 terminated. */
    public int getExecuteRslt() {
        return executeResult;
    }

    public int getErrorcode() {
        return executeResult < 2 ? 0 : executeResult;
    }
}
