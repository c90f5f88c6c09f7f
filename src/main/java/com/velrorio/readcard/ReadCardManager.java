/*
 * Picks a card-reading backend for the device the app runs on, starts it, and gives callers an
 * Observable of ReadCardInfoBean, usually the shared readCardInfoSubject. readCard is the entry
 * point and tests device kinds in a fixed order, so the first match wins; stopReadCard shuts down
 * whichever reader that kind uses. On APOS devices it also runs a ten-tick polling loop. Its two
 * subscriptions live in fields and are cancelled by aposReadCardFinish on timeout, on a "finish"
 * message, on stop, or before a new read starts. The subjects are PublishSubjects, so a subscriber
 * only receives values emitted after it subscribes.
 */
package com.velrorio.readcard;

import android.text.TextUtils;
import android.util.Log;

import cn.elvavio.android.App;
import cn.elvavio.android.utils.DeviceUtils;
import cn.elvavio.android.utils.LogUtils;

import com.velrorio.cloudpos.aidl.AidlDeviceService;
import com.velrorio.readcard.util.Transparent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 读卡接口分发器(分发厂商)
 */

public class ReadCardManager {

  private ReadCardManager() {
  }

  /**
   * Builds the single instance lazily on the first call; JVM class initialisation of
   * SingletonHolder makes that creation happen once, even across threads.
   */
  public static ReadCardManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  private static class SingletonHolder {
    private static ReadCardManager INSTANCE = new ReadCardManager();
  }

  /**
   * Passed as the first constructor argument of A90ICBCReadCardInfo in readCard; it is public and
   * non-final, so other code can replace it before a read.
   */
  public static String DEFAULT_KEY = "FFFFFFFFFFFF";

  /**
   * 读卡信息的被观察者对象
   */
  private final PublishSubject<ReadCardInfoBean> readCardInfoSubject =
      PublishSubject.create();

  /**
   * APOS 卡片是否存在的被观察者对象
   */
  private final PublishSubject<String> APos =
      PublishSubject.create();

  /**
   * APOS 读卡完成的被观察者对象
   */
  private final PublishSubject<String> aposReadCardFinish =
      PublishSubject.create();

  /**
   * APOS 读卡完成的被观察者对象
   */
  public PublishSubject<String> getAposReadCardFinishSubject() {
    return aposReadCardFinish;
  }

  /**
   * 读卡信息的被观察者对象
   */
  public PublishSubject<ReadCardInfoBean> getReadCardInfoPulishSubject() {
    return readCardInfoSubject;
  }

  /**
   * APOS 卡片是否存在的被观察者对象
   */
  public PublishSubject<String> getAposCardExistSubject() {
    return APos;
  }

  /**
   * lanDi pos 实体类
   */
  private LandiReadCardInfo landiInfo;
  /**
   * win 实体类
   */
  private TormeRixReadCardInfo info;

  /**
   * A90 工商的 实体类
   */
  private A90ICBCReadCardInfo a90ICBCReadCardInfo;

  /**
   * newland pos 实体类
   */
  private NewlandReadCardInfo newlandReadCardInfo;
  /**
   * 海信 读卡类
   */
  private Transparent transparent;

  /**
   * apos 机器的读卡实体类
   */
  private AposReadCardInfo aposReadCardInfo;

  /**
   * 关闭 为true,读卡 为false
   */
  private boolean isCloseReadCard = false;

  /**
   * Handle to the APOS polling loop, released and cleared by aposReadCardFinish.
   */
  private Subscription subscription;
  /**
   * Handle to the listener that waits for the "finish" message on aposReadCardFinish, released
   * together with the polling loop.
   */
  private Subscription finishSubscription;

  /**
   * @param readType 何种形式读卡
   */


