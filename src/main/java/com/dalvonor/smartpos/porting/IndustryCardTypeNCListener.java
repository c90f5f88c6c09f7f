/*
 * Receives the result of getCardTypeNC, an int meant to match the NC_ constants in
 * IndustryCardType.
 */
package com.dalvonor.smartpos.porting;

/**
 * 非接触卡类型获取回调
 */
public interface IndustryCardTypeNCListener {
    void onSuccess(int cardType);

    void onError(SPOSException ex);
}
