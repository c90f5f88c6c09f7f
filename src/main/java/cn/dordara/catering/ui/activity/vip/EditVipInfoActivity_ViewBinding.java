/*
 * Binds an EditVipInfoActivity to its layout with the same ids and fields as the member-creation
 * binding. Seven form views are assigned onto the activity. The gender, birthday, back and
 * completed views get DebouncingOnClickListeners that call the activity's onClick. Gender and
 * birthday serve as both fields and click targets, while back and completed are click targets
 * only. unbind detaches all four listeners and nulls the activity's fields, and it throws if
 * called a second time.
 */
package cn.dordara.catering.ui.activity.vip;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class EditVipInfoActivity_ViewBinding implements Unbinder {
    private EditVipInfoActivity target;

    private View view2131297140;
    private View view2131297119;
    private View view2131296300;
    private View view2131296326;

    public EditVipInfoActivity_ViewBinding(EditVipInfoActivity target) {
        // Searches the window's decor view, so binding must follow setting the content view.
        this(target, target.getWindow().getDecorView());
    }

    public EditVipInfoActivity_ViewBinding(final EditVipInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_vip_name, "field 'mEtName'", EditText.class);
        // One lookup serves both the field and the click listener. castView then checks that the
        // view really is a TextView and throws otherwise.
        view = Utils.findRequiredView(source, R.id.tv_vip_sex, "field 'mTvGender' and method 'onClick'");
        target.mTvGender = Utils.castView(view, R.id.tv_vip_sex, "field 'mTvGender'", TextView.class);
        view2131297140 = view;
        // Taps on gender reach the activity's onClick, which opens the gender dialog. Debouncing
        // ignores repeat taps until the current click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_vip_birthday, "field 'mTvBirthday' and method 'onClick'");
        target.mTvBirthday = Utils.castView(view, R.id.tv_vip_birthday, "field 'mTvBirthday'", TextView.class);
        view2131297119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Lookups throw at bind time if any id is missing from the layout or has the wrong type.
        target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_vip_phone_num, "field 'mEtPhoneNum'", EditText.class);
        target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_vip_id_card, "field 'mEtIdCard'", EditText.class);
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_vip_email, "field 'mEtEmail'", EditText.class);
        target.mEtAddr = Utils.findRequiredViewAsType(source, R.id.et_vip_address, "field 'mEtAddr'", EditText.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view2131296300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The completed view starts the save path through the activity's onClick. It is stored
        // only here, for unbind.
        view = Utils.findRequiredView(source, R.id.btn_completed, "method 'onClick'");
        view2131296326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditVipInfoActivity target = this.target;
        // Copying target into a local and nulling the field first makes any repeated unbind fail
        // on this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;
        target.mTvGender = null;
        target.mTvBirthday = null;
        target.mEtPhoneNum = null;
        target.mEtIdCard = null;
        target.mEtEmail = null;
        target.mEtAddr = null;

        // Clearing each listener before dropping its reference stops the views from keeping the
        // activity reachable through the listeners.
        view2131297140.setOnClickListener(null);
        view2131297140 = null;
        view2131297119.setOnClickListener(null);
        view2131297119 = null;
        view2131296300.setOnClickListener(null);
        view2131296300 = null;
        view2131296326.setOnClickListener(null);
        view2131296326 = null;
    }
}