  public Observable<ReadCardInfoBean> readCard(com.velrorio.cloudpos.aidl.AidlDeviceService aidlDS,
      String readType,
      String isBindWearOnReadCardType,
      String comId,
      com.nld.cloudpos.aidl.AidlDeviceService mAidlDevicesrevice

  ) {
    // Each branch creates a new reader on every call and stores it in the field that stopReadCard
    // later uses, replacing any earlier reader.
    if (DeviceUtils.isNewland()) {
      newlandReadCardInfo =
          new NewlandReadCardInfo(mAidlDevicesrevice, readType, isBindWearOnReadCardType);
      newlandReadCardInfo.initDeviceNewlandCard();
      newlandReadCardInfo.startReadCardInfo();
      return getReadCardInfoPulishSubject();
    } else if (DeviceUtils.isHisense()) {
      transparent = new Transparent(false);
      transparent.doStart();
      return getReadCardInfoPulishSubject();
    } else if (DeviceUtils.isLandi()) {
      LogUtils.d("xcx", "init before isBindWearOnReadCardType: " + isBindWearOnReadCardType);

      landiInfo = new LandiReadCardInfo(readType, isBindWearOnReadCardType);
      LogUtils.d("xcx", "readCard: " + landiInfo);
      LogUtils.d("xcx", "isBindWearOnReadCardType: " + isBindWearOnReadCardType);
      landiInfo.setIsBindWearOrReadCardType(isBindWearOnReadCardType);
      landiInfo.readCardInfo();
      return getReadCardInfoPulishSubject();
    } else if (DeviceUtils.isShengBen()) {

      info = new TormeRixReadCardInfo(readType, isBindWearOnReadCardType, comId);
      LogUtils.d("xcx", "readCard: " + info);
      info.readCardInfo();
      return getReadCardInfoPulishSubject();
    } else if (DeviceUtils.isAPOS()) {

      // Reset so that a stop from an earlier read no longer marks this one as closed.
      isCloseReadCard = false;
      if (!TextUtils.isEmpty(isBindWearOnReadCardType) && isBindWearOnReadCardType.equals(
          "isBindWear")) {
        // On APOS, wear binding starts no reader; the caller gets a single null item followed by
        // completion.
        return Observable.just(null);
      }
      // Cancels any polling loop and finish listener left over from a previous read, so two loops
      // never poll the same reader.
      aposReadCardFinish();
      aposReadCardInfo = new AposReadCardInfo(aidlDS, readType);
      aposReadCardInfo.initDeviceAposCard();
      aposReadCardInfo.startReadCardInfo();

      //收到 finish 时结束读卡的订阅
      finishSubscription = getAposReadCardFinishSubject()
          .subscribe(new Action1<String>() {
            @Override public void call(String s) {
              // Any other message is ignored; "finish" ends polling early and emits no timeout.
              if (!TextUtils.isEmpty(s) && s.equals("finish")) {
                aposReadCardFinish();
              }
            }
          });

      //循环读取指定次数 退出
      subscription = Observable.interval(0, 500, TimeUnit.MILLISECONDS)
          .zipWith(Observable.range(1, 10), new Func2<Long, Integer, Integer>() {
            @Override public Integer call(Long aLong, Integer integer) {
              LogUtils.d("xcx", " interval " + integer);
              LogUtils.d("xcx", " interval " + Thread.currentThread().getName());
              // Runs on the interval's scheduler, off the main thread, before observeOn switches
              // threads.
              aposReadCardInfo.ReadRfCardInfo();
              return integer;
            }
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<Integer>() {
            @Override public void call(Integer integer) {
              LogUtils.d("xcx", "subscribe interval " + integer);
              // Reaching tick 10 means every poll passed without a "finish": polling stops and a
              // timeout bean with code 5 is pushed to the shared subject on the main thread.
              if (integer == 10) {
                aposReadCardFinish();
                getReadCardInfoPulishSubject().onNext(
                    new ReadCardInfoBean(App.me.getString(R.string.read_card_out_time),
                        5, "", "", ""));
              }
            }
          });
      return getReadCardInfoPulishSubject();
    } else if (DeviceUtils.isPhone() || DeviceUtils.isShangMiM1()) {
      // Phones and the M1 start no reader here; the caller simply receives a timeout bean with
      // code 5 after five seconds, on the main thread.
      return Observable.timer(5, TimeUnit.SECONDS)
          .map(new Func1<Long, ReadCardInfoBean>() {
            @Override public ReadCardInfoBean call(Long aLong) {
              return new ReadCardInfoBean(App.me.getString(R.string.read_card_out_time),
                  5, "", "", "");
            }
          })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
    } else if (DeviceUtils.isA90ICBC()) {
      a90ICBCReadCardInfo = new A90ICBCReadCardInfo(DEFAULT_KEY, isBindWearOnReadCardType);
      a90ICBCReadCardInfo.readCardInfo();
      return getReadCardInfoPulishSubject();
    } else {
      // Unmatched devices get one bean with code -2 straight away instead of the shared subject.
      return Observable.just(new ReadCardInfoBean("", -2, "", "", ""));
    }
  }

  /**
   * Each branch checks its own field for null, so it does nothing for a reader that readCard never
   * created.
   */
  public void stopReadCard() {
    isCloseReadCard = true;
    if (DeviceUtils.isShengBen()) {
      if (info != null) {
        info.stopReadWear();
        info = null;
      }
    } else if (DeviceUtils.isLandi()) {
      if (landiInfo != null) {
        landiInfo.stopSearchMagCard();
        // unRegister must run before landiInfo is cleared, because it returns early when that
        // field is null.
        landiInfo.halt();
        unRegister();
        landiInfo = null;
      }
    } else if (DeviceUtils.isAPOS()) {
      Log.d("xcx", "stopReadCard isCloseReadCard " + isCloseReadCard);
      if (aposReadCardInfo != null) {
        aposReadCardInfo.stopReadCard();
      }
      // Runs even when no APOS reader exists, so any polling loop and finish listener are still
      // cancelled.
      aposReadCardFinish();
    } else if (DeviceUtils.isNewland()) {
      if (newlandReadCardInfo != null) {
        newlandReadCardInfo.stopReadCard();
        newlandReadCardInfo = null;
      }
    } else if (DeviceUtils.isHisense()) {
      if (transparent != null) {
        transparent.doFinished();
      }
    }
  }

  /**
   * Unsubscribes and nulls each handle that is still active; a repeated call then finds nothing to
   * cancel.
   */
  private void aposReadCardFinish() {
    //关闭轮询读卡的订阅
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
      subscription = null;
    }

    //关闭接收读卡完成的订阅
    if (finishSubscription != null && !finishSubscription.isUnsubscribed()) {
      finishSubscription.unsubscribe();
      finishSubscription = null;
    }
  }

  private void unRegister() {
    if (landiInfo == null) return;
    landiInfo.unRegister();
  }

  /**
   * Returns the same APOS card-presence subject, typed as a plain Observable so callers can only
   * subscribe to it.
   */
  public Observable<String> getAposCardExsit() {
    return getAposCardExistSubject();
  }

  public boolean initDeviceAposCard(AidlDeviceService mAidlDevicesrevice, String isBindWear) {
    return false;
  }
}
