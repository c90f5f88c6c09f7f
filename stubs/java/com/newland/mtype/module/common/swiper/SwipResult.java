// Stand-in for the Newland device SDK (com.newland.mtype): the tracks of a swiped card.
package com.newland.mtype.module.common.swiper;

public class SwipResult {
    private final String track1;
    private final String track2;
    private final String track3;

    public SwipResult(String track1, String track2, String track3) {
        this.track1 = track1;
        this.track2 = track2;
        this.track3 = track3;
    }

    public static class Account {
        private final String acctNo;

        Account(String acctNo) {
            this.acctNo = acctNo;
        }

        public String getAcctNo() {
            return acctNo;
        }
    }

    private String afterSeparator(int from, int length) {
        int i = track2 == null ? -1 : track2.indexOf('=');
        return i < 0 || track2.length() < i + 1 + from + length ? null : track2.substring(i + 1 + from, i + 1 + from + length);
    }

    public Account getAccount() {
        int i = track2 == null ? -1 : track2.indexOf('=');
        return new Account(i < 0 ? null : track2.substring(0, i));
    }

    /** A service code starting 2 or 6 marks a chip card. */
    public boolean isICCard() {
        String code = getServiceCode();
        return code != null && (code.startsWith("2") || code.startsWith("6"));
    }

    public byte[] getFirstTrackData() {
        return track1 == null ? null : track1.getBytes();
    }

    public byte[] getSecondTrackData() {
        return track2 == null ? null : track2.getBytes();
    }

    public byte[] getThirdTrackData() {
        return track3 == null ? null : track3.getBytes();
    }

    public String getValidDate() {
        return afterSeparator(0, 4);
    }

    public String getServiceCode() {
        return afterSeparator(4, 3);
    }
}
