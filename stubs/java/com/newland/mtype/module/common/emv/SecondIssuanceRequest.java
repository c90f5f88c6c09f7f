// Stand-in for the Newland device SDK (com.newland.mtype): the issuer's answer handed back to the card.
package com.newland.mtype.module.common.emv;

public class SecondIssuanceRequest {
    String authorisationResponseCode;
    byte[] issuerAuthenticationData;
    byte[] issuerScriptTemplate1;
    byte[] issuerScriptTemplate2;

    public void setAuthorisationResponseCode(String code) {
        authorisationResponseCode = code;
    }

    public void setIssuerAuthenticationData(byte[] data) {
        issuerAuthenticationData = data;
    }

    public void setIssuerScriptTemplate1(byte[] data) {
        issuerScriptTemplate1 = data;
    }

    public void setIssuerScriptTemplate2(byte[] data) {
        issuerScriptTemplate2 = data;
    }
}
