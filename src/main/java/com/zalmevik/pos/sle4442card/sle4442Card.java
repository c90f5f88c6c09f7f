/*
 * Controls a memory card in a reader slot through the shared SPComm singleton, with one packetComm
 * exchange per method. Every request uses command 1 and indicator 47, and a subcommand picks the
 * operation: 1 detect, 2 init, 3 close, 5 three-byte code check, 6 and 7 read and write the main
 * area, 8 and 9 the safe area, 10 and 11 the protect area. Each reply begins with a 4-byte status
 * decoded by BytesUtil.bytes2Int, where 0 means success and other values map to the SLE_ codes.
 * Each exchange stores its outcome in lastError, which Sle_GetErrCode reports. When the exchange
 * itself fails, lastError keeps the raw SPComm error while the method returns SLE_FAIL_COMM.
 */
package com.zalmevik.pos.sle4442card;

import android.util.Log;

import com.zalmevik.pos.spcomm.SPComm;
import com.zalmevik.pos.util.BytesArray;
import com.zalmevik.pos.util.BytesUtil;

public class sle4442Card {
    public static final int SLE_FAIL = -10100;
    public static final int SLE_FAIL_CARDTYPE = -10104;
    public static final int SLE_FAIL_COMM = -10103;
    public static final int SLE_FAIL_PARAMETER = -10105;
    public static final int SLE_FAIL_REMOVE = -10102;
    public static final int SLE_FAIL_RESP = -10101;
    public static final int SLE_OK = 0;

    /**
     * Outcome of the latest exchange: 0, an SLE_ code, or the negative SPComm/SPManager error when
     * packetComm failed. A call rejected by a parameter check leaves it unchanged.
     */
    private int lastError;
    private SPComm spComm;

    public sle4442Card() {
        this.spComm = null;
        this.lastError = 0;
        this.spComm = SPComm.getInstance();
    }

    /**
     * Sends slot and mode with subcommand 3 and a 3-second timeout. Status 2 becomes
     * SLE_FAIL_CARDTYPE, and any other non-zero status becomes SLE_FAIL_RESP.
     */
    public int Sle_Close(byte slot, byte mode) {
        int ret;
        int status;
        byte[] response = new byte[100];
        byte[] request = new byte[] { slot, mode };
        ret = this.spComm.packetComm(((byte) 1), ((byte) 3), ((byte) 47), request, 2, response, 3000);
        if (ret < 0) {
            this.lastError = ret;
            return -10103;
        } else {
            status = BytesUtil.bytes2Int(BytesUtil.subBytes(response, 0, 4));
            if (status == 0) {
                this.lastError = 0;
            } else {
                if (status == 2) {
                    this.lastError = -10104;
                } else {
                    this.lastError = -10101;
                }
            }
        }

        return this.lastError;
    }

    /**
     * Subcommand 1 with a 2-second timeout. Only this method maps status 1, to SLE_FAIL_REMOVE, so
     * a caller can tell status 1 apart from status 2 (SLE_FAIL_CARDTYPE).
     */
    public int Sle_Detect(byte slot, byte mode) {
        int ret;
        int status;
        byte[] response = new byte[100];
        byte[] request = new byte[] { slot, mode };
        ret = this.spComm.packetComm(((byte) 1), ((byte) 1), ((byte) 47), request, 2, response, 2000);
        if (ret < 0) {
            this.lastError = ret;
            return -10103;
        } else {
            status = BytesUtil.bytes2Int(BytesUtil.subBytes(response, 0, 4));
            if (status == 0) {
                this.lastError = 0;
            } else if (status == 1) {
                this.lastError = -10102;
            } else if (status == 2) {
                this.lastError = -10104;
            } else {
                this.lastError = -10101;
            }
        }

        return this.lastError;
    }

    /**
     * Returns the value left by the last exchange and also prints it to standard output.
     */
    public int Sle_GetErrCode() {
        System.out.println(this.lastError);
        return this.lastError;
    }

