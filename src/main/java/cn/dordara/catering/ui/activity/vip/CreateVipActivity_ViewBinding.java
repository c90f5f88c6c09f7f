/*
 * Connects a CreateVipActivity to its layout. The constructor looks up each required view by id
 * and stores the form views on the activity's fields. It also hangs a DebouncingOnClickListener on
 * four views, and every one of them forwards to the activity's single onClick. The four clickable
 * views are kept in this object's own fields so that unbind can detach their listeners later.
 * Construction must come after the activity's content is set, because lookups run against the
 * window's decor view. unbind clears the activity's fields and may run only once.
 */
package cn.dordara.catering.ui.activity.vip;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;

public class CreateVipActivity_ViewBinding implements Unbinder {
    private CreateVipActivity target;

    private View view2131297140;
    private View view2131297119;
    private View view2131296300;
    private View view2131296326;

    public CreateVipActivity_ViewBinding(CreateVipActivity target) {
        // Uses the whole window as the search root, so every bound id must already be present in
        // the inflated content.
        this(target, target.getWindow().getDecorView());
    }

    public CreateVipActivity_ViewBinding(final CreateVipActivity target, View source) {
        this.target = target;

        View view;
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_vip_name, "field 'mEtName'", EditText.class);
        // The gender view is both a field and a click target, so it is found once as a plain View
        // and then cast, and one lookup serves both uses.
        view = Utils.findRequiredView(source, R.id.tv_vip_sex, "field 'mTvGender' and method 'onClick'");
        target.mTvGender = Utils.castView(view, R.id.tv_vip_sex, "field 'mTvGender'", TextView.class);
        view2131297140 = view;
        // Debouncing ignores further clicks until the current one has been handled, so a quick
        // double tap does not open two dialogs or start two submissions.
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
        target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_vip_phone_num, "field 'mEtPhoneNum'", EditText.class);
        target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_vip_id_card, "field 'mEtIdCard'", EditText.class);
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_vip_email, "field 'mEtEmail'", EditText.class);
        target.mEtAddr = Utils.findRequiredViewAsType(source, R.id.et_vip_address, "field 'mEtAddr'", EditText.class);
        // The back and completed views are bound only for clicks, so they are never assigned to
        // the activity and are held solely in the fields here.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view2131296300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        CreateVipActivity target = this.target;
        // A second unbind fails loudly here, because target was nulled by the first call, instead
        // of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;
        target.mTvGender = null;
        target.mTvBirthday = null;
        target.mEtPhoneNum = null;
        target.mEtIdCard = null;
        target.mEtEmail = null;
        target.mEtAddr = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // the anonymous listeners that capture the activity.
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
