/*
 * Connects SettingActivity's views to its fields and its click handler. The constructor looks up
 * two text fields and every id in CLICK_IDS, and gives each of those views a debouncing listener
 * that calls target.OnClick with the tapped view. The views are kept in clickViews so that unbind
 * can take the listeners off again. Unbind may run once; after it, target and clickViews are null.
 */
package cn.dordara.catering.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

/**
 * Binds the settings screen's two relabelled rows (kaitong, zhuce) and routes a tap on each row,
 * back and logout to OnClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Every view whose tap goes to SettingActivity.OnClick. clickViews has one slot per id, in this
   * same order.
   */
  private static final int[] CLICK_IDS = {
      R.id.iv_back,
      R.id.ll_zaixianzixun,
      R.id.ll_kaitongzhifu,
      R.id.ll_liebianguanli,
      R.id.ll_zhuotaiguanli,
      R.id.ll_guanyu,
      R.id.ll_houchudayin,
      R.id.ll_xiaofeimanjian,
      R.id.ll_chongzhisonge,
      R.id.ll_dengjixiaoshou,
      R.id.ll_youhuiquanguanli,
      R.id.ll_duanxintongzhi,
      R.id.ll_mendianxinxi,
      R.id.ll_caipinguanli,
      R.id.ll_jifenhuanli,
      R.id.ll_mendianerweima,
      R.id.ll_tuangouguanli,
      R.id.ll_huiyuandengji,
      R.id.ll_fuwuyudingdan,
      R.id.ll_dianyuanguanli,
      R.id.ll_mimaxiugai,
      R.id.btn_logout,
      R.id.ll_dayinshezhi,
      R.id.ll_setting_shop,
      R.id.ll_xinrenlibao,
      R.id.ll_zaixiangoumai,
      R.id.ll_chongzhishebei
  };

  private SettingActivity target;

  private View[] clickViews = new View[CLICK_IDS.length];

  public SettingActivity_ViewBinding(SettingActivity target) {
    // When only the activity is given, its window's decor view is the root in which the views are
    // looked up.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    target.kaitong = Utils.findRequiredViewAsType(source, R.id.kaitong, "field 'kaitong'", TextView.class);
    target.zhuce = Utils.findRequiredViewAsType(source, R.id.zhuce, "field 'zhuce'", TextView.class);
    // findRequiredView fails when an id is not in source, so every id in CLICK_IDS has to exist in
    // the layout.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'OnClick'");
      // The debouncing listener drops a tap that follows another too closely, so a double tap does
      // not run OnClick twice.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here rather than touching bindings that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kaitong = null;
    target.zhuce = null;

    // Only the listeners are removed; the views themselves stay in the layout.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