    /**
     * On success the reply holds a length byte at offset 4 followed by that many bytes from offset
     * 5. These bytes are copied into initData, which must be at least that long, and then logged
     * as hex.
     */
    public int Sle_Init(byte slot, byte mode, byte[] initData) {
        int ret;
        String hexLog;
        int status;
        byte[] response = new byte[200];
        byte[] request = new byte[] { slot, mode };
        ret = this.spComm.packetComm(((byte) 1), ((byte) 2), ((byte) 47), request, 2, response, 3000);
        if (ret < 0) {
            this.lastError = ret;
            return -10103;
        } else {
            status = BytesUtil.bytes2Int(BytesUtil.subBytes(response, 0, 4));
            if (status == 0) {
                this.lastError = 0;
                hexLog = "";
                // The length is a signed byte, so a reply value of 0x80 or more reads as negative,
                // and nothing is copied or logged.
                byte dataLength = response[4];
                if (dataLength > 0) {
                    System.arraycopy(response, 5, initData, 0, dataLength);
                }

                int i;
                for (i = 0; i < dataLength; ++i) {
                    // %2X pads with a space, and the replace turns that space into a leading zero;
                    // for example, 0x0A becomes "0A".
                    hexLog = new StringBuilder(String.valueOf(hexLog)).append(String.format("%2X", Byte.valueOf(initData[i])).replace(" ", "0")).append(" ").toString();
                }

                Log.d("SLE4442", hexLog);
            } else {
                if (status == 2) {
                    this.lastError = -10104;
                } else {
                    this.lastError = -10101;
                }
            }
        }

        return this.lastError;
    }

    /**
     * Copies the first three bytes of password, so a shorter array makes arraycopy throw. Any
     * non-zero status here is SLE_FAIL_RESP, with no card-type case.
     */
    public int sle4442_pwd_Auth(byte[] password) {
        int ret;
        byte[] request = new byte[3];
        System.arraycopy(password, 0, request, 0, 3);
        byte[] response = new byte[256];
        ret = this.spComm.packetComm(((byte) 1), ((byte) 5), ((byte) 47), request, 3, response, 5000);
        if (ret < 0) {
            this.lastError = ret;
            return -10103;
        } else {
            if (BytesUtil.bytes2Int(BytesUtil.subBytes(response, 0, 4)) == 0) {
                this.lastError = 0;
            } else {
                this.lastError = -10101;
            }

            return this.lastError;
        }
    }

    public int sle4442_read_mainStorageArea(byte address, int length, BytesArray data) {
        int result;
        int ret;
        // Because address is a signed byte, values from 0x80 up are negative and are rejected too,
        // so only addresses 0..127 pass.
        if (address < 0 || address > 255 || (length <= 0) || length > 256) {
            result = -10105;
        } else {
            // The span must end inside 256 bytes. For example, address 100 with length 200 reaches
            // 300, so SLE_FAIL_PARAMETER is returned before any exchange.
            if (address + length > 256) {
                result = -10105;
            } else {
                // Length is sent as two big-endian bytes: 256 becomes 1, 0 and 200 becomes 0, 200.
                byte[] request = new byte[] { address, ((byte) (length / 256)), ((byte) (length % 256)) };
                byte[] response = new byte[300];
                ret = this.spComm.packetComm(((byte) 1), ((byte) 6), ((byte) 47), request, 3, response, 5000);
                if (ret < 0) {
                    this.lastError = ret;
                    result = -10103;
                } else {
                    if (BytesUtil.bytes2Int(BytesUtil.subBytes(response, 0, 4)) == 0) {
                        // The data follows the 4-byte status, so reply bytes 4 up to 4 + length go
                        // to data; a failed status leaves data untouched.
                        data.setData(BytesUtil.subBytes(response, 4, length));
                        this.lastError = 0;
                    } else {
                        this.lastError = -10101;
                    }

                    result = this.lastError;
                }
            }
        }

        return result;
    }

