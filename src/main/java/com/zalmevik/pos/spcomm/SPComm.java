/*
 * Sends commands to the reader and builds and checks its framed packets, behind a process-wide
 * singleton. packetComm hands command, subcommand, indicator and data to the IPosManager held by
 * the SPManager singleton, and returns the reply count. makePacket, openPacket and verifyPakcet
 * handle the framed form: STX, 2-byte length, cmd, subCmd, indicator, seq, data, ETX, then a
 * big-endian CRC32. The class lock guards lazy creation and the sequence counter, while packetComm
 * and openPacket are synchronized on the single instance so they never run concurrently.
 */
package com.zalmevik.pos.spcomm;

import android.os.RemoteException;
import android.util.Log;

import com.zalmevik.pos.util.BytesUtil;

import java.util.Arrays;
import java.util.zip.CRC32;

public class SPComm {
    public static final int ERROR_SPCOMM = -100;
    public static final int ERROR_SPCOMM_CMD = -111;
    public static final int ERROR_SPCOMM_CRC = -113;
    public static final int ERROR_SPCOMM_ETX = -109;
    public static final int ERROR_SPCOMM_IND = -112;
    public static final int ERROR_SPCOMM_LEN = -110;
    public static final int ERROR_SPCOMM_LEN2 = -117;
    public static final int ERROR_SPCOMM_LEN3 = -118;
    public static final int ERROR_SPCOMM_RESPCODE_LEN = -114;
    public static final int ERROR_SPCOMM_SEQ = -116;
    public static final int ERROR_SPCOMM_STX = -108;
    public static final int ERROR_SPCOMM_SUBCMD = -115;
    public static final int ERROR_SUCCESS = 0;
    public static final byte INDCATOR_BROADCAST = -1;
    public static final byte INDCATOR_REPONSE = -113;
    public static final byte INDCATOR_REQUEST = 47;
    /**
     * The Class object serves as the lock, so getInstance and getSeqNo share one monitor.
     */
    private static Object lock;
    private static SPComm instance;
    /**
     * Set by the private constructor; packetComm reads the service proxy from it on every call.
     */
    private static SPManager spManager;
    private static int seqNo;

    static {
        SPComm.lock = SPComm.class;
        SPComm.seqNo = 0;
    }

    private SPComm() {
        super();
        SPComm.spManager = SPManager.getInstance();
    }

    public static SPComm getInstance() {
        SPComm result;
        synchronized (SPComm.lock) {
            if (SPComm.instance == null) {
                SPComm.instance = new SPComm();
            }

            result = SPComm.instance;
        }

        return result;
    }

    public byte getSeqNo() {
        // The pre-increment compares the new value. After 255 the counter wraps to 0, and the
        // first call returns 1.
        synchronized (SPComm.lock) {
            if (++SPComm.seqNo > 255) {
                SPComm.seqNo = 0;
            }

            return (byte) SPComm.seqNo;
        }
    }

    // Layout: STX, length (2 bytes), cmd, subCmd, indicator, seq, data, ETX, CRC32 over bytes after STX
    public int makePacket(byte cmd, byte subCmd, byte indicator, byte seq,
            byte[] data, int dataLength, byte[] packet) {
        // The length field counts cmd, subCmd, indicator and seq as well as the data, so it is
        // dataLength + 4.
        int length = dataLength + 4;
        packet[0] = 2;
        packet[1] = (byte) (length >> 8);
        packet[2] = (byte) length;
        packet[3] = cmd;
        packet[4] = subCmd;
        packet[5] = indicator;
        packet[6] = seq;
        if (dataLength > 0) {
            System.arraycopy(data, 0, packet, 7, dataLength);
        }

        int etxIndex = dataLength + 7;
        int index = etxIndex + 1;
        packet[etxIndex] = 3;
        CRC32 crc = new CRC32();
        // index - 1 equals etxIndex, so the CRC covers offsets 1 through the ETX byte inclusive.
        crc.update(packet, 1, index - 1);
        long crcValue = crc.getValue();
        int nextIndex = index + 1;
        packet[index] = ((byte) (((long) 255) & crcValue >> 24));
        index = nextIndex + 1;
        packet[nextIndex] = ((byte) (((long) 255) & crcValue >> 16));
        nextIndex = index + 1;
        packet[index] = ((byte) (((long) 255) & crcValue >> 8));
        index = nextIndex + 1;
        packet[nextIndex] = ((byte) (((long) 255) & crcValue));

        // Returns the total frame size, dataLength + 12, which packet must be able to hold. With 2
        // data bytes, the length field is 6, ETX sits at 9, the CRC fills 10..13, and 14 is
        // returned.
        return index;
    }

