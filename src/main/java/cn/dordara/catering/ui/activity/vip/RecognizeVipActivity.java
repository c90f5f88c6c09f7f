/*
 * Reads a member card from the terminal's card reader and hands the card number back to the caller
 * as an activity result. initListener starts a read through ReadCardManager, and its results are
 * observed on the main thread. A result with error code 0 sets RESULT_OK with the number under
 * vip_card_no and finishes the screen. Code 5 restarts the read, and any other code only shows the
 * reader's message. onDestroy unsubscribes, stops the reader and releases the beep SoundPool. The
 * tab strip holds a single RecognizeVipCardFragment page.
 */
package cn.dordara.catering.ui.activity.vip;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.TabAdapter;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.ui.fragment.RecognizeVipCardFragment;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.LogUtil;
import cn.elvavio.printer.PosServer;

import com.flyco.tablayout.SlidingTabLayout;
import com.velrorio.readcard.ReadCardInfoBean;
import com.velrorio.readcard.ReadCardManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RecognizeVipActivity extends BaseActivity {

    SlidingTabLayout slidingTabLayout;
    ViewPager viewPager;
    private TabAdapter mTabAdapter;
    private List<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Left and right volume passed to every beep, on SoundPool's 0.0 to 1.0 scale.
     */
    private static final float BEEP_VOLUME = 0.70f;
    private SoundPool sp;
    /**
     * Sound id returned by SoundPool.load and later passed to play.
     */
    private int music;
    private Subscription subscription;
    /**
     * Set once a non-null card result arrives, so onCompleted can tell a finished read from one
     * that ended with no card and show the timeout toast.
     */
    private boolean isOnNextCalled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_recognize_vip);
    }

    @Override
    protected void initView() {
        initFragment();
    }

    @Override
    protected void initListener() {
        // The read starts here while the beep is loaded in initData. The callbacks call sp.play,
        // so sp must exist before the first result is delivered.
        readCard("readVipCard");
    }

    @Override
    protected void initData() {
        setSoundPlay();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps callbacks from firing after teardown. Then the reader is stopped,
        // and the sound pool is freed if it was created.
        unSubscribeObservable();
        ReadCardManager.getInstance().stopReadCard();
        if (sp != null) {
            sp.release();
        }
    }

    /**
     * @param type 开启某种读卡
     */
    private void readCard(final String type) {
        // Passes the reader service handles, the stored card key and prefix, and the read type.
        // observeOn moves every callback onto the main thread so they can touch views.
        subscription = ReadCardManager.getInstance().readCard(PosServer.getInstance().serviceManager(), DevicePrefManager.getCardMifareKey(), type, DevicePrefManager.getCardPrefixrefix(), PosServer.getInstance().getNewlandDeviceService()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ReadCardInfoBean>() {
            @Override
            public void onCompleted() {
                // Each callback returns early when isViewValid reports the screen gone, so nothing
                // is shown or played after teardown.
                if (!isViewValid()) return;
                if (!isOnNextCalled) {
                    showShortToast("读卡超时");
                }
                // onCompleted beeps whether or not a card was read.
                unSubscribeObservable();
                sp.play(music, BEEP_VOLUME, BEEP_VOLUME, 0, 0, 1);
            }

            @Override
            public void onError(Throwable e) {
                if (!isViewValid()) return;
                showShortToast("读卡失败");
                unSubscribeObservable();
            }

            @Override
            public void onNext(ReadCardInfoBean readCardBean) {
                if (!isViewValid()) return;
                // Unsubscribing before readCardSuccess matters. A timeout result there starts a
                // new read and stores a new subscription, which a later unsubscribe would cancel.
                // A null result is ignored but still beeps.
                unSubscribeObservable();
                if (readCardBean != null) {
                    isOnNextCalled = true;
                    readCardSuccess(readCardBean, type);
                }
                sp.play(music, BEEP_VOLUME, BEEP_VOLUME, 0, 0, 1);
            }
        });
    }

    /**
     * 处理读卡结果，成功时返回卡号
     **/
    private void readCardSuccess(ReadCardInfoBean readCardBean, String cardType) {
        LogUtil.i("card_msg=" + readCardBean.errMsg + "--" + "card_code=" + readCardBean.errCode);
        // errCode decides the outcome. 0 returns the card number, and 5 is treated as a timeout
        // that starts the same read again. Anything else shows errMsg and starts no new read.
        switch (readCardBean.errCode) {
            case 0://读卡成功
                Intent intent = new Intent();
                intent.putExtra("vip_card_no", readCardBean.cardNo);
                LogUtil.i("card_no==" + readCardBean.cardNo);
                setResult(RESULT_OK, intent);
                defFinish();
                break;
            case 5://读卡超时
                showShortToast("读卡超时");
                readCard("readVipCard");
                break;
            default:
                showShortToast(readCardBean.errMsg);
                break;

        }
    }


    /**
     * 取消订阅
     */
    private void unSubscribeObservable() {
        // The null check and the isUnsubscribed test make repeated calls no-ops. The field is
        // nulled only after an actual unsubscribe.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * 初始化碎片
     */
    private void initFragment() {
        mTitles.add("刷会员卡");
        mFragments.add(new RecognizeVipCardFragment());
        mTabAdapter = new TabAdapter(getSupportFragmentManager(), mFragments);
        mTabAdapter.setTitleList(mTitles);
        viewPager.setAdapter(mTabAdapter);
        slidingTabLayout.setViewPager(viewPager);
    }

    /**
     * 读卡开启声音
     */
    private void setSoundPlay() {
        // Allows up to 10 simultaneous streams on the music stream. load is asynchronous, so a
        // play call before loading finishes may be silent.
        sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        music = sp.load(this, R.raw.beep, 1);
    }
}