    /**
     * Subcommand 10 with no request data. On success, the 4 bytes after the status are stored in
     * data.
     */
    public int sle4442_read_protectStorageArea(BytesArray data) {
        int ret;
        byte[] response = new byte[256];
        ret = this.spComm.packetComm(((byte) 1), ((byte) 10), ((byte) 47), null, 0, response, 5000);
        if (ret < 0) {
            this.lastError = ret;
            return -10103;
        } else {
            if (BytesUtil.bytes2Int(BytesUtil.subBytes(response, 0, 4)) == 0) {
                data.setData(BytesUtil.subBytes(response, 4, 4));
                this.lastError = 0;
            } else {
                this.lastError = -10101;
            }

            return this.lastError;
        }
    }

    /**
     * Subcommand 8 with no request data. On success, the 4 bytes after the status are stored in
     * data, as in the protect-area read.
     */
    public int sle4442_read_safeStorageArea(BytesArray data) {
        int ret;
        byte[] response = new byte[256];
        ret = this.spComm.packetComm(((byte) 1), ((byte) 8), ((byte) 47), null, 0, response, 5000);
        if (ret < 0) {
            this.lastError = ret;
            return -10103;
        } else {
            if (BytesUtil.bytes2Int(BytesUtil.subBytes(response, 0, 4)) == 0) {
                data.setData(BytesUtil.subBytes(response, 4, 4));
                this.lastError = 0;
            } else {
                this.lastError = -10101;
            }

            return this.lastError;
        }
    }

    /**
     * Applies the same range rule as the main-area read. The request is the address, the two
     * length bytes, then the first length bytes of data, so data must hold at least length bytes.
     */
    public int sle4442_write_mainStorageArea(byte address, int length, byte[] data) {
        int result;
        int ret;
        if (address < 0 || address > 255 || (length <= 0) || length > 256) {
            result = -10105;
        } else {
            if (address + length > 256) {
                result = -10105;
            } else {
                byte[] request = new byte[length + 3];
                request[0] = address;
                request[1] = ((byte) (length / 256));
                request[2] = ((byte) (length % 256));
                System.arraycopy(data, 0, request, 3, length);
                byte[] response = new byte[256];
                ret = this.spComm.packetComm(((byte) 1), ((byte) 7), ((byte) 47), request, request.length, response, 5000);
                if (ret < 0) {
                    this.lastError = ret;
                    result = -10103;
                } else {
                    if (BytesUtil.bytes2Int(BytesUtil.subBytes(response, 0, 4)) == 0) {
                        this.lastError = 0;
                    } else {
                        this.lastError = -10101;
                    }

                    result = this.lastError;
                }
            }
        }

        return result;
    }

    /**
     * Only addresses 0..31 are accepted. Otherwise SLE_FAIL_PARAMETER is returned and lastError
     * stays as it was. The address and value are sent with subcommand 11.
     */
    public int sle4442_write_protectStorageArea(byte address, byte value) {
        int result;
        int ret;
        if (address < 0 || address > 31) {
            result = -10105;
        } else {
            byte[] request = new byte[] { address, value };
            byte[] response = new byte[256];
            ret = this.spComm.packetComm(((byte) 1), ((byte) 11), ((byte) 47), request, 2, response, 5000);
            if (ret < 0) {
                this.lastError = ret;
                result = -10103;
            } else {
                if (BytesUtil.bytes2Int(BytesUtil.subBytes(response, 0, 4)) == 0) {
                    this.lastError = 0;
                } else {
                    this.lastError = -10101;
                }

                result = this.lastError;
            }
        }

        return result;
    }

    /**
     * Sends the first three bytes of password with subcommand 9, the same layout as
     * sle4442_pwd_Auth, and maps any non-zero status to SLE_FAIL_RESP.
     */
    public int sle4442_write_safeStorageArea(byte[] password) {
        int ret;
        byte[] request = new byte[3];
        System.arraycopy(password, 0, request, 0, 3);
        byte[] response = new byte[256];
        ret = this.spComm.packetComm(((byte) 1), ((byte) 9), ((byte) 47), request, 3, response, 5000);
        if (ret < 0) {
            this.lastError = ret;
            return -10103;
        } else {
            if (BytesUtil.bytes2Int(BytesUtil.subBytes(response, 0, 4)) == 0) {
                this.lastError = 0;
            } else {
                this.lastError = -10101;
            }

            return this.lastError;
        }
    }
}
