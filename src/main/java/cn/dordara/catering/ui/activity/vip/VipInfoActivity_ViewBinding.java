/*
 * Looks up the views of a member-details layout, stores them in fields of VipInfoActivity, and
 * sends clicks on eleven of them to the activity's single onClick(View) method. The constructor
 * does all the lookups in one pass under a root view. It keeps each clickable view in a private
 * field of its own so that unbind can later remove that view's listener. unbind clears both the
 * activity's view fields and those listeners. It works once per instance: the target field doubles
 * as the "still bound" flag, and a second call throws.
 */
package cn.dordara.catering.ui.activity.vip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class VipInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first thing in unbind; a null value means the bindings
     * were already cleared.
     */
    private VipInfoActivity target;

    /**
     * One field for each of the eleven clickable views, kept only so unbind can detach its
     * listener. Six of these views have no field on the activity, so these fields are their only
     * stored reference.
     */
    private View view2131296599;
    private View view2131296879;
    private View view2131296559;
    private View view2131297157;
    private View view2131296502;
    private View view2131296300;
    private View view2131296590;
    private View view2131296887;
    private View view2131297109;
    private View view2131296556;
    private View view2131296978;

    /**
     * Uses the window's decor view as the root, so the layout must already be set on the activity.
     * Otherwise the required lookups in the main constructor find nothing and fail.
     */
    public VipInfoActivity_ViewBinding(VipInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required. A missing id or a view of the wrong class makes Utils fail, with
     * the quoted description naming the field or method that needed it, so binding stops partway.
     */
    public VipInfoActivity_ViewBinding(final VipInfoActivity target, View source) {
        this.target = target;

        View view;
        // The portrait is both a field and a click target. It is found once with findRequiredView
        // and cast separately, so the same View instance ends up in the activity field, in the
        // private field and under the listener.
        view = Utils.findRequiredView(source, R.id.vip_portrait, "field 'mIvPortrait' and method 'onClick'");
        target.mIvPortrait = Utils.castView(view, R.id.vip_portrait, "field 'mIvPortrait'", SimpleDraweeView.class);
        view2131297157 = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such
        // listeners. The flag is re-enabled on the main thread's next post, so a fast double tap,
        // even across two different bound views, reaches doClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eleven listeners call the same method and pass the clicked view. The
                // activity therefore has to tell the sources apart by that view, for example by
                // its id.
                target.onClick(v);
            }
        });
        // Display-only views are found and cast in one step. They get no listener, so no private
        // field is kept for them and unbind only nulls the activity's reference.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'mTvName'", TextView.class);
        target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_vip_phone_num, "field 'mTvPhoneNum'", TextView.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_vip_balance_num, "field 'mTvBalance'", TextView.class);
        target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_vip_integral_num, "field 'mTvIntegral'", TextView.class);
        target.mTvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_vip_coupon_num, "field 'mTvCouponNum'", TextView.class);
        target.mTvVipType = Utils.findRequiredViewAsType(source, R.id.tv_vip_type, "field 'mTvVipType'", TextView.class);
        target.mTvAllCost = Utils.findRequiredViewAsType(source, R.id.tv_vip_all_cost, "field 'mTvAllCost'", TextView.class);
        target.mTvCostNum = Utils.findRequiredViewAsType(source, R.id.tv_vip_cost_num, "field 'mTvCostNum'", TextView.class);
        target.mTvAvgDay = Utils.findRequiredViewAsType(source, R.id.tv_vip_avg_day, "field 'mTvAvgDay'", TextView.class);
        target.mTvAcgCost = Utils.findRequiredViewAsType(source, R.id.tv_avg_cost, "field 'mTvAcgCost'", TextView.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_vip_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_vip_email, "field 'mTvEmail'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_vip_addr, "field 'mTvAddress'", TextView.class);
        target.tvVipTitleBirthday = Utils.findRequiredViewAsType(source, R.id.tv_vip_title_birthday, "field 'tvVipTitleBirthday'", TextView.class);
        target.tvVipCardNo = Utils.findRequiredViewAsType(source, R.id.tv_vip_card_no, "field 'tvVipCardNo'", TextView.class);
        target.tvVipSale = Utils.findRequiredViewAsType(source, R.id.tv_vip_sale, "field 'tvVipSale'", TextView.class);
        target.tvVipJoinTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_join_time, "field 'tvVipJoinTime'", TextView.class);
        target.tvVipRegFrom = Utils.findRequiredViewAsType(source, R.id.tv_vip_reg_from, "field 'tvVipRegFrom'", TextView.class);
        target.tvVipParentMbName = Utils.findRequiredViewAsType(source, R.id.tv_vip_parent_mb_name, "field 'tvVipParentMbName'", TextView.class);
        // The four card actions (bind, unbind, loss, bind again) follow the portrait's pattern:
        // they are assigned to an activity field and also wired to onClick.
        view = Utils.findRequiredView(source, R.id.tv_bind_card, "field 'tvBindCard' and method 'onClick'");
        target.tvBindCard = Utils.castView(view, R.id.tv_bind_card, "field 'tvBindCard'", TextView.class);
        view2131296887 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_unbind_card, "field 'tvUnbindCard' and method 'onClick'");
        target.tvUnbindCard = Utils.castView(view, R.id.tv_unbind_card, "field 'tvUnbindCard'", TextView.class);
        view2131297109 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_loss_card, "field 'tvLossCard' and method 'onClick'");
        target.tvLossCard = Utils.castView(view, R.id.tv_loss_card, "field 'tvLossCard'", TextView.class);
        view2131296978 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_again_bind_card, "field 'tvAgainBindCard' and method 'onClick'");
        target.tvAgainBindCard = Utils.castView(view, R.id.tv_again_bind_card, "field 'tvAgainBindCard'", TextView.class);
        view2131296879 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining six views are click targets only and are never assigned to the activity.
        // The private field set here is the only way unbind can reach them.
        view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onClick'");
        view2131296559 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view2131296300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit_info, "method 'onClick'");
        view2131296502 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_recharge, "method 'onClick'");
        view2131296599 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_collect_money, "method 'onClick'");
        view2131296556 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_order, "method 'onClick'");
        view2131296590 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field nulled before any clearing. The guard is
        // therefore in place at once, and a repeated unbind throws instead of dereferencing
        // cleared fields.
        VipInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the views bound above, so nothing in the activity
        // points at this layout after unbind.
        target.mIvPortrait = null;
        target.mTvName = null;
        target.mTvPhoneNum = null;
        target.mTvBalance = null;
        target.mTvIntegral = null;
        target.mTvCouponNum = null;
        target.mTvVipType = null;
        target.mTvAllCost = null;
        target.mTvCostNum = null;
        target.mTvAvgDay = null;
        target.mTvAcgCost = null;
        target.mTvBirthday = null;
        target.mTvEmail = null;
        target.mTvAddress = null;
        target.tvVipTitleBirthday = null;
        target.tvVipCardNo = null;
        target.tvVipSale = null;
        target.tvVipJoinTime = null;
        target.tvVipRegFrom = null;
        target.tvVipParentMbName = null;
        target.tvBindCard = null;
        target.tvUnbindCard = null;
        target.tvLossCard = null;
        target.tvAgainBindCard = null;

        // Each listener is removed before its field is nulled. The anonymous listeners hold the
        // final target, so a listener left attached would keep the activity reachable through its
        // view. The field is the only handle to that view here, which is why it is cleared second.
        view2131297157.setOnClickListener(null);
        view2131297157 = null;
        view2131296887.setOnClickListener(null);
        view2131296887 = null;
        view2131297109.setOnClickListener(null);
        view2131297109 = null;
        view2131296978.setOnClickListener(null);
        view2131296978 = null;
        view2131296879.setOnClickListener(null);
        view2131296879 = null;
        view2131296559.setOnClickListener(null);
        view2131296559 = null;
        view2131296300.setOnClickListener(null);
        view2131296300 = null;
        view2131296502.setOnClickListener(null);
        view2131296502 = null;
        view2131296599.setOnClickListener(null);
        view2131296599 = null;
        view2131296556.setOnClickListener(null);
        view2131296556 = null;
        view2131296590.setOnClickListener(null);
        view2131296590 = null;
    }
}
