/*
 * Reads a membership card from the card reader and binds its card number to the member id handed
 * over by the previous screen. initListener starts a read, and the subscriber handles completion,
 * error or a result on the main thread; each of these unsubscribes and plays a beep. A result with
 * code 0 goes to the presenter's bindVipCard, which answers through bindCardSuccess or
 * bindCardError, while code 5 starts a fresh read. onDestroy cancels the subscription, stops the
 * reader and releases the sound pool.
 */
package cn.dordara.catering.ui.activity.vip;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;

import cn.dordara.catering.R;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.presenter.BindCardPresenter;
import cn.dordara.catering.presenter.view.BindCardView;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.LogUtil;
import cn.elvavio.printer.PosServer;

import com.velrorio.readcard.ReadCardInfoBean;
import com.velrorio.readcard.ReadCardManager;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 绑定卡
 */

public class BindCardActivity extends MvpActivity<BindCardPresenter> implements BindCardView {

    /**
     * The live read subscription. unSubscribeObservable clears it, so a retry can store a new one
     * here.
     */
    private Subscription subscription;
    private SoundPool sp;//声明一个SoundPool
    /**
     * Sound id returned by SoundPool.load; every play call in the read callbacks uses it.
     */
    private int music;//定义一个整型用load（）；来设置suondID

    /**
     * Member id taken from the "vip_id" string of the previous screen's bundle and sent together
     * with the card number when binding.
     */
    private String mMbId;
    /**
     * 音量
     */
    private static final float BEEP_VOLUME  = 0.70f;
    /**
     * 是否已经读到
     */
    private boolean isOnNextCalled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_bind_card);
    }

    @Override
    protected BindCardPresenter createPresenter() {
        return new BindCardPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mMbId = getPrevIntentBundle().getString("vip_id");
        // Prepares the beep that follows every read outcome.
        setSoundPlay();
    }

    @Override
    protected void initListener() {
        // Starts reading at once. "readVipCard" is the transaction type handed to the reader, and
        // the same literal is used again when a timeout restarts the read.
        readCard("readVipCard");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is cancelled before the reader is stopped, so stopping it delivers nothing
        // to this finished activity.
        unSubscribeObservable();
        ReadCardManager.getInstance().stopReadCard();
        // sp is only created in setSoundPlay, so the null check covers a destroy that comes before
        // initData ran.
        if (sp != null) {
            sp.release();
        }
    }

    /**
     * Passes the device services, the stored Mifare key and the card prefix to the reader and
     * observes on the main thread. Each callback first checks isViewValid and drops the event once
     * the view is gone.
     */
    private void readCard(final String transactionType) {
        // Stored so that unSubscribeObservable and onDestroy can cancel this read.
        subscription = ReadCardManager.getInstance().readCard(PosServer.getInstance().serviceManager() ,DevicePrefManager.getCardMifareKey(),
                transactionType, DevicePrefManager.getCardPrefixrefix(), PosServer.getInstance().getNewlandDeviceService())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReadCardInfoBean>() {
                    @Override
                    public void onCompleted() {
                        if (!isViewValid()) {
                            return;
                        }
                        // A completion with no non-null result before it is treated as a read
                        // timeout.
                        if (!isOnNextCalled) {
                            // 没有读到卡
                            showShortToast("读卡超时");
                        }
                        unSubscribeObservable();
                        sp.play(music,BEEP_VOLUME,BEEP_VOLUME,0,0,1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewValid()) {
                            return;
                        }
                        showShortToast("读卡失败");
                        unSubscribeObservable();
                        sp.play(music,BEEP_VOLUME,BEEP_VOLUME,0,0,1);
                    }

                    @Override
                    public void onNext(ReadCardInfoBean readCardInfoBean) {
                        if (!isViewValid()) {
                            return;
                        }
                        // Unsubscribing on the first item limits each read to one result. A retry
                        // on code 5 creates a new subscription.
                        unSubscribeObservable();
                        // A null bean neither sets the flag nor binds anything, but the beep below
                        // still plays.
                        if(readCardInfoBean != null){
                            isOnNextCalled = true;
                            readCardSuccess(readCardInfoBean,transactionType);
                        }
                        sp.play(music,BEEP_VOLUME,BEEP_VOLUME,0,0,1);
                    }
                });
    }
    /**
     * Dispatches on the reader's errCode. With 0, the card number and mMbId go to the presenter.
     * With 5, a timeout toast is shown and readCard starts again; for example, two timeouts in a
     * row give two toasts and three reads. Any other code shows the reader's own errMsg.
     */
    private void readCardSuccess(ReadCardInfoBean readCardInfoBean, String transactionType) {
        String card_msg = readCardInfoBean.errMsg;
        int card_code = readCardInfoBean.errCode;
        LogUtil.i("card_msg="+card_msg+"--card_code="+card_code);
        switch (card_code) {
            case 0:
                //读卡成功
                Intent intent = new Intent();
                intent.putExtra("vip_card_no",readCardInfoBean.cardNo);
                LogUtil.i("card_no==" + readCardInfoBean.cardNo);
                mvpPresenter.bindVipCard(readCardInfoBean.cardNo,mMbId);
                break;
            case 5:
                showShortToast("读卡超时");
                readCard("readVipCard");
                //重走流程
                break;
            default:
                //其他全部显示给用户
                showShortToast(readCardInfoBean.errMsg);
                break;
        }
    }

    /**
     * Nulls the field after unsubscribing, so a second call, for example from onDestroy after
     * onNext, does nothing.
     */
    private void unSubscribeObservable() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * 播放提示音
     */

    private void setSoundPlay() {

        // Allows up to 10 streams at once on the music stream; 0 is the quality argument.
        sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);//第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
        // SoundPool.load works asynchronously and returns the id that play needs.
        music = sp.load(this, R.raw.beep, 1); //把你的声音素材放到res/raw里，第2个参数即为资源文件，第3个为音乐的优先级

    }


    @Override
    public void bindCardSuccess(CommonResultBean commonResultBean) {
        showShortToast("绑卡成功");
        defFinish();
    }

    @Override
    public void bindCardError(CommonResultBean commonResultBean) {
        showShortToast(commonResultBean.getMsg());
    }

    /**
     * Wired to the back view by BindCardActivity_ViewBinding.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                defFinish();
                break;
        }
    }




}