    public synchronized byte[] openPacket(byte[] packet, int length) {
        byte[] result;
        int etxIndex;
        // Accepts only frames with STX 2, ETX 3 just before the 4 CRC bytes, a length field equal
        // to length - 8, indicator 47 (INDCATOR_REQUEST) and a matching CRC. Any failed check
        // yields an empty array rather than an error code.
        if (packet[0] == 2) {
            etxIndex = length - 5;
            if (packet[etxIndex] == 3) {
                // Example: a 14-byte frame must declare 6 in its length field.
                if (length == ((packet[1] & 255) << 8 | packet[2] & 255) + 8) {
                    if (packet[5] == 47) {
                        CRC32 crc = new CRC32();
                        crc.update(packet, 1, etxIndex);
                        long crcValue = crc.getValue();
                        byte[] expectedCrc = new byte[] { ((byte) (((long) 255) & crcValue >> 24)),
                                ((byte) (((long) 255) & crcValue >> 16)),
                                ((byte) (((long) 255) & crcValue >> 8)),
                                ((byte) (((long) 255) & crcValue)) };
                        if (Arrays.equals(expectedCrc,
                                Arrays.copyOfRange(packet, length - 4, length))) {
                            // The result is cmd, subCmd, the data length cast to one byte, then
                            // the data. A 14-byte frame gives 5 bytes with 2 in slot 2.
                            result = new byte[length - 10 + 1];
                            System.arraycopy(packet, 3, result, 0, 2);
                            result[2] = ((byte) (length - 12));
                            System.arraycopy(packet, 7, result, 3, length - 12);
                        } else {
                            result = new byte[0];
                        }
                    } else {
                        result = new byte[0];
                    }
                } else {
                    result = new byte[0];
                }
            } else {
                result = new byte[0];
            }
        } else {
            result = new byte[0];
        }

        return result;
    }

    /**
     * Logs the request as hex, then delegates the exchange to the service. A positive return is
     * the number of response bytes written into response. A RemoteException becomes -100, and a
     * missing service -101.
     */
    public synchronized int packetComm(byte cmd, byte subCmd, byte indicator,
            byte[] data, int dataLength, byte[] response, int timeout) {
        try {
            // The header is logged as six hex digits; for example, cmd 1, subCmd 6, indicator 47
            // gives "01062F".
            String header = String.format("%02X%02X%02X", cmd, subCmd, indicator);
            String dataHex = "";
            if (data != null) {
                dataHex = BytesUtil.bytes2HexString(BytesUtil.subBytes(data, 0, dataLength));
            }

            Log.d("SPComm",
                    new StringBuilder(String.valueOf(header)).append(dataHex).toString());

            // A null proxy means SPManager found no service when it was built. The request has
            // already been logged, but no binder call is made.
            if (spManager.getIPosManager() == null) {
                return SPManager.ERROR_SPCOMM_SERV;
            }
            int ret = spManager.getIPosManager().packetComm(cmd, subCmd, indicator,
                    data, dataLength, response, timeout);

            // Only a positive count is logged as reply bytes; zero or a negative status is logged
            // as a number.
            if (ret > 0) {
                Log.d("SPComm", BytesUtil.bytes2HexString(BytesUtil.subBytes(response, 0, ret)));
            } else {
                Log.d("SPComm", new StringBuilder("packetComm ret =").append(ret).toString());
            }

            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
            return -100;
        }
    }

    /**
     * Checks a reply frame against the request it answers: cmd, subCmd, indicator -113
     * (INDCATOR_REPONSE) and seq, in that order, each with its own ERROR_SPCOMM_ code. ETX and CRC
     * are then checked the same way as in openPacket.
     */
    public int verifyPakcet(byte cmd, byte subCmd, byte indicator, byte seq,
            byte[] packet, int length, byte[] data) {
        int result;
        if (packet[3] != cmd) {
            result = -111;
        } else if (packet[4] != subCmd) {
            result = -115;
        } else if (packet[5] != -113) {
            result = -112;
        } else if (packet[6] != seq) {
            result = -116;
        } else {
            CRC32 crc = new CRC32();
            int etxIndex = length - 5;
            crc.update(packet, 1, etxIndex);
            long crcValue = crc.getValue();
            byte[] expectedCrc = new byte[] { ((byte) (((long) 255) & crcValue >> 24)),
                    ((byte) (((long) 255) & crcValue >> 16)),
                    ((byte) (((long) 255) & crcValue >> 8)), ((byte) (((long) 255) & crcValue)) };
            if (packet[etxIndex] != 3) {
                result = -109;
            } else if (!Arrays.equals(expectedCrc,
                    Arrays.copyOfRange(packet, length - 4, length))) {
                result = -113;
            } else {
                // The payload length is length - 12. data receives the payload only when it is
                // non-null and the payload is non-empty, and the count is returned either way; for
                // example, a 14-byte frame returns 2.
                if (length > 12) {
                    if (data != null) {
                        System.arraycopy(packet, 7, data, 0, length - 12);
                    }
                }

                result = length - 12;
            }
        }

        return result;
    }
}
