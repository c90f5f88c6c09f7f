package com.zalmevik.pos.emv;

import com.zalmevik.pos.spcomm.SPComm;
import com.zalmevik.pos.spcomm.SPManager;

import java.util.LinkedHashMap;

/**
 * The text of each error code that EmvL2 and the link under it return, for getCommErrorString.
 */
final class CommErrorCodes extends LinkedHashMap<Integer, String> {

    CommErrorCodes() {
        put(SPComm.ERROR_SPCOMM, "secure processor link failed");
        put(SPManager.ERROR_SPCOMM_SERV, "pos service not found");
        put(SPManager.ERROR_SPCOMM_OPEN, "port open failed");
        put(SPManager.ERROR_SPCOMM_SETPARA, "port setup failed");
        put(SPManager.ERROR_SPCOMM_WRITE, "port write failed");
        put(SPManager.ERROR_SPCOMM_READ, "port read failed");
        put(SPManager.ERROR_SPCOMM_WRTIMEO, "port write timed out");
        put(SPManager.ERROR_SPCOMM_RDTIMEO, "port read timed out");
        put(SPComm.ERROR_SPCOMM_STX, "packet start byte wrong");
        put(SPComm.ERROR_SPCOMM_ETX, "packet end byte wrong");
        put(SPComm.ERROR_SPCOMM_LEN, "packet length wrong");
        put(SPComm.ERROR_SPCOMM_CMD, "packet command wrong");
        put(SPComm.ERROR_SPCOMM_IND, "packet indicator wrong");
        put(SPComm.ERROR_SPCOMM_CRC, "packet checksum wrong");
        put(SPComm.ERROR_SPCOMM_SUBCMD, "packet subcommand wrong");
        put(SPComm.ERROR_SPCOMM_SEQ, "packet sequence number wrong");
        put(EmvL2.ERR_RECVDATA_LEN, "too little data from the kernel");
        put(EmvL2.ERR_ICC_MUTI_COLLISION, "more than one card on the field");
        put(EmvL2.ERR_TERMINIATE, "transaction terminated");
        put(EmvL2.ERR_EMVRSP, "host response error");
        put(EmvL2.ERR_APPBLOCK, "application blocked");
        put(EmvL2.ERR_NOAPP, "no application");
        put(EmvL2.ERR_USERCANCEL, "cancelled");
        put(EmvL2.ERR_TIMEOUT, "timed out");
        put(EmvL2.ERR_EMVDATA, "card data error");
        put(EmvL2.ERR_NOTACCEPT, "transaction not accepted");
        put(EmvL2.ERR_EMVDENIAL, "transaction declined");
        put(EmvL2.ERR_KEYEXP, "public key expired");
        put(EmvL2.ERR_NOPINPAD, "no PIN pad");
        put(EmvL2.ERR_NOPIN, "PIN not entered");
        put(EmvL2.ERR_CAPKCHECKSUM, "public key checksum wrong");
        put(EmvL2.ERR_NOTFOUND, "not found");
        put(EmvL2.ERR_NODATA, "no data");
        put(EmvL2.ERR_OVERFLOW, "too much data");
        put(EmvL2.ERR_NOTRANSLOG, "no transaction log");
        put(EmvL2.ERR_NORECORD, "no record");
        put(EmvL2.ERR_NOLOGITEM, "no log item");
        put(EmvL2.ERR_ICCRESET, "card reset failed");
        put(EmvL2.ERR_ICCCMD, "card command failed");
        put(EmvL2.ERR_ICCBLOCK, "card blocked");
        put(EmvL2.ERR_ICCNORECORD, "card has no record");
        put(EmvL2.ERR_GENAC1_6985, "first GENERATE AC returned 6985");
        put(EmvL2.ERR_USECONTACT, "use the contact interface");
        put(EmvL2.ERR_APPEXP, "application expired");
        put(EmvL2.ERR_BLACKLIST, "card black-listed");
        put(EmvL2.ERR_GPORSP, "GET PROCESSING OPTIONS response error");
        put(EmvL2.ERR_TRANSEXCEEDED, "amount over the contactless limit");
        put(EmvL2.ERR_USEMAG, "use the magnetic stripe");
        put(EmvL2.ERR_FDDAFAIL, "fDDA failed");
        put(EmvL2.ERR_APPNEXT, "select the next application");
        put(EmvL2.ERR_LASTRECORD, "last record");
        put(EmvL2.ERR_AUTHFAIL, "offline data authentication failed");
        put(EmvL2.ERR_ONLINE_REQ, "online authorisation required");
        put(EmvL2.ERR_LASTRECORD_APPEXP, "last record, application expired");
        put(EmvL2.ERR_GPORSP_6985, "GET PROCESSING OPTIONS returned 6985");
        put(EmvL2.ERR_PINBLOCK, "PIN blocked");
        put(EmvL2.EMV_DATA_EXIST, "data already present");
        put(EmvL2.EMV_FILE_ERR, "file error");
        put(EmvL2.ERR_NUM_EXCEED, "too many entries");
        put(EmvL2.ERROR_PARAM, "parameter error");
        put(EmvL2.ERR_USEIC, "use the chip");
        put(EmvL2.ERROR_FAILED, "failed");
        put(EmvL2.ERROR_AMT_ZERO, "amount is zero");
        put(EmvL2.ERR_TC_QPBOC, "qPBOC approved offline");
        put(EmvL2.ERR_ARQC_QPBOC, "qPBOC must go online");
        put(EmvL2.ERR_AAC_QPBOC, "qPBOC declined");
        put(EmvL2.ERR_EC_ONLINE_REQ, "electronic cash must go online");
        put(EmvL2.ERR_CL_PBOC, "contactless card takes the full PBOC flow");
    }
}
