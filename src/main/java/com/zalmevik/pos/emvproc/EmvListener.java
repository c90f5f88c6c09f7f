/*
 * Callback interface an EMV transaction flow uses to report errors and hand the host app
 * selection, card confirmation, PIN entry, certificate and risk checks, online processing and the
 * result.
 */
package com.zalmevik.pos.emvproc;

import android.os.Bundle;

import java.util.ArrayList;

public interface EmvListener
{
	public void onErrorCode(int errorcode);
	public void onSelApp(ArrayList appList,boolean isFirstSel);
	public void onSetTLV();
	public void onConfirmCardNo(String cardNo);
	public void onInputPin(boolean isOnlinePin,int leftTimes);
	public void onCertVerify(String certType,String certNo);
	public void onRiskManage(String type,String pan);
	public void onlineProc();
	public void onTransFinish(int result,Bundle bundle);
}
