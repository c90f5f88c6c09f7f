// Stand-in for the Newland device SDK (com.newland.mtype): the steps of an EMV transaction that the kernel asks the application about.
package com.newland.mtype.module.common.emv.level2;

import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;

public interface EmvLevel2ControllerExtListener {
    void onRequestSelectApplication(EmvTransController controller, EmvTransInfo info) throws Exception;

    void onRequestTransferConfirm(EmvTransController controller, EmvTransInfo info) throws Exception;

    void onRequestAmountEntry(EmvTransController controller, EmvTransInfo info) throws Exception;

    void onRequestPinEntry(EmvTransController controller, EmvTransInfo info) throws Exception;

    void onRequestOnline(EmvTransController controller, EmvTransInfo info) throws Exception;

    void onEmvFinished(boolean success, EmvTransInfo info) throws Exception;

    void onFallback(EmvTransInfo info) throws Exception;

    boolean cardHolderCertConfirm(EmvCardholderCertType type, String number);

    int incTsc();

    int accTypeSelect();

    boolean isAccountTypeSelectInterceptor();

    boolean isLCDMsgInterceptor();

    int lcdMsg(String title, String message, boolean yesNo, int timeout);

    int ecSwitch();

    boolean isEcSwitchInterceptor();

    void onError(EmvTransController controller, Exception e);

    boolean isTransferSequenceGenerateInterceptor();

    boolean isCardHolderCertConfirmInterceptor();
}
