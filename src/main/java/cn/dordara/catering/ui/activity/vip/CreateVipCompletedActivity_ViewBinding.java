/*
 * Attaches a CreateVipCompletedActivity to its layout. The seven detail TextViews are looked up by
 * id and assigned straight onto the activity. The back, detail and receive-card views get
 * DebouncingOnClickListeners that forward to the activity's onClick, which switches on the view
 * id. References to those three clickable views stay in this object so that unbind can remove
 * their listeners and clear the activity's fields, which it may do only once.
 */
package cn.dordara.catering.ui.activity.vip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class CreateVipCompletedActivity_ViewBinding implements Unbinder {
    private CreateVipCompletedActivity target;

    private View view2131296300;
    private View view2131296338;
    private View view2131296333;

    public CreateVipCompletedActivity_ViewBinding(CreateVipCompletedActivity target) {
        // The decor view is the lookup root, so the layout must already be set on the window when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CreateVipCompletedActivity_ViewBinding(final CreateVipCompletedActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not a TextView. A layout change
        // therefore shows up at bind time instead of as a later null.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'mTvName'", TextView.class);
        target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_vip_sex, "field 'mTvGender'", TextView.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_vip_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_vip_phone_num, "field 'mTvPhoneNum'", TextView.class);
        target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_vip_idcard, "field 'mTvIdCard'", TextView.class);
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_vip_email, "field 'mTvEmail'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_vip_addr, "field 'mTvAddress'", TextView.class);
        // The three clickable views are never assigned to the activity; they are reached only
        // through these fields.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view2131296300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_vip_detail, "method 'onClick'");
        view2131296338 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_receive_card, "method 'onClick'");
        view2131296333 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CreateVipCompletedActivity target = this.target;
        // Guards against a second unbind, since target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvGender = null;
        target.mTvBirthday = null;
        target.mTvPhoneNum = null;
        target.mTvIdCard = null;
        target.mTvEmail = null;
        target.mTvAddress = null;

        // Each listener is removed before its view reference is dropped, so the views stop
        // pointing back at the activity through the listener.
        view2131296300.setOnClickListener(null);
        view2131296300 = null;
        view2131296338.setOnClickListener(null);
        view2131296338 = null;
        view2131296333.setOnClickListener(null);
        view2131296333 = null;
    }
}
