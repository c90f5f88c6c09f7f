package com.velrorio.readcard;

import android.text.TextUtils;

import cn.elvavio.android.App;

import com.tormerix.aidl.OnSearchCardListener;
import com.tormerix.services.CardReaderBinder;
import com.tormerix.services.ServiceManager;

/**
 * Reads a member card on the P2000/P1000/P8000 ("ShengBen") terminals through the terminal's
 * card reader: a magnetic stripe (for "readVipCard") or a contactless (Mifare) card, whose number
 * is in block 36 and opens with hexKey. The result goes out through ReadCardManager with the
 * codes of ReadCardInfoBean; with no card for 5 s the result is a timeout (code 5). The reader
 * needs no company id (comId).
 */
public class TormeRixReadCardInfo {

    private static final int TIMEOUT_MS = 5000;
    private static final int VIP_BLOCK = 0x24;

    private final String hexKey;
    private final String isBindWearOrReadCardType;
    private final CardReaderBinder reader = ServiceManager.getInstence().getCardReader();

    public TormeRixReadCardInfo(String hexKey, String isBindWearOrReadCardType, String comId) {
        this.hexKey = hexKey;
        this.isBindWearOrReadCardType = isBindWearOrReadCardType;
    }

    public void readCardInfo() {
        reader.searchCard(TIMEOUT_MS, new OnSearchCardListener() {
            @Override
            public void onMagCard(String[] tracks) {
                String cardNo = NewlandReadCardInfo.numberFromTrack2(tracks[1]);
                if (!"readVipCard".equals(isBindWearOrReadCardType) || TextUtils.isEmpty(cardNo)) {
                    emitCardData(new ReadCardInfoBean(App.me.getString(R.string.card_data_fail), 3, "", "", ""));
                } else {
                    emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_success), 0, cardNo, "", ""));
                }
            }

            @Override
            public void onRfCard(byte[] serial) {
                if (reader.authBlock(VIP_BLOCK, NewlandReadCardInfo.hexToBytes(hexKey)) != 0) {
                    emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_hexkey_error), 2, "", "", ""));
                    return;
                }
                String cardNo = NewlandReadCardInfo.numberFromBlock(reader.readBlock(VIP_BLOCK));
                if (TextUtils.isEmpty(cardNo)) {
                    emitCardData(new ReadCardInfoBean(App.me.getString(R.string.card_data_fail), 3, "", "", ""));
                } else {
                    emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_success), 0, cardNo, "", ""));
                }
            }

            @Override
            public void onTimeout() {
                emitCardData(new ReadCardInfoBean(App.me.getString(R.string.read_card_out_time), 5, "", "", ""));
            }
        });
    }

    public void stopReadWear() {
        reader.stopSearch();
    }

    private void emitCardData(ReadCardInfoBean bean) {
        reader.stopSearch();
        if ("isBindWear".equals(isBindWearOrReadCardType) || "readWear".equals(isBindWearOrReadCardType)) {
            bean.isWear = "isWear";
        }
        ReadCardManager.getInstance().getReadCardInfoPulishSubject().onNext(bean);
    }
}
